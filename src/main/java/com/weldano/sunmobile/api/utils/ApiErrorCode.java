/*
 * Event key and user-facing message used when the connection to the server times out.
 */
package com.weldano.sunmobile.api.utils;

/**
 * 类描述：定义服务器返回的错误码类别
 */
public class ApiErrorCode {

    /**
     * 连接超时事件
     */
    public final static String TIME_OUT_EVENT = "CONNECT_TIME_OUT";
    public final static String TIME_OUT_EVENT_MSG = "连接服务器失败";

}
