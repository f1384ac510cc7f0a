/*
 * Fills the four view fields of a StudyInfoResAdapter.ViewHolder from the content row: the
 * clickable container, the icon, the RingProgressBar download ring and the title. Unbind nulls
 * them when the binding is released.
 */
package com.weldano.sunmobile.study.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.RingProgressBar;

public class StudyInfoResAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudyInfoResAdapter.ViewHolder target;

  public StudyInfoResAdapter$ViewHolder_ViewBinding(StudyInfoResAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.studyRl = Utils.findRequiredViewAsType(source, R.id.study_rl, "field 'studyRl'", RelativeLayout.class);
    target.studyIvImg = Utils.findRequiredViewAsType(source, R.id.study_iv_img, "field 'studyIvImg'", ImageView.class);
    // The ring is looked up as the project's RingProgressBar, so the layout must declare that
    // widget under this id.
    target.studyPbDownload = Utils.findRequiredViewAsType(source, R.id.study_pb_download, "field 'studyPbDownload'", RingProgressBar.class);
    target.studyTvTitle = Utils.findRequiredViewAsType(source, R.id.study_tv_title, "field 'studyTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    StudyInfoResAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.studyRl = null;
    target.studyIvImg = null;
    target.studyPbDownload = null;
    target.studyTvTitle = null;
  }
}
