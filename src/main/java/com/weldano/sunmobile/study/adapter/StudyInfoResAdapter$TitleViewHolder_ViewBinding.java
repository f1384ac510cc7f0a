/*
 * Attaches the header row's icon ImageView and title TextView to a
 * StudyInfoResAdapter.TitleViewHolder by view id, and detaches them in unbind.
 */
package com.weldano.sunmobile.study.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class StudyInfoResAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private StudyInfoResAdapter.TitleViewHolder target;

  public StudyInfoResAdapter$TitleViewHolder_ViewBinding(StudyInfoResAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws when the id is missing from the row or its view has
    // another type, so the layout and these ids must agree.
    target.studyIvTopimg = Utils.findRequiredViewAsType(source, R.id.study_iv_topimg, "field 'studyIvTopimg'", ImageView.class);
    target.studyTvToptitle = Utils.findRequiredViewAsType(source, R.id.study_tv_toptitle, "field 'studyTvToptitle'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyInfoResAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyIvTopimg = null;
    target.studyTvToptitle = null;
  }
}
