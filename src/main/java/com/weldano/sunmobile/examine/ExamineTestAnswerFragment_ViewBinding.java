/*
 * Binds the fragment's ListView to mLvContentExamine, failing if the layout lacks that id or the
 * view has another type, and clears the field on unbind.
 */
package com.weldano.sunmobile.examine;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class ExamineTestAnswerFragment_ViewBinding implements Unbinder {
  private ExamineTestAnswerFragment target;

  public ExamineTestAnswerFragment_ViewBinding(ExamineTestAnswerFragment target, View source) {
    this.target = target;

    target.mLvContentExamine = Utils.findRequiredViewAsType(source, R.id.lv_content_examine, "field 'mLvContentExamine'", ListView.class);
  }

  @Override
  public void unbind() {
    ExamineTestAnswerFragment target = this.target;
    // Only one unbind is allowed; target is nulled right after this check, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLvContentExamine = null;
  }
}
