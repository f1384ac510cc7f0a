/*
 * Binds the order detail activity's bottom menu (the cancel button, the main action button and the
 * row holding them) on top of the views its base binding fills. Unbinding clears these three
 * fields before handing off to the base unbind.
 */
package com.weldano.sunmobile.mall;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList_ViewBinding;

public class MallOrderDetailActivity_ViewBinding extends BaseActivityWithTopList_ViewBinding {
  private MallOrderDetailActivity target;

  public MallOrderDetailActivity_ViewBinding(MallOrderDetailActivity target) {
    // Without an explicit root view, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MallOrderDetailActivity_ViewBinding(MallOrderDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTvCancelOrder = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'mTvCancelOrder'", TextView.class);
    target.mTvImmediatelyChange = Utils.findRequiredViewAsType(source, R.id.tv_immediately_change, "field 'mTvImmediatelyChange'", TextView.class);
    target.mLlOrderMenu = Utils.findRequiredViewAsType(source, R.id.ll_order_menu, "field 'mLlOrderMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MallOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancelOrder = null;
    target.mTvImmediatelyChange = null;
    target.mLlOrderMenu = null;

    // The base class's fields are released last, after this class's three.
    super.unbind();
  }
}
