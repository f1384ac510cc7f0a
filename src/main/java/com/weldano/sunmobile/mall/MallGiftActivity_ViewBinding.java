/*
 * Binds the gift screen's tab strip and pager into MallGiftActivity by id, and sets both to null
 * on unbind. When only the activity is given, the lookup starts at its window decor view.
 */
package com.weldano.sunmobile.mall;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.astuetz.PagerSlidingTabStrip;

/**
 * viewbind注解
 */
public class MallGiftActivity_ViewBinding implements Unbinder {
  private MallGiftActivity target;

  public MallGiftActivity_ViewBinding(MallGiftActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MallGiftActivity_ViewBinding(MallGiftActivity target, View source) {
    this.target = target;

    target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerTabs'", PagerSlidingTabStrip.class);
    target.vpContext = Utils.findRequiredViewAsType(source, R.id.vp_context, "field 'vpContext'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MallGiftActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerTabs = null;
    target.vpContext = null;
  }
}
