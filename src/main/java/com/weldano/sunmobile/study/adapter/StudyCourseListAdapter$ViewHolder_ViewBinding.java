/*
 * Assigns the seven views of one course-list row to a StudyCourseListAdapter.ViewHolder by looking
 * each id up under the row view. Any id that is absent, or whose view has a different type, throws
 * an exception naming the field. unbind sets all seven fields back to null so the row's views are
 * no longer referenced.
 */
package com.weldano.sunmobile.study.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class StudyCourseListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StudyCourseListAdapter.ViewHolder target;

    /**
     * The constructor needs an explicit root view, since the holder belongs to a row and not to a
     * window.
     */
    @UiThread
    public StudyCourseListAdapter$ViewHolder_ViewBinding(StudyCourseListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.studyIvImg = Utils.findRequiredViewAsType(source, R.id.study_iv_img, "field 'studyIvImg'", ImageView.class);
        target.studyTvTitle = Utils.findRequiredViewAsType(source, R.id.study_tv_title, "field 'studyTvTitle'", TextView.class);
        target.studyTvSubtitle = Utils.findRequiredViewAsType(source, R.id.study_tv_subtitle, "field 'studyTvSubtitle'", TextView.class);
        target.studyTvDate = Utils.findRequiredViewAsType(source, R.id.study_tv_date, "field 'studyTvDate'", TextView.class);
        target.studyTvViews = Utils.findRequiredViewAsType(source, R.id.study_tv_views, "field 'studyTvViews'", TextView.class);
        target.studyIvViews = Utils.findRequiredViewAsType(source, R.id.study_iv_views, "field 'studyIvViews'", ImageView.class);
        target.studyIvGo = Utils.findRequiredViewAsType(source, R.id.study_iv_go, "field 'studyIvGo'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyCourseListAdapter.ViewHolder target = this.target;
        // A second unbind throws IllegalStateException, because the target was cleared by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.studyIvImg = null;
        target.studyTvTitle = null;
        target.studyTvSubtitle = null;
        target.studyTvDate = null;
        target.studyTvViews = null;
        target.studyIvViews = null;
        target.studyIvGo = null;
    }
}
