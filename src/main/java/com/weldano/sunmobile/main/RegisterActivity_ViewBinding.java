/*
 * Connects RegisterActivity's annotated view fields to views under a root and clears them again.
 * The one-argument constructor uses the activity window's decor view as that root; the
 * two-argument one looks up each of the twelve ids and casts it to the field's type. unbind drops
 * the target reference and nulls every field, and a second call throws IllegalStateException.
 */
package com.weldano.sunmobile.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind uses it as the flag that binding is still active.
   */
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // The decor view holds the whole window content, so every id set by setContentView can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // The quoted field name identifies the field in ButterKnife's error when an id is missing from
    // source or its view is of another type.
    target.registerRlMain = Utils.findRequiredViewAsType(source, R.id.register_rl_main, "field 'registerRlMain'", RelativeLayout.class);
    target.registerTvUsername = Utils.findRequiredViewAsType(source, R.id.register_tv_username, "field 'registerTvUsername'", TextView.class);
    target.registerEtUsername = Utils.findRequiredViewAsType(source, R.id.register_et_username, "field 'registerEtUsername'", EditText.class);
    target.registerTvMail = Utils.findRequiredViewAsType(source, R.id.register_tv_mail, "field 'registerTvMail'", TextView.class);
    target.registerEtMail = Utils.findRequiredViewAsType(source, R.id.register_et_mail, "field 'registerEtMail'", EditText.class);
    target.registerTvPwd = Utils.findRequiredViewAsType(source, R.id.register_tv_pwd, "field 'registerTvPwd'", TextView.class);
    target.registerEtPwd = Utils.findRequiredViewAsType(source, R.id.register_et_pwd, "field 'registerEtPwd'", EditText.class);
    target.registerIvSeepwd = Utils.findRequiredViewAsType(source, R.id.register_iv_seepwd, "field 'registerIvSeepwd'", ImageView.class);
    target.registerTvPwdreply = Utils.findRequiredViewAsType(source, R.id.register_tv_pwdreply, "field 'registerTvPwdreply'", TextView.class);
    target.registerEtPwdreply = Utils.findRequiredViewAsType(source, R.id.register_et_pwdreply, "field 'registerEtPwdreply'", EditText.class);
    target.registerIvSeepwdreply = Utils.findRequiredViewAsType(source, R.id.register_iv_seepwdreply, "field 'registerIvSeepwdreply'", ImageView.class);
    target.registerBtToregister = Utils.findRequiredViewAsType(source, R.id.register_bt_toregister, "field 'registerBtToregister'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A null target means unbind already ran, so repeated calls fail loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; any use of them by the activity after unbinding would
    // throw NullPointerException.
    target.registerRlMain = null;
    target.registerTvUsername = null;
    target.registerEtUsername = null;
    target.registerTvMail = null;
    target.registerEtMail = null;
    target.registerTvPwd = null;
    target.registerEtPwd = null;
    target.registerIvSeepwd = null;
    target.registerTvPwdreply = null;
    target.registerEtPwdreply = null;
    target.registerIvSeepwdreply = null;
    target.registerBtToregister = null;
  }
}
