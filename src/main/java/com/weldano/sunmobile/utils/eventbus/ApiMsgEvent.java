/*
 * Carries a status code and message from an API response to subscribers; both are fixed by the
 * constructor and only read afterwards.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 接口返回的公共状态码事件(如-99重新登录)
 */
public class ApiMsgEvent {
    private int code;
    private String msg;

    public ApiMsgEvent(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
