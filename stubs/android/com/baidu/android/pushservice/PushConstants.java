/*
 * Stand-in for the Baidu Push SDK's com.baidu.android.pushservice.PushConstants (not served by any
 * registry): the login type the app passes to PushManager.startWork and the broadcast that the
 * stand-in push service sends to the app's PushMessageReceiver.
 */
package com.baidu.android.pushservice;

public class PushConstants {
    /** startWork 的登录方式：以 API Key 绑定 */
    public static final int LOGIN_TYPE_API_KEY = 0;

    /** 推送服务发给应用接收者的广播 */
    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
    /** 透传消息广播 */
    public static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";

    public static final String EXTRA_METHOD = "method";
    public static final String METHOD_BIND = "method_bind";
    public static final String EXTRA_ERROR_CODE = "error_msg";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_CHANNEL_ID = "channel_id";
    public static final String EXTRA_REQUEST_ID = "request_id";
    public static final String EXTRA_PUSH_MESSAGE_STRING = "message_string";
    public static final String EXTRA_CUSTOM_CONTENT = "custom_content";
}
