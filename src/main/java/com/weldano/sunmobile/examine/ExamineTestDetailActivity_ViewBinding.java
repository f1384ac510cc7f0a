/*
 * Connects the detail activity's view fields to the views in its layout. Each field is looked up
 * by resource id and assigned, and unbind later sets the same fields back to null. The binding
 * holds the activity until unbind is called. After that call, the binding cannot be used again.
 */
package com.weldano.sunmobile.examine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class ExamineTestDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding has already been released.
   */
  private ExamineTestDetailActivity target;

  public ExamineTestDetailActivity_ViewBinding(ExamineTestDetailActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ExamineTestDetailActivity_ViewBinding(ExamineTestDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails right away if the id is missing from the layout or the view is not of the
    // requested type.
    target.mTvExamineName = Utils.findRequiredViewAsType(source, R.id.tv_examine_name, "field 'mTvExamineName'", TextView.class);
    target.mTvExamineCount = Utils.findRequiredViewAsType(source, R.id.tv_examine_count, "field 'mTvExamineCount'", TextView.class);
    target.mTvExamineDuration = Utils.findRequiredViewAsType(source, R.id.tv_examine_duration, "field 'mTvExamineDuration'", TextView.class);
    target.mTvExamineTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_examine_total_score, "field 'mTvExamineTotalScore'", TextView.class);
    target.mTvExaminePassScore = Utils.findRequiredViewAsType(source, R.id.tv_examine_pass_score, "field 'mTvExaminePassScore'", TextView.class);
    target.mTvExamineStartTime = Utils.findRequiredViewAsType(source, R.id.tv_examine_start_time, "field 'mTvExamineStartTime'", TextView.class);
    target.mTvExamineEndTime = Utils.findRequiredViewAsType(source, R.id.tv_examine_end_time, "field 'mTvExamineEndTime'", TextView.class);
    target.mTvExamineTarget = Utils.findRequiredViewAsType(source, R.id.tv_examine_target, "field 'mTvExamineTarget'", TextView.class);
    target.mLlExamineTarget = Utils.findRequiredViewAsType(source, R.id.ll_examine_target, "field 'mLlExamineTarget'", LinearLayout.class);
    target.mLlExamineIntro = Utils.findRequiredViewAsType(source, R.id.ll_examine_intro, "field 'mLlExamineIntro'", LinearLayout.class);
    target.mTvExamineIntro = Utils.findRequiredViewAsType(source, R.id.tv_examine_intro, "field 'mTvExamineIntro'", TextView.class);
    // The divider is stored as a plain View, so it is looked up without a type check.
    target.mVLineExamine = Utils.findRequiredView(source, R.id.v_line_examine, "field 'mVLineExamine'");
    target.mBtnExamineEnrollAgain = Utils.findRequiredViewAsType(source, R.id.btn_examine_enroll_again, "field 'mBtnExamineEnrollAgain'", TextView.class);
    target.mTvExamineBlank = Utils.findRequiredViewAsType(source, R.id.tv_examine_blank, "field 'mTvExamineBlank'", TextView.class);
    target.mBtnExamineHistory = Utils.findRequiredViewAsType(source, R.id.btn_examine_history, "field 'mBtnExamineHistory'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamineTestDetailActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.mTvExamineName = null;
    target.mTvExamineCount = null;
    target.mTvExamineDuration = null;
    target.mTvExamineTotalScore = null;
    target.mTvExaminePassScore = null;
    target.mTvExamineStartTime = null;
    target.mTvExamineEndTime = null;
    target.mTvExamineTarget = null;
    target.mLlExamineTarget = null;
    target.mLlExamineIntro = null;
    target.mTvExamineIntro = null;
    target.mVLineExamine = null;
    target.mBtnExamineEnrollAgain = null;
    target.mTvExamineBlank = null;
    target.mBtnExamineHistory = null;
  }
}
