/*
 * Looks up the home header's views by resource id, stores them in a HomeFragment.ViewHolder, and
 * clears them again on unbind. HomeFragment's initHeadView inflates the header and builds the
 * holder, and ButterKnife.bind in the holder's constructor reaches this constructor. From then on
 * the banner, shortcut buttons, rotating announcement text and course containers used by
 * HomeFragment come from these fields. unbind may run only once.
 */
package com.weldano.sunmobile.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.AutoTextView;
import com.weldano.sunmobile.utils.widget.convenientbanner.ConvenientBanner;

public class HomeFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null also marks the binding as already
   * cleared.
   */
  private HomeFragment.ViewHolder target;

  public HomeFragment$ViewHolder_ViewBinding(HomeFragment.ViewHolder target, View source) {
    this.target = target;

    // Each of the thirteen lookups fails with an error naming the quoted field if the id is absent
    // from the header layout or the view is of another type. A layout change that drops or retypes
    // any of these views breaks header construction.
    target.homeBlBanner = Utils.findRequiredViewAsType(source, R.id.home_bl_banner, "field 'homeBlBanner'", ConvenientBanner.class);
    target.homeBtClass = Utils.findRequiredViewAsType(source, R.id.home_bt_class, "field 'homeBtClass'", Button.class);
    target.homeBtTraining = Utils.findRequiredViewAsType(source, R.id.home_bt_training, "field 'homeBtTraining'", Button.class);
    target.homeBtGroup = Utils.findRequiredViewAsType(source, R.id.home_bt_group, "field 'homeBtGroup'", Button.class);
    target.homeBtMall = Utils.findRequiredViewAsType(source, R.id.home_bt_mall, "field 'homeBtMall'", Button.class);
    target.homeIvNewinfo = Utils.findRequiredViewAsType(source, R.id.home_iv_newinfo, "field 'homeIvNewinfo'", ImageView.class);
    target.homeIvRednew = Utils.findRequiredViewAsType(source, R.id.home_iv_rednew, "field 'homeIvRednew'", ImageView.class);
    target.homeAtvInfo = Utils.findRequiredViewAsType(source, R.id.home_atv_info, "field 'homeAtvInfo'", AutoTextView.class);
    target.homeIvMore = Utils.findRequiredViewAsType(source, R.id.home_iv_more, "field 'homeIvMore'", TextView.class);
    target.homeTvNewMore = Utils.findRequiredViewAsType(source, R.id.home_tv_new_more, "field 'homeTvNewMore'", TextView.class);
    target.homeLlNewCourse = Utils.findRequiredViewAsType(source, R.id.home_ll_new_course, "field 'homeLlNewCourse'", LinearLayout.class);
    target.homeTvHotMore = Utils.findRequiredViewAsType(source, R.id.home_tv_hot_more, "field 'homeTvHotMore'", TextView.class);
    target.homeLlHotCourse = Utils.findRequiredViewAsType(source, R.id.home_ll_hot_course, "field 'homeLlHotCourse'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Reading and nulling the field first makes a repeated unbind throw IllegalStateException
    // rather than clear fields twice.
    HomeFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the holder outlive the header without keeping its views
    // reachable.
    target.homeBlBanner = null;
    target.homeBtClass = null;
    target.homeBtTraining = null;
    target.homeBtGroup = null;
    target.homeBtMall = null;
    target.homeIvNewinfo = null;
    target.homeIvRednew = null;
    target.homeAtvInfo = null;
    target.homeIvMore = null;
    target.homeTvNewMore = null;
    target.homeLlNewCourse = null;
    target.homeTvHotMore = null;
    target.homeLlHotCourse = null;
  }
}
