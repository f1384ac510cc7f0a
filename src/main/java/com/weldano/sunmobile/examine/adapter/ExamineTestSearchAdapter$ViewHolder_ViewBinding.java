/*
 * Binds the number text and the status icon of one answer-card cell to the holder's fields, and
 * clears both fields on unbind.
 */
package com.weldano.sunmobile.examine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class ExamineTestSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExamineTestSearchAdapter.ViewHolder target;

  public ExamineTestSearchAdapter$ViewHolder_ViewBinding(ExamineTestSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so construction fails if either id is missing or has another view
    // type.
    target.tvTestIndex = Utils.findRequiredViewAsType(source, R.id.tv_test_index, "field 'tvTestIndex'", TextView.class);
    target.ivTestStatus = Utils.findRequiredViewAsType(source, R.id.iv_test_status, "field 'ivTestStatus'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExamineTestSearchAdapter.ViewHolder target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTestIndex = null;
    target.ivTestStatus = null;
  }
}
