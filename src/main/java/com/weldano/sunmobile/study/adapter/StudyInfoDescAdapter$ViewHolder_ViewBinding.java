/*
 * Binds the two TextViews of a StudyInfoDescAdapter.ViewHolder to the row's views by id, and
 * clears them in unbind.
 */
package com.weldano.sunmobile.study.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class StudyInfoDescAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudyInfoDescAdapter.ViewHolder target;

  public StudyInfoDescAdapter$ViewHolder_ViewBinding(StudyInfoDescAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.studyTvTermtitle = Utils.findRequiredViewAsType(source, R.id.study_tv_termtitle, "field 'studyTvTermtitle'", TextView.class);
    target.studyTvTerm = Utils.findRequiredViewAsType(source, R.id.study_tv_term, "field 'studyTvTerm'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyInfoDescAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyTvTermtitle = null;
    target.studyTvTerm = null;
  }
}
