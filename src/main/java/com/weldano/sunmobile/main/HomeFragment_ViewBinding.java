/*
 * Extends the base list-fragment binding with four HomeFragment views. The constructor lets the
 * parent bind its fields first and then looks up these ids in source. unbind clears these four
 * fields before handing off to the parent's unbind.
 */
package com.weldano.sunmobile.main;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseFragmentWithList_ViewBinding;

public class HomeFragment_ViewBinding extends BaseFragmentWithList_ViewBinding {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    super(target, source);
    this.target = target;

    target.ivHistory = Utils.findRequiredViewAsType(source, R.id.iv_history, "field 'ivHistory'", ImageView.class);
    target.ivDot = Utils.findRequiredViewAsType(source, R.id.iv_dot, "field 'ivDot'", ImageView.class);
    target.tvSearchTitle = Utils.findRequiredViewAsType(source, R.id.tv_search_title, "field 'tvSearchTitle'", TextView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is cleared before super.unbind, so a repeated call throws here rather than nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHistory = null;
    target.ivDot = null;
    target.tvSearchTitle = null;
    target.rlTop = null;

    super.unbind();
  }
}
