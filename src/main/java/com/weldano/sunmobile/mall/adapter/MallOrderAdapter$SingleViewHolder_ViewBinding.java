/*
 * Binds the five views of the single-goods order row holder (image, name, count, credits and
 * status) from a row view by id, throwing if one is absent or has another type. unbind clears
 * target first and then each field, and throws if called again, so a holder is released at most
 * once.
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

public class MallOrderAdapter$SingleViewHolder_ViewBinding implements Unbinder {
  private MallOrderAdapter.SingleViewHolder target;

  @UiThread
  public MallOrderAdapter$SingleViewHolder_ViewBinding(MallOrderAdapter.SingleViewHolder target,
      View source) {
    this.target = target;

    // These ids match the order-goods holder's, since both holders bind rows inflated from the
    // same layout.
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.tvGoodsCredits = Utils.findRequiredViewAsType(source, R.id.tv_goods_credits, "field 'tvGoodsCredits'", TextView.class);
    target.tvGoodsState = Utils.findRequiredViewAsType(source, R.id.tv_goods_state, "field 'tvGoodsState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallOrderAdapter.SingleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsNum = null;
    target.tvGoodsCredits = null;
    target.tvGoodsState = null;
  }
}
