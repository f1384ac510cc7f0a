/*
 * Looks up the tab strip, the indicator and the pager of AskUserActivity by ID in a source view,
 * which defaults to the window's decor view. It nulls them on unbind.
 */
package com.weldano.sunmobile.ask;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.astuetz.PagerSlidingTabStrip;

public class AskUserActivity_ViewBinding implements Unbinder {
  private AskUserActivity target;

  public AskUserActivity_ViewBinding(AskUserActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the ID is missing or the view has another type.
   */
  public AskUserActivity_ViewBinding(AskUserActivity target, View source) {
    this.target = target;

    target.mAskPagerTabs = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'mAskPagerTabs'", PagerSlidingTabStrip.class);
    target.mAskTvAlready = Utils.findRequiredViewAsType(source, R.id.ask_tv_already, "field 'mAskTvAlready'", TextView.class);
    target.mAskVpContext = Utils.findRequiredViewAsType(source, R.id.vp_context, "field 'mAskVpContext'", ViewPager.class);
  }

  @Override
  public void unbind() {
    AskUserActivity target = this.target;
    // target is cleared first, so a second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAskPagerTabs = null;
    target.mAskTvAlready = null;
    target.mAskVpContext = null;
  }
}
