/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk.openapi, no longer served by any
 * registry; the real SDK talks to the installed WeChat app). WeChat's answer to a request,
 * handed to IWXAPIEventHandler.onResp. ErrCode values are the SDK's.
 */
package com.tencent.mm.sdk.openapi;

public class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }
}
