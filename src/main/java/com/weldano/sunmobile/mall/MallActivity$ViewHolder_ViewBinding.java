/*
 * Puts the three text views of the mall popup into a MallActivity.ViewHolder by id, and clears
 * them again on unbind.
 */
package com.weldano.sunmobile.mall;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

/**
 * 商城页面弹框
 */
public class MallActivity$ViewHolder_ViewBinding implements Unbinder {
  private MallActivity.ViewHolder target;

  public MallActivity$ViewHolder_ViewBinding(MallActivity.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // and the quoted field name appears in the error message.
    target.tvPopupAttention = Utils.findRequiredViewAsType(source, R.id.tv_popup_attention, "field 'tvPopupAttention'", TextView.class);
    target.tvPopupGift = Utils.findRequiredViewAsType(source, R.id.tv_popup_gift, "field 'tvPopupGift'", TextView.class);
    target.tvPopupShopping = Utils.findRequiredViewAsType(source, R.id.tv_popup_shopping, "field 'tvPopupShopping'", TextView.class);
  }

  @Override
  public void unbind() {
    MallActivity.ViewHolder target = this.target;
    // A second unbind call fails here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupAttention = null;
    target.tvPopupGift = null;
    target.tvPopupShopping = null;
  }
}
