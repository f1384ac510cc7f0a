/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk.openapi, no longer served by any
 * registry; the real SDK talks to the installed WeChat app). A request sent to WeChat.
 */
package com.tencent.mm.sdk.openapi;

/**
 * Only transaction; the SDK's BaseReq also declares getType and checkArgs.
 */
public abstract class BaseReq {
    /** 请求的唯一标识，WeChat 在应答中带回 */
    public String transaction;
}
