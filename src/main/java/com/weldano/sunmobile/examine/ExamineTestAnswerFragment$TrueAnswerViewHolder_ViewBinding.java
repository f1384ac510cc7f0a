/*
 * Binds the correct-answer footer's text view to a TrueAnswerViewHolder and releases it again. The
 * constructor requires a TextView with that id inside the source view.
 */
package com.weldano.sunmobile.examine;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class ExamineTestAnswerFragment$TrueAnswerViewHolder_ViewBinding implements Unbinder {
  private ExamineTestAnswerFragment.TrueAnswerViewHolder target;

  public ExamineTestAnswerFragment$TrueAnswerViewHolder_ViewBinding(ExamineTestAnswerFragment.TrueAnswerViewHolder target,
      View source) {
    this.target = target;

    target.tvTestTrueAnswer = Utils.findRequiredViewAsType(source, R.id.tv_test_true_answer, "field 'tvTestTrueAnswer'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamineTestAnswerFragment.TrueAnswerViewHolder target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTestTrueAnswer = null;
  }
}
