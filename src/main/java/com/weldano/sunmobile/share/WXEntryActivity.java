/*
 * Receives the results the WeChat SDK sends back after a share. On creation it builds an IWXAPI
 * for APP_WECHAT_ID, registers the app, and passes the launching intent to handleIntent with this
 * activity as the handler. onNewIntent does the same for intents delivered to an existing
 * instance. onReq ignores incoming requests, while onResp turns the result code into a toast and
 * closes the activity.
 */
package com.weldano.sunmobile.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.log.MyLog;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  private IWXAPI api;

  public static final String APP_WECHAT_ID = "YOUR_WECHAT_APP_ID";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
      if (api == null) {
        api = WXAPIFactory.createWXAPI(this, APP_WECHAT_ID, false);
      }
      api.registerApp(APP_WECHAT_ID);
      api.handleIntent(this.getIntent(), this);
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    try {
      // Replacing the stored intent makes getIntent return the newest intent, not the one that
      // first created the activity.
      this.setIntent(intent);
      api.handleIntent(intent, this);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onReq(BaseReq req) {

  }

  @Override
  public void onResp(BaseResp resp) {
    MyLog.e("zh", "WXEntryActivity onResp = " + resp.errCode + " " + resp.errStr);
    int result;
    // Only denied, cancelled and OK get their own messages; every other code shows share_unknown.
    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_AUTH_DENIED:
        result = R.string.share_deny;
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        result = R.string.share_cancel;
        break;
      case BaseResp.ErrCode.ERR_OK:
        result = R.string.share_success;
        break;
      default:
        result = R.string.share_unknown;
        break;
    }
    Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    // Finishes after every response, so the activity stays open only while the SDK result is being
    // handled.
    this.finish();
  }
}
