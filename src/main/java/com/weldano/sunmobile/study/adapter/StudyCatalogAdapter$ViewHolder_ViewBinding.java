/*
 * Assigns the four views of one catalog row to a StudyCatalogAdapter.ViewHolder by looking each id
 * up under the row view. A lookup throws, naming the field, when the id is missing or the view has
 * a different type. unbind sets the four fields back to null.
 */
package com.weldano.sunmobile.study.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class StudyCatalogAdapter$ViewHolder_ViewBinding implements Unbinder {
    private StudyCatalogAdapter.ViewHolder target;

    /**
     * A row holder has no window of its own, so only the constructor that takes an explicit root
     * view exists.
     */
    @UiThread
    public StudyCatalogAdapter$ViewHolder_ViewBinding(StudyCatalogAdapter.ViewHolder target, View source) {
        this.target = target;

        target.studyIvCiv = Utils.findRequiredViewAsType(source, R.id.study_iv_civ, "field 'studyIvCiv'", CircleImageView.class);
        target.studyRlBgtop = Utils.findRequiredViewAsType(source, R.id.study_rl_bgtop, "field 'studyRlBgtop'", RelativeLayout.class);
        target.studyTvTitle = Utils.findRequiredViewAsType(source, R.id.study_tv_title, "field 'studyTvTitle'", TextView.class);
        target.studyRlBgbottom = Utils.findRequiredViewAsType(source, R.id.study_rl_bgbottom, "field 'studyRlBgbottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyCatalogAdapter.ViewHolder target = this.target;
        // Unbinding twice throws IllegalStateException, because the target reference is dropped on
        // the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.studyIvCiv = null;
        target.studyRlBgtop = null;
        target.studyTvTitle = null;
        target.studyRlBgbottom = null;
    }
}
