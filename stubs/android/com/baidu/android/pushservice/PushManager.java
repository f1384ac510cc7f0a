/*
 * Stand-in for the Baidu Push SDK's com.baidu.android.pushservice.PushManager (the real service
 * keeps a connection to Baidu's push servers). startWork records its arguments and, as the real
 * service does after binding, sends the app's PushMessageReceiver (action
 * PushConstants.ACTION_RECEIVE, restricted to the app's package) a bind result with a channel id
 * and user id. The ids are made once per installation and kept in the stand-in's preferences.
 * Messages reach the app as PushConstants.ACTION_MESSAGE broadcasts (sent by a test or the start).
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {
    private static final String PREFS = "baidu_push_standin";

    private static boolean started;
    private static int loginType;
    private static String apiKey;

    public static void startWork(Context context, int loginValue, String key) {
        started = true;
        loginType = loginValue;
        apiKey = key;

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

    /** startWork 是否已调用 */
    public static boolean isStarted() {
        return started;
    }

    public static int getLoginType() {
        return loginType;
    }

    public static String getApiKey() {
        return apiKey;
    }
}
