/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk.openapi, no longer served by any
 * registry; the real SDK talks to the installed WeChat app). The API object made by WXAPIFactory.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Fewer methods than the SDK's IWXAPI, which also has unregisterApp, sendResp and openWXApp.
 */
public interface IWXAPI {
    /** 向 WeChat 注册应用；WeChat 未安装时返回 false */
    boolean registerApp(String appId);

    /** 解析 WeChat 回调的 Intent 并交给 handler；不是 WeChat 的回调时返回 false */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);

    boolean isWXAppInstalled();

    /** 把请求发给 WeChat；WeChat 未安装时返回 false */
    boolean sendReq(BaseReq req);
}
