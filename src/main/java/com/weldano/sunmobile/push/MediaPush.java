/*
 * Push configuration constants: key names for the channel id and user id, an information type
 * number, and a push API key.
 */
package com.weldano.sunmobile.push;

public class MediaPush {

    // 推送配置相关参数
    public static final String APP_PUSH_DEVICE_TOKEN = "channelId";
    public static final String APP_PUSH_USER_ID = "userId";
    public static final int PUSHINFORMATIONTYPE = 1;

    public static final String APP_PUSH_KEY = "YOUR_PUSH_API_KEY";
}
