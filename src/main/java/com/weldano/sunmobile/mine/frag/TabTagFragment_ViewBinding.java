/*
 * Binds the fragment's view pager and tab strip fields to views found in the given root view, and
 * clears them again on unbind. The constructor fills both fields at once. A second unbind throws
 * IllegalStateException because the first call nulls target.
 */
package com.weldano.sunmobile.mine.frag;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.astuetz.PagerSlidingTabStrip;

public class TabTagFragment_ViewBinding implements Unbinder {
  private TabTagFragment target;

  public TabTagFragment_ViewBinding(TabTagFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so the
    // layout must contain both views.
    target.mVpContent = Utils.findRequiredViewAsType(source, R.id.vp_context, "field 'mVpContent'", ViewPager.class);
    target.mTabTag = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'mTabTag'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    TabTagFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVpContent = null;
    target.mTabTag = null;
  }
}
