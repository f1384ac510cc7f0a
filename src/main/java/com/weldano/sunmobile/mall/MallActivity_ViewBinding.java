/*
 * Fills MallActivity's tab strip, pager and title-bar view fields by looking up ids in a source
 * view, and sets them to null on unbind. The one-argument constructor uses the activity's window
 * decor view as the source, so the content view must already be set. Each lookup throws if its id
 * is missing or the view is of another type.
 */
package com.weldano.sunmobile.mall;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.astuetz.PagerSlidingTabStrip;

/**
 * viewbind注解
 */
public class MallActivity_ViewBinding implements Unbinder {
  private MallActivity target;

  public MallActivity_ViewBinding(MallActivity target) {
    // Searches the whole window, so every id must exist somewhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public MallActivity_ViewBinding(MallActivity target, View source) {
    this.target = target;

    target.mPagerTabs = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'mPagerTabs'", PagerSlidingTabStrip.class);
    target.mVpContext = Utils.findRequiredViewAsType(source, R.id.vp_context, "field 'mVpContext'", ViewPager.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.include_title_rl, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvTitleBack = Utils.findRequiredViewAsType(source, R.id.include_title_back, "field 'mTvTitleBack'", TextView.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.include_title_name, "field 'mTvTitleName'", TextView.class);
    target.mIvTitleRight = Utils.findRequiredViewAsType(source, R.id.include_title_iv, "field 'mIvTitleRight'", ImageView.class);
  }

  @Override public void unbind() {
    MallActivity target = this.target;
    // Unbinding twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPagerTabs = null;
    target.mVpContext = null;
    target.mRlTitle = null;
    target.mTvTitleBack = null;
    target.mTvTitleName = null;
    target.mIvTitleRight = null;
  }
}
