/*
 * Binds the four views of one exam-history row to the holder's fields by looking them up under a
 * given root view, and clears those fields again on unbind.
 */
package com.weldano.sunmobile.examine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class ExamineTestHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamineTestHistoryAdapter.ViewHolder target;

  public ExamineTestHistoryAdapter$ViewHolder_ViewBinding(ExamineTestHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type makes construction fail
    // instead of leaving a null field. The quoted string names the field in that error.
    target.tvTestDate = Utils.findRequiredViewAsType(source, R.id.tv_test_date, "field 'tvTestDate'", TextView.class);
    target.tvTestFinalScore = Utils.findRequiredViewAsType(source, R.id.tv_test_final_score, "field 'tvTestFinalScore'", TextView.class);
    target.tvTestStatus = Utils.findRequiredViewAsType(source, R.id.tv_test_status, "field 'tvTestStatus'", TextView.class);
    target.ivTestJump = Utils.findRequiredViewAsType(source, R.id.iv_test_jump, "field 'ivTestJump'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExamineTestHistoryAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so a binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTestDate = null;
    target.tvTestFinalScore = null;
    target.tvTestStatus = null;
    target.ivTestJump = null;
  }
}
