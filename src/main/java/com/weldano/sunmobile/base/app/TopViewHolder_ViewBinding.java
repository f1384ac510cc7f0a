/*
 * Assigns TopViewHolder's five top-bar fields from a source view when ButterKnife.bind builds it,
 * and sets them back to null on unbind.
 */
package com.weldano.sunmobile.base.app;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class TopViewHolder_ViewBinding implements Unbinder {
  private TopViewHolder target;

  public TopViewHolder_ViewBinding(TopViewHolder target, View source) {
    this.target = target;

    // These are optional lookups, matching @Nullable on the fields. A missing id yields null, but
    // a view of the wrong type still throws.
    target.topbarTvTitle = Utils.findOptionalViewAsType(source, R.id.topbar_tv_title, "field 'topbarTvTitle'", TextView.class);
    target.topbarLlTitle = Utils.findOptionalViewAsType(source, R.id.topbar_ll_title, "field 'topbarLlTitle'", RelativeLayout.class);
    target.topbarTvLeft = Utils.findOptionalViewAsType(source, R.id.topbar_tv_left, "field 'topbarTvLeft'", TextView.class);
    target.topbarTvRight1 = Utils.findOptionalViewAsType(source, R.id.topbar_tv_right1, "field 'topbarTvRight1'", TextView.class);
    target.topbarTvRight2 = Utils.findOptionalViewAsType(source, R.id.topbar_tv_right2, "field 'topbarTvRight2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbarTvTitle = null;
    target.topbarLlTitle = null;
    target.topbarTvLeft = null;
    target.topbarTvRight1 = null;
    target.topbarTvRight2 = null;
  }
}
