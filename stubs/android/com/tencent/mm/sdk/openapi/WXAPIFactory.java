/*
 * Stand-in for the old WeChat SDK (package com.tencent.mm.sdk.openapi, no longer served by any
 * registry; the real SDK talks to the installed WeChat app). createWXAPI returns an IWXAPI that
 * checks whether WeChat (package com.tencent.mm) is installed, hands a share request to it by an
 * Intent, and turns WeChat's answer Intent (extras "_wxapi_baseresp_errcode",
 * "_wxapi_baseresp_errstr", "_wxapi_baseresp_transaction") into a SendMessageToWX.Resp.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class WXAPIFactory {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";
    public static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_ERRSTR = "_wxapi_baseresp_errstr";
    public static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    /**
     * checkSignature is ignored here; the real SDK uses it to decide whether to check WeChat's
     * signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImpl(context.getApplicationContext(), appId);
    }

    private static class WXApiImpl implements IWXAPI {
        private final Context context;
        private String appId;

        WXApiImpl(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String id) {
            // Only the id is kept; the real SDK also sends WeChat a registration message.
            appId = id;
            return isWXAppInstalled();
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            // Every answer becomes a SendMessageToWX.Resp and onReq is never called, unlike the
            // real SDK, which picks the kind from the Intent.
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERRCODE)) return false;
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_COMM);
            resp.errStr = intent.getStringExtra(EXTRA_ERRSTR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !isWXAppInstalled()) return false;
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
            if (intent == null) return false;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("_wxapi_appid", appId);
            intent.putExtra("_wxapi_callback_package", context.getPackageName());
            intent.putExtra(EXTRA_TRANSACTION, req.transaction);
            if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req send = (SendMessageToWX.Req) req;
                intent.putExtra("_wxapi_sendmessagetowx_req_scene", send.scene);
                if (send.message != null) {
                    intent.putExtra("_wxobject_title", send.message.title);
                    intent.putExtra("_wxobject_description", send.message.description);
                    intent.putExtra("_wxobject_thumbdata", send.message.thumbData);
                    if (send.message.mediaObject instanceof WXWebpageObject)
                        intent.putExtra("_wxwebpageobject_webpageUrl", ((WXWebpageObject) send.message.mediaObject).webpageUrl);
                }
            }
            context.startActivity(intent);
            return true;
        }
    }
}
