/*
 * Connects the four views of a goods row to the holder's fields by looking up their ids in the row
 * view, and clears the fields again on unbind.
 */
package com.weldano.sunmobile.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class MallTabAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MallTabAdapter.ViewHolder target;

  public MallTabAdapter$ViewHolder_ViewBinding(MallTabAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing from the
    // layout or belongs to another view type.
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsCredits = Utils.findRequiredViewAsType(source, R.id.tv_goods_credits, "field 'tvGoodsCredits'", TextView.class);
    target.tvGoodsChange = Utils.findRequiredViewAsType(source, R.id.tv_goods_change, "field 'tvGoodsChange'", TextView.class);
  }

  @Override
  public void unbind() {
    MallTabAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsCredits = null;
    target.tvGoodsChange = null;
  }
}
