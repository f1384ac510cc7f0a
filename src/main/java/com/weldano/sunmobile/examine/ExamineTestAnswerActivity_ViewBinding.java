/*
 * Binds the answer screen's views: it looks up the countdown, the pager and the three buttons in
 * the source view by id and assigns them to the target's fields, failing if any required view is
 * missing or of another type. The one-argument constructor uses the window's decor view as the
 * source. unbind clears those fields and throws if called again.
 */
package com.weldano.sunmobile.examine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.AnticlockwiseChronometer;

public class ExamineTestAnswerActivity_ViewBinding implements Unbinder {
  private ExamineTestAnswerActivity target;

  public ExamineTestAnswerActivity_ViewBinding(ExamineTestAnswerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExamineTestAnswerActivity_ViewBinding(ExamineTestAnswerActivity target, View source) {
    this.target = target;

    target.mChronometerExamineTime = Utils.findRequiredViewAsType(source, R.id.chronometer_examine_time, "field 'mChronometerExamineTime'", AnticlockwiseChronometer.class);
    target.mVpContentTest = Utils.findRequiredViewAsType(source, R.id.vp_content_test, "field 'mVpContentTest'", ViewPager.class);
    target.mBtnExamineLast = Utils.findRequiredViewAsType(source, R.id.btn_examine_last, "field 'mBtnExamineLast'", TextView.class);
    target.mBtnExamineCurrentItem = Utils.findRequiredViewAsType(source, R.id.btn_examine_current_item, "field 'mBtnExamineCurrentItem'", TextView.class);
    target.mBtnExamineNext = Utils.findRequiredViewAsType(source, R.id.btn_examine_next, "field 'mBtnExamineNext'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamineTestAnswerActivity target = this.target;
    // target is cleared first, so a repeated unbind fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChronometerExamineTime = null;
    target.mVpContentTest = null;
    target.mBtnExamineLast = null;
    target.mBtnExamineCurrentItem = null;
    target.mBtnExamineNext = null;
  }
}
