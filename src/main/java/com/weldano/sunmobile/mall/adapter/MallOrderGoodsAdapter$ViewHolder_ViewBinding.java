/*
 * Binds the image, name, count, credits and review-status views of the order-goods row holder from
 * a row view by id, throwing if any is missing or has another type. unbind clears target and then
 * each field, and a second call throws, so each binding is released once.
 */
package com.weldano.sunmobile.mall.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class MallOrderGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MallOrderGoodsAdapter.ViewHolder target;

  @UiThread
  public MallOrderGoodsAdapter$ViewHolder_ViewBinding(MallOrderGoodsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.tvGoodsCredits = Utils.findRequiredViewAsType(source, R.id.tv_goods_credits, "field 'tvGoodsCredits'", TextView.class);
    // This field receives the review-status text, which the adapter sets from each item's comment
    // status.
    target.tvGoodsState = Utils.findRequiredViewAsType(source, R.id.tv_goods_state, "field 'tvGoodsState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderGoodsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsNum = null;
    target.tvGoodsCredits = null;
    target.tvGoodsState = null;
  }
}
