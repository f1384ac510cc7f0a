/*
 * Looks up each view of a course row by resource id, stores it in the matching field of a
 * HomeFragment.CourseViewHolder, and clears those fields again on unbind. The constructor does
 * every lookup at once against the row's root view, so the holder is ready to use as soon as
 * construction returns. ButterKnife.bind in the holder's constructor reaches this class. After
 * construction, unbind is the only entry point and it may run once.
 */
package com.weldano.sunmobile.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class HomeFragment$CourseViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets it to null, and that null also marks the binding as already
   * cleared.
   */
  private HomeFragment.CourseViewHolder target;

  public HomeFragment$CourseViewHolder_ViewBinding(HomeFragment.CourseViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing from source or
    // the view has another type. The row layout must therefore contain all eleven views: one root
    // and two slots of five.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.tv_course_root, "field 'linearLayout'", LinearLayout.class);
    target.rlCourse1 = Utils.findRequiredViewAsType(source, R.id.rl_course1, "field 'rlCourse1'", RelativeLayout.class);
    target.tvCourseName1 = Utils.findRequiredViewAsType(source, R.id.tv_course_name1, "field 'tvCourseName1'", TextView.class);
    target.ivCourseImg1 = Utils.findRequiredViewAsType(source, R.id.iv_course_img1, "field 'ivCourseImg1'", ImageView.class);
    target.tvPraiseInclude1 = Utils.findRequiredViewAsType(source, R.id.tv_praise_include1, "field 'tvPraiseInclude1'", TextView.class);
    target.tvCommentInclude1 = Utils.findRequiredViewAsType(source, R.id.tv_comment_include1, "field 'tvCommentInclude1'", TextView.class);
    target.rlCourse2 = Utils.findRequiredViewAsType(source, R.id.rl_course2, "field 'rlCourse2'", RelativeLayout.class);
    target.tvCourseName2 = Utils.findRequiredViewAsType(source, R.id.tv_course_name2, "field 'tvCourseName2'", TextView.class);
    target.ivCourseImg2 = Utils.findRequiredViewAsType(source, R.id.iv_course_img2, "field 'ivCourseImg2'", ImageView.class);
    target.tvPraiseInclude2 = Utils.findRequiredViewAsType(source, R.id.tv_praise_include2, "field 'tvPraiseInclude2'", TextView.class);
    target.tvCommentInclude2 = Utils.findRequiredViewAsType(source, R.id.tv_comment_include2, "field 'tvCommentInclude2'", TextView.class);
  }

  @Override
  public void unbind() {
    // The field is read and nulled before the views are cleared, so a second unbind throws
    // IllegalStateException instead of passing silently.
    HomeFragment.CourseViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the holder outlive the row without keeping its views
    // reachable.
    target.linearLayout = null;
    target.rlCourse1 = null;
    target.tvCourseName1 = null;
    target.ivCourseImg1 = null;
    target.tvPraiseInclude1 = null;
    target.tvCommentInclude1 = null;
    target.rlCourse2 = null;
    target.tvCourseName2 = null;
    target.ivCourseImg2 = null;
    target.tvPraiseInclude2 = null;
    target.tvCommentInclude2 = null;
  }
}
