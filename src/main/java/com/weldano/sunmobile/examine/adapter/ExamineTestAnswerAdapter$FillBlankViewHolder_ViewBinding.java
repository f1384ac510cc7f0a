/*
 * Binds the three views of a fill-blank row to its holder's fields by resource id, and clears them
 * on unbind. The constructor fills the fields at once; unbind may run only once, since a second
 * call finds the target gone and throws.
 */
package com.weldano.sunmobile.examine.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class ExamineTestAnswerAdapter$FillBlankViewHolder_ViewBinding implements Unbinder {
  private ExamineTestAnswerAdapter.FillBlankViewHolder target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from source or the
   * view has another type.
   */
  public ExamineTestAnswerAdapter$FillBlankViewHolder_ViewBinding(ExamineTestAnswerAdapter.FillBlankViewHolder target, View source) {
    this.target = target;

    target.examineLlF = Utils.findRequiredViewAsType(source, R.id.examine_ll_f, "field 'examineLlF'", LinearLayout.class);
    target.examineTvF = Utils.findRequiredViewAsType(source, R.id.examine_tv_f, "field 'examineTvF'", TextView.class);
    target.examineEtF = Utils.findRequiredViewAsType(source, R.id.examine_et_f, "field 'examineEtF'", EditText.class);
  }

  @Override
  public void unbind() {
    ExamineTestAnswerAdapter.FillBlankViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.examineLlF = null;
    target.examineTvF = null;
    target.examineEtF = null;

    this.target = null;
  }
}
