/*
 * Binds StudyInfoResFragment's recyclerview field to the R.id.recyclerview view inside the given
 * root, failing if that view is missing or not a RecyclerView. unbind clears the field and may run
 * only once; a second call throws IllegalStateException.
 */
package com.weldano.sunmobile.study;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class StudyInfoResFragment_ViewBinding implements Unbinder {
  private StudyInfoResFragment target;

  public StudyInfoResFragment_ViewBinding(StudyInfoResFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyInfoResFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
