/*
 * Binds the fill-in footer's edit box, looked up under et_test_qaetid, to a WordViewHolder's
 * etTestWord field and releases it on unbind.
 */
package com.weldano.sunmobile.examine;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class ExamineTestAnswerFragment$WordViewHolder_ViewBinding implements Unbinder {
  private ExamineTestAnswerFragment.WordViewHolder target;

  public ExamineTestAnswerFragment$WordViewHolder_ViewBinding(ExamineTestAnswerFragment.WordViewHolder target, View source) {
    this.target = target;

    target.etTestWord = Utils.findRequiredViewAsType(source, R.id.et_test_qaetid, "field 'etTestWord'", EditText.class);
  }

  @Override
  public void unbind() {
    ExamineTestAnswerFragment.WordViewHolder target = this.target;
    // Calling unbind twice throws here, since target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTestWord = null;
  }
}
