/*
 * Binds the six views of a choice row to its holder's fields by resource id, and clears them on
 * unbind: the option line, plus the survey progress line. A second unbind call throws, because the
 * target reference is dropped after the first.
 */
package com.weldano.sunmobile.examine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class ExamineTestAnswerAdapter$OptionViewHolder_ViewBinding implements Unbinder {
  private ExamineTestAnswerAdapter.OptionViewHolder target;

  /**
   * The holder fields can be used as soon as this constructor returns. A missing id, or a view of
   * the wrong type, stops binding with an exception naming the field.
   */
  public ExamineTestAnswerAdapter$OptionViewHolder_ViewBinding(ExamineTestAnswerAdapter.OptionViewHolder target, View source) {
    this.target = target;

    target.examineLlOption = Utils.findRequiredViewAsType(source, R.id.examine_ll_option, "field 'examineLlOption'", LinearLayout.class);
    target.examineIvOption = Utils.findRequiredViewAsType(source, R.id.examine_iv_option, "field 'examineIvOption'", ImageView.class);
    target.examineTvOption = Utils.findRequiredViewAsType(source, R.id.examine_tv_option, "field 'examineTvOption'", TextView.class);
    target.examineLlProgress = Utils.findRequiredViewAsType(source, R.id.examine_ll_progress, "field 'examineLlProgress'", LinearLayout.class);
    target.examineIvProgress = Utils.findRequiredViewAsType(source, R.id.examine_iv_progress, "field 'examineIvProgress'", ImageView.class);
    target.examineTvProgress = Utils.findRequiredViewAsType(source, R.id.examine_tv_progress, "field 'examineTvProgress'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamineTestAnswerAdapter.OptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.examineLlOption = null;
    target.examineIvOption = null;
    target.examineTvOption = null;
    target.examineLlProgress = null;
    target.examineIvProgress = null;
    target.examineTvProgress = null;

    // Dropping the target lets the holder be collected and marks these bindings as spent.
    this.target = null;
  }
}
