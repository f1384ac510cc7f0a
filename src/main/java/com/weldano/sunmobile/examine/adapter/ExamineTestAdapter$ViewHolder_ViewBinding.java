/*
 * Binds the three text views of an exam row holder by looking up each id in the given row view and
 * requiring it to be a TextView. Unbind clears those holder fields and works once per binding; a
 * second call throws IllegalStateException because the target is already null.
 */
package com.weldano.sunmobile.examine.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class ExamineTestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamineTestAdapter.ViewHolder target;

  public ExamineTestAdapter$ViewHolder_ViewBinding(ExamineTestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvExamineName = Utils.findRequiredViewAsType(source, R.id.tv_examine_name, "field 'tvExamineName'", TextView.class);
    target.tvExamineState = Utils.findRequiredViewAsType(source, R.id.tv_examine_state, "field 'tvExamineState'", TextView.class);
    target.tvExamineDate = Utils.findRequiredViewAsType(source, R.id.tv_examine_date, "field 'tvExamineDate'", TextView.class);
  }

  @Override
  public void unbind() {
    ExamineTestAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExamineName = null;
    target.tvExamineState = null;
    target.tvExamineDate = null;
  }
}
