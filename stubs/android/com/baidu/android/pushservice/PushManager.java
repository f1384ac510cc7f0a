/*
 * Stand-in for the Baidu Push SDK's com.baidu.android.pushservice.PushManager (the real service
 * keeps a connection to Baidu's push servers). startWork, as the real
 * service does after binding, sends the app's PushMessageReceiver (action
 * PushConstants.ACTION_RECEIVE, restricted to the app's package) a bind result with a channel id
 * and user id. The ids are made once per installation and kept in the stand-in's preferences.
 * deliver() hands a message to the app as a PushConstants.ACTION_MESSAGE broadcast (the start and
 * tests use it in the push servers' place).
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "baidu_push_standin";


    /**
     * loginValue is ignored here, and the bind broadcast always reports error code 0. The Baidu
     * SDK binds through its push servers and reports a failed bind with a nonzero code.
     */
    public static void startWork(Context context, int loginValue, String key) {

        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String channelId = sp.getString("channelId", null);
        String userId = sp.getString("userId", null);
        if (channelId == null || userId == null) {
            channelId = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000000000L));
            userId = String.valueOf(Math.abs(UUID.randomUUID().getLeastSignificantBits() % 10000000000000000L));
            sp.edit().putString("channelId", channelId).putString("userId", userId).apply();
        }

        Intent intent = new Intent(PushConstants.ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_METHOD, PushConstants.METHOD_BIND);
        intent.putExtra(PushConstants.EXTRA_ERROR_CODE, 0);
        intent.putExtra(PushConstants.EXTRA_APP_ID, key);
        intent.putExtra(PushConstants.EXTRA_USER_ID, userId);
        intent.putExtra(PushConstants.EXTRA_CHANNEL_ID, channelId);
        intent.putExtra(PushConstants.EXTRA_REQUEST_ID, UUID.randomUUID().toString());
        context.sendBroadcast(intent);
    }

    /** Delivers a pushed message (its JSON text) to the app's receiver, as the push service does. */
    public static void deliver(Context context, String message) {
        Intent intent = new Intent(PushConstants.ACTION_MESSAGE);
        intent.setPackage(context.getPackageName());
        intent.putExtra(PushConstants.EXTRA_PUSH_MESSAGE_STRING, message);
        context.sendBroadcast(intent);
    }
}
