/*
 * Connects each field of the shopping-cart row holder to its view inside a row layout, and clears
 * those fields again on unbind. The constructor looks up all five views by id and fails with an
 * exception naming the field if one is missing or has another type. unbind may run only once per
 * binding.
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
import com.weldano.sunmobile.utils.widget.AmountView;

public class MallGoodsCartAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MallGoodsCartAdapter.ViewHolder target;

  @UiThread
  public MallGoodsCartAdapter$ViewHolder_ViewBinding(MallGoodsCartAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivGoodsChoice = Utils.findRequiredViewAsType(source, R.id.iv_goods_choice, "field 'ivGoodsChoice'", ImageView.class);
    target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
    target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'tvGoodsName'", TextView.class);
    target.tvGoodsCredits = Utils.findRequiredViewAsType(source, R.id.tv_goods_credits, "field 'tvGoodsCredits'", TextView.class);
    target.avGoodsNum = Utils.findRequiredViewAsType(source, R.id.av_goods_num, "field 'avGoodsNum'", AmountView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MallGoodsCartAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoodsChoice = null;
    target.ivGoodsImg = null;
    target.tvGoodsName = null;
    target.tvGoodsCredits = null;
    target.avGoodsNum = null;
  }
}
