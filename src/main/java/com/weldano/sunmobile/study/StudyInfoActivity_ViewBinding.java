/*
 * Links StudyInfoActivity's view fields to views found by id, and clears them again. The
 * one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any given root. Every lookup is required: a missing id or a view of the wrong type
 * throws, naming the quoted field. unbind nulls the fields and the stored target, so calling it
 * twice throws.
 */
package com.weldano.sunmobile.study;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.BlurView;
import com.astuetz.PagerSlidingTabStrip;

public class StudyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; null marks the bindings as cleared.
   */
  private StudyInfoActivity target;

  public StudyInfoActivity_ViewBinding(StudyInfoActivity target) {
    // The decor view is the window's root, so views anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  public StudyInfoActivity_ViewBinding(StudyInfoActivity target, View source) {
    this.target = target;

    // Throws if study_iv_img is absent or is not an ImageView.
    target.studyIvImg = Utils.findRequiredViewAsType(source, R.id.study_iv_img, "field 'studyIvImg'", ImageView.class);
    target.studyBvImg = Utils.findRequiredViewAsType(source, R.id.study_bv_img, "field 'studyBvImg'", BlurView.class);
    target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerTabs'", PagerSlidingTabStrip.class);
    target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
    target.vpContext = Utils.findRequiredViewAsType(source, R.id.vp_context, "field 'vpContext'", ViewPager.class);
    target.coordinatorlayout = Utils.findRequiredViewAsType(source, R.id.coordinatorlayout, "field 'coordinatorlayout'", CoordinatorLayout.class);
    target.studyBtZan = Utils.findRequiredViewAsType(source, R.id.study_bt_zan, "field 'studyBtZan'", Button.class);
    target.studyBtComment = Utils.findRequiredViewAsType(source, R.id.study_bt_comment, "field 'studyBtComment'", Button.class);
    target.studyBtNote = Utils.findRequiredViewAsType(source, R.id.study_bt_note, "field 'studyBtNote'", Button.class);
    target.studyLlBottom = Utils.findRequiredViewAsType(source, R.id.study_ll_bottom, "field 'studyLlBottom'", LinearLayout.class);
    target.studyTvTitle = Utils.findRequiredViewAsType(source, R.id.study_tv_title, "field 'studyTvTitle'", TextView.class);
    target.studyTvAuthor = Utils.findRequiredViewAsType(source, R.id.study_tv_author, "field 'studyTvAuthor'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyInfoActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference stops the activity from holding views that belong to a layout no
    // longer in use.
    target.studyIvImg = null;
    target.studyBvImg = null;
    target.pagerTabs = null;
    target.appbarlayout = null;
    target.vpContext = null;
    target.coordinatorlayout = null;
    target.studyBtZan = null;
    target.studyBtComment = null;
    target.studyBtNote = null;
    target.studyLlBottom = null;
    target.studyTvTitle = null;
    target.studyTvAuthor = null;
  }
}
