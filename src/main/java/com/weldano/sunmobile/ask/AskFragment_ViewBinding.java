/*
 * Uses ButterKnife to bind AskFragment's tab strip and pager fields to views in the inflated
 * layout, and clears them again on unbind.
 */
package com.weldano.sunmobile.ask;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.astuetz.PagerSlidingTabStrip;

public class AskFragment_ViewBinding implements Unbinder {
  private AskFragment target;

  public AskFragment_ViewBinding(AskFragment target, View source) {
    this.target = target;

    target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerTabs'", PagerSlidingTabStrip.class);
    target.vpContext = Utils.findRequiredViewAsType(source, R.id.vp_context, "field 'vpContext'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AskFragment target = this.target;
    // The first unbind nulls target, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerTabs = null;
    target.vpContext = null;
  }
}
