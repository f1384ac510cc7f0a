/*
 * Stand-in for the Baidu Push SDK's com.baidu.android.pushservice.PushMessageReceiver: the base
 * class of the app's push receiver. It turns the stand-in service's broadcasts (see PushManager
 * and PushConstants) into onBind and onMessage calls. The app's subclass is declared in the
 * manifest with an intent filter for PushConstants.ACTION_RECEIVE and ACTION_MESSAGE.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** 绑定结果：errorCode 0 为成功 */
    public abstract void onBind(Context context, int errorCode, String appid, String userId,
                                String channelId, String requestId);

    /** 透传消息 */
    public abstract void onMessage(Context context, String message, String customContentString);

    /**
     * Only bind results and pass-through messages are dispatched here; the Baidu SDK's receiver
     * also has onUnbind, tag and notification callbacks, which this stub never calls.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (PushConstants.ACTION_RECEIVE.equals(action)
                && PushConstants.METHOD_BIND.equals(intent.getStringExtra(PushConstants.EXTRA_METHOD))) {
            onBind(context, intent.getIntExtra(PushConstants.EXTRA_ERROR_CODE, 0),
                    intent.getStringExtra(PushConstants.EXTRA_APP_ID),
                    intent.getStringExtra(PushConstants.EXTRA_USER_ID),
                    intent.getStringExtra(PushConstants.EXTRA_CHANNEL_ID),
                    intent.getStringExtra(PushConstants.EXTRA_REQUEST_ID));
        } else if (PushConstants.ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING),
                    intent.getStringExtra(PushConstants.EXTRA_CUSTOM_CONTENT));
        }
    }
}
