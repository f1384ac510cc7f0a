/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk.openapi, no longer served by any
 * registry; the real SDK talks to the installed WeChat app). Receives WeChat's requests and answers.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
