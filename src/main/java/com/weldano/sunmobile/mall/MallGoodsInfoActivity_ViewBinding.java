/*
 * Connects each view field of MallGoodsInfoActivity to its layout view by id, and later clears
 * those fields again. The one-argument constructor searches from the window's decor view, so the
 * activity's content view must already be set. Every lookup is required: a missing id or a view of
 * another type fails at binding time rather than later. unbind can run only once.
 */
package com.weldano.sunmobile.mall;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.AmountView;
import com.weldano.sunmobile.utils.widget.MerchantWebView;
import com.weldano.sunmobile.utils.widget.NoScrollListView;
import com.weldano.sunmobile.utils.widget.convenientbanner.ConvenientBanner;

public class MallGoodsInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks the bindings as cleared.
   */
  private MallGoodsInfoActivity target;

  public MallGoodsInfoActivity_ViewBinding(MallGoodsInfoActivity target) {
    // The decor view is the root that holds all of the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public MallGoodsInfoActivity_ViewBinding(MallGoodsInfoActivity target, View source) {
    this.target = target;

    // Throws when the id is absent or the view is not of the given class; the quoted text names
    // the field in that error.
    target.mCbGoodsBanner = Utils.findRequiredViewAsType(source, R.id.cb_goods_banner, "field 'mCbGoodsBanner'", ConvenientBanner.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvGoodsFreight = Utils.findRequiredViewAsType(source, R.id.tv_goods_freight, "field 'mTvGoodsFreight'", TextView.class);
    target.mTvGoodsCredits = Utils.findRequiredViewAsType(source, R.id.tv_goods_credits, "field 'mTvGoodsCredits'", TextView.class);
    target.mAvGoodsNum = Utils.findRequiredViewAsType(source, R.id.av_goods_num, "field 'mAvGoodsNum'", AmountView.class);
    target.mTvCommentNum = Utils.findRequiredViewAsType(source, R.id.tv_comment_num, "field 'mTvCommentNum'", TextView.class);
    target.mTvCommentMore = Utils.findRequiredViewAsType(source, R.id.tv_comment_more, "field 'mTvCommentMore'", TextView.class);
    target.mLvGoodsComment = Utils.findRequiredViewAsType(source, R.id.lv_goods_comment, "field 'mLvGoodsComment'", NoScrollListView.class);
    target.mCwvGoodsInfo = Utils.findRequiredViewAsType(source, R.id.cwv_goods_info, "field 'mCwvGoodsInfo'", MerchantWebView.class);
    target.mTvGoodsAttention = Utils.findRequiredViewAsType(source, R.id.tv_goods_attention, "field 'mTvGoodsAttention'", TextView.class);
    target.mTvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTvGoodsNum'", TextView.class);
    target.mLlGoodsShopping = Utils.findRequiredViewAsType(source, R.id.ll_goods_shopping, "field 'mLlGoodsShopping'", RelativeLayout.class);
    target.mTvGoodsAdd = Utils.findRequiredViewAsType(source, R.id.tv_goods_add, "field 'mTvGoodsAdd'", TextView.class);
  }

  @Override
  public void unbind() {
    MallGoodsInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call detects the cleared state.
    this.target = null;

    // Afterwards the activity's view fields read null, which initShoppingCar checks for before it
    // touches mTvGoodsNum.
    target.mCbGoodsBanner = null;
    target.mTvGoodsName = null;
    target.mTvGoodsFreight = null;
    target.mTvGoodsCredits = null;
    target.mAvGoodsNum = null;
    target.mTvCommentNum = null;
    target.mTvCommentMore = null;
    target.mLvGoodsComment = null;
    target.mCwvGoodsInfo = null;
    target.mTvGoodsAttention = null;
    target.mTvGoodsNum = null;
    target.mLlGoodsShopping = null;
    target.mTvGoodsAdd = null;
  }
}
