/*
 * Fills MallEditAddressActivity's three input fields and its save button by id from a source view,
 * and clears them again on unbind. The one-argument constructor looks them up in the activity's
 * window decor view, so the content view must already be set. A missing id or a wrong view type
 * makes the lookup throw, with the field name in the message.
 */
package com.weldano.sunmobile.mall;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

/**
 * viewbind注解
 */
public class MallEditAddressActivity_ViewBinding implements Unbinder {
  private MallEditAddressActivity target;

  public MallEditAddressActivity_ViewBinding(MallEditAddressActivity target) {
    // The decor view covers the top bar and the content layout, so ids from either can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MallEditAddressActivity_ViewBinding(MallEditAddressActivity target,
      View source) {
    this.target = target;

    target.mEtConsignName = Utils.findRequiredViewAsType(source, R.id.et_consign_name, "field 'mEtConsignName'", EditText.class);
    target.mEtConsignPhone = Utils.findRequiredViewAsType(source, R.id.et_consign_phone, "field 'mEtConsignPhone'", EditText.class);
    target.mEtConsignAddress = Utils.findRequiredViewAsType(source, R.id.et_consign_address, "field 'mEtConsignAddress'", EditText.class);
    target.mTvConsignSave = Utils.findRequiredViewAsType(source, R.id.tv_consign_save, "field 'mTvConsignSave'", TextView.class);
  }

  @Override public void unbind() {
    MallEditAddressActivity target = this.target;
    // Unbinding twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtConsignName = null;
    target.mEtConsignPhone = null;
    target.mEtConsignAddress = null;
    target.mTvConsignSave = null;
  }
}
