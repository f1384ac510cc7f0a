/*
 * Wires the twelve view fields of LoginActivity to their layout ids in the given source view and
 * clears them again on unbind. Each lookup fails at bind time if its id is missing or holds
 * another view type, so the login layout must contain all twelve. unbind nulls the same fields and
 * throws if it is called a second time.
 */
package com.weldano.sunmobile.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without an explicit source, the window's decor view is searched, which covers the whole
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // target is kept only so that unbind can clear the same fields later.
    this.target = target;

    // The welcome image found here is the one that startRootView and the user-lookup callbacks
    // hide.
    target.mMainAppWelcome = Utils.findRequiredViewAsType(source, R.id.main_app_welcome, "field 'mMainAppWelcome'", ImageView.class);
    target.loginLlIp = Utils.findRequiredViewAsType(source, R.id.login_ll_ip, "field 'loginLlIp'", LinearLayout.class);
    target.loginEtIp = Utils.findRequiredViewAsType(source, R.id.login_et_ip, "field 'loginEtIp'", EditText.class);
    target.loginTvSure = Utils.findRequiredViewAsType(source, R.id.login_tv_sure, "field 'loginTvSure'", TextView.class);
    target.loginIvLogo = Utils.findRequiredViewAsType(source, R.id.login_iv_logo, "field 'loginIvLogo'", ImageView.class);
    target.loginIvUser = Utils.findRequiredViewAsType(source, R.id.login_iv_user, "field 'loginIvUser'", ImageView.class);
    target.loginEtUsername = Utils.findRequiredViewAsType(source, R.id.login_et_username, "field 'loginEtUsername'", EditText.class);
    target.loginIvPassword = Utils.findRequiredViewAsType(source, R.id.login_iv_password, "field 'loginIvPassword'", ImageView.class);
    target.loginEtPassword = Utils.findRequiredViewAsType(source, R.id.login_et_password, "field 'loginEtPassword'", EditText.class);
    target.loginRlInput = Utils.findRequiredViewAsType(source, R.id.login_rl_input, "field 'loginRlInput'", RelativeLayout.class);
    target.loginBtLogin = Utils.findRequiredViewAsType(source, R.id.login_bt_login, "field 'loginBtLogin'", Button.class);
    target.loginTvToregister = Utils.findRequiredViewAsType(source, R.id.login_tv_toregister, "field 'loginTvToregister'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainAppWelcome = null;
    target.loginLlIp = null;
    target.loginEtIp = null;
    target.loginTvSure = null;
    target.loginIvLogo = null;
    target.loginIvUser = null;
    target.loginEtUsername = null;
    target.loginIvPassword = null;
    target.loginEtPassword = null;
    target.loginRlInput = null;
    target.loginBtLogin = null;
    target.loginTvToregister = null;
  }
}
