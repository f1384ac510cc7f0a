/*
 * Binds the training detail screen's views to fields of a TrainClassDetailActivity and releases
 * them again through ButterKnife's Unbinder. The constructor looks up each view by resource id
 * under a root view and stores it in the matching activity field. Utils.findRequiredViewAsType
 * throws if a view is absent or has the wrong type, and the quoted field name goes into the error
 * message. unbind() may be called once after construction and nulls every field it set.
 */
package com.weldano.sunmobile.train;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.astuetz.PagerSlidingTabStrip;

public class TrainClassDetailActivity_ViewBinding implements Unbinder {
  private TrainClassDetailActivity target;

  public TrainClassDetailActivity_ViewBinding(TrainClassDetailActivity target) {
    // With no root given, the window's decor view is used, so any view in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public TrainClassDetailActivity_ViewBinding(TrainClassDetailActivity target, View source) {
    this.target = target;

    target.mRlParentTrain = Utils.findRequiredViewAsType(source, R.id.rl_parent_train, "field 'mRlParentTrain'", RelativeLayout.class);
    target.mCoordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'mCoordinatorlayout'", CoordinatorLayout.class);
    target.mAppbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'mAppbarlayout'", AppBarLayout.class);
    target.mTvNameTrain = Utils.findRequiredViewAsType(source, R.id.tv_name_train, "field 'mTvNameTrain'", TextView.class);
    target.mTvDateTrain = Utils.findRequiredViewAsType(source, R.id.tv_date_train, "field 'mTvDateTrain'", TextView.class);
    target.mTvSelectIntroTrain = Utils.findRequiredViewAsType(source, R.id.tv_select_intro_train, "field 'mTvSelectIntroTrain'", TextView.class);
    target.mIvTrainImg = Utils.findRequiredViewAsType(source, R.id.iv_train_img, "field 'mIvTrainImg'", ImageView.class);
    // The field names do not follow the ids here (pager_tabs, vp_context), so a layout rename must
    // be matched against these ids, not the field names.
    target.mTabPagerTrain = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'mTabPagerTrain'", PagerSlidingTabStrip.class);
    target.mVpContentTrain = Utils.findRequiredViewAsType(source, R.id.vp_context, "field 'mVpContentTrain'", ViewPager.class);
    target.studyBtComment = Utils.findRequiredViewAsType(source, R.id.study_bt_comment, "field 'studyBtComment'", Button.class);
  }

  @Override
  public void unbind() {
    TrainClassDetailActivity target = this.target;
    // A second unbind() throws instead of doing nothing; target is cleared first so that this
    // check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the activity holds no references to views after unbinding.
    target.mRlParentTrain = null;
    target.mCoordinatorlayout = null;
    target.mAppbarlayout = null;
    target.mTvNameTrain = null;
    target.mTvDateTrain = null;
    target.mTvSelectIntroTrain = null;
    target.mIvTrainImg = null;
    target.mTabPagerTrain = null;
    target.mVpContentTrain = null;
    target.studyBtComment = null;
  }
}
