/*
 * The class fills the seven view fields of MineDownloadAdapter.ViewHolder from a row view using
 * ButterKnife's Utils.findRequiredViewAsType. The quoted field name in each call is the one
 * reported when an id is missing or its view has the wrong type. unbind clears every field and can
 * run only once per instance.
 */
package com.weldano.sunmobile.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class MineDownloadAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MineDownloadAdapter.ViewHolder target;

  public MineDownloadAdapter$ViewHolder_ViewBinding(MineDownloadAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id here must match the @BindView annotation on the same field in
    // MineDownloadAdapter.ViewHolder.
    target.studyIvImg = Utils.findRequiredViewAsType(source, R.id.study_iv_img, "field 'studyIvImg'", ImageView.class);
    target.studyTvTitle = Utils.findRequiredViewAsType(source, R.id.study_tv_title, "field 'studyTvTitle'", TextView.class);
    target.studyTvSubtitle = Utils.findRequiredViewAsType(source, R.id.study_tv_subtitle, "field 'studyTvSubtitle'", TextView.class);
    target.studyTvNot = Utils.findRequiredViewAsType(source, R.id.study_tv_not, "field 'studyTvNot'", TextView.class);
    target.studyTvLoading = Utils.findRequiredViewAsType(source, R.id.study_tv_loading, "field 'studyTvLoading'", TextView.class);
    target.studyTvCompleted = Utils.findRequiredViewAsType(source, R.id.study_tv_completed, "field 'studyTvCompleted'", TextView.class);
    target.studyRlState = Utils.findRequiredViewAsType(source, R.id.study_rl_state, "field 'studyRlState'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MineDownloadAdapter.ViewHolder target = this.target;
    // A second unbind call throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyIvImg = null;
    target.studyTvTitle = null;
    target.studyTvSubtitle = null;
    target.studyTvNot = null;
    target.studyTvLoading = null;
    target.studyTvCompleted = null;
    target.studyRlState = null;
  }
}
