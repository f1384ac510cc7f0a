/*
 * Assigns the activity's three view fields from views found by id and clears them again on unbind.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * any root it is given. Each lookup throws, naming the field, if the id is absent or the view has
 * a different type.
 */
package com.weldano.sunmobile.study;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.CustomWebView;

public class StudyResWebActivity_ViewBinding implements Unbinder {
    private StudyResWebActivity target;

    @UiThread
    public StudyResWebActivity_ViewBinding(StudyResWebActivity target) {
        // The ids are found only if the activity's layout is already set on the window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudyResWebActivity_ViewBinding(StudyResWebActivity target, View source) {
        this.target = target;

        target.studyWv = Utils.findRequiredViewAsType(source, R.id.study_wv, "field 'studyWv'", CustomWebView.class);
        target.mIvStudyLoading = Utils.findRequiredViewAsType(source, R.id.iv_study_loading, "field 'mIvStudyLoading'", ImageView.class);
        target.mLLStudyLoading = Utils.findRequiredViewAsType(source, R.id.ll_study_loading, "field 'mLLStudyLoading'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyResWebActivity target = this.target;
        // The target is cleared before the fields are nulled, so unbind works once. A second call
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.studyWv = null;
        target.mIvStudyLoading = null;
        target.mLLStudyLoading = null;
    }
}
