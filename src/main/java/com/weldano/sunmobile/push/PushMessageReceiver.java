/*
 * Receives push-service callbacks. onBind stores the channel id and user id in two
 * shared-preference files when binding succeeds. onMessage parses the message body, or failing
 * that its custom content, into a PushMessageEntity with Gson and hands the result to
 * PushMessageHandler.
 */
package com.weldano.sunmobile.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.weldano.sunmobile.model.app.push.PushMessageEntity;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

/**
 * 百度推送接收者：绑定成功后保存 channelId / userId（登录时作为 deviceToken / pushUserId 上传），
 * 收到透传消息（PushMessageEntity 的 JSON）后交给 PushMessageHandler 处理
 */
public class PushMessageReceiver extends com.baidu.android.pushservice.PushMessageReceiver {

    // 登录页按这两个文件/键读取
    private static final String KEY_CHANNEL_ID = "channelIdkey";
    private static final String KEY_USER_ID = "userIdkey";

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId,
                       String channelId, String requestId) {
        MyLog.i("push onBind errorCode=" + errorCode + " userId=" + userId + " channelId=" + channelId);
        // A non-zero error code means the bind failed, and any values stored earlier stay
        // untouched.
        if (errorCode == 0) {
            Context appContext = context.getApplicationContext();
            // Each value goes to its own preferences file, named by a MediaPush constant, under
            // its key.
            SharedpreferencesUtil.write(appContext, MediaPush.APP_PUSH_DEVICE_TOKEN, KEY_CHANNEL_ID, channelId);
            SharedpreferencesUtil.write(appContext, MediaPush.APP_PUSH_USER_ID, KEY_USER_ID, userId);
        }
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        MyLog.i("push onMessage " + message + " " + customContentString);
        PushMessageEntity entity = parse(message);
        // The message body is tried first and the custom content second. If both are empty or
        // unparseable, the handler receives null.
        if (entity == null) {
            entity = parse(customContentString);
        }
        // PushUtils 需要 Service 或 BaseApplication 作为上下文
        new PushMessageHandler(context.getApplicationContext(), entity);
    }

    private PushMessageEntity parse(String json) {
        // Null or empty input returns null without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, PushMessageEntity.class);
        } catch (JsonParseException e) {
            MyLog.e("push message is not a message entity: " + json);
            return null;
        }
    }
}
