/*
 * Binds ExamineFragment's tab strip and pager fields to views found by id in the inflated layout,
 * and clears them again on unbind.
 */
package com.weldano.sunmobile.examine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.astuetz.PagerSlidingTabStrip;

public class ExamineFragment_ViewBinding implements Unbinder {
  private ExamineFragment target;

  @UiThread
  public ExamineFragment_ViewBinding(ExamineFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type, naming the field in the
    // message.
    target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerTabs'", PagerSlidingTabStrip.class);
    target.vpContext = Utils.findRequiredViewAsType(source, R.id.vp_context, "field 'vpContext'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamineFragment target = this.target;
    // A second unbind fails here because target was already nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerTabs = null;
    target.vpContext = null;
  }
}
