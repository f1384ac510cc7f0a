/*
 * Binds the four views of a courseware or survey row onto TrainClassResAdapter.ViewHolder, looking
 * up each one by id in the row's root view, and clears them on unbind. Each lookup fails with an
 * error naming the field if the id is missing or the view has another type.
 */
package com.weldano.sunmobile.train.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.RingProgressBar;

public class TrainClassResAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TrainClassResAdapter.ViewHolder target;

    public TrainClassResAdapter$ViewHolder_ViewBinding(TrainClassResAdapter.ViewHolder target, View source) {
        this.target = target;

        target.studyRl = Utils.findRequiredViewAsType(source, R.id.study_rl, "field 'studyRl'", RelativeLayout.class);
        target.studyIvImg = Utils.findRequiredViewAsType(source, R.id.study_iv_img, "field 'studyIvImg'", ImageView.class);
        target.studyPbDownload = Utils.findRequiredViewAsType(source, R.id.study_pb_download, "field 'studyPbDownload'", RingProgressBar.class);
        target.studyTvTitle = Utils.findRequiredViewAsType(source, R.id.study_tv_title, "field 'studyTvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        TrainClassResAdapter.ViewHolder target = this.target;
        // A binding can be unbound only once; a second call throws because the first one already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.studyRl = null;
        target.studyIvImg = null;
        target.studyPbDownload = null;
        target.studyTvTitle = null;
    }
}
