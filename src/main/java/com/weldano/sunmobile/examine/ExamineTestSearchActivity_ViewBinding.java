/*
 * Finds the question grid in the search activity's layout, assigns it to the activity's field, and
 * sets that field back to null when unbinding.
 */
package com.weldano.sunmobile.examine;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class ExamineTestSearchActivity_ViewBinding implements Unbinder {
  private ExamineTestSearchActivity target;

  public ExamineTestSearchActivity_ViewBinding(ExamineTestSearchActivity target) {
    // Searches from the window's decor view when no other root view is given.
    this(target, target.getWindow().getDecorView());
  }

  public ExamineTestSearchActivity_ViewBinding(ExamineTestSearchActivity target, View source) {
    this.target = target;

    // Throws if gv_test_search is missing or is not a GridView.
    target.mGvTestSearch = Utils.findRequiredViewAsType(source, R.id.gv_test_search, "field 'mGvTestSearch'", GridView.class);
  }

  @Override
  public void unbind() {
    ExamineTestSearchActivity target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGvTestSearch = null;
  }
}
