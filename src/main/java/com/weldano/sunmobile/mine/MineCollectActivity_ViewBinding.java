/*
 * Finds the collection screen's eight views in a root view, stores them in the activity's fields,
 * and nulls them on unbind. The four titles and the search icon are type-checked, while the three
 * underline views are kept as plain View. The one-argument constructor searches the window's decor
 * view, so the layout must be set before binding. A missing id makes the lookup throw.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class MineCollectActivity_ViewBinding implements Unbinder {
    private MineCollectActivity target;

    public MineCollectActivity_ViewBinding(MineCollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MineCollectActivity_ViewBinding(MineCollectActivity target, View source) {
        this.target = target;

        target.mTvTitleBack = Utils.findRequiredViewAsType(source, R.id.include_title_back, "field 'mTvTitleBack'", TextView.class);
        target.mTvTitleCourse = Utils.findRequiredViewAsType(source, R.id.mine_collect_course_tv, "field 'mTvTitleCourse'", TextView.class);
        target.mTvTitleQuestion = Utils.findRequiredViewAsType(source, R.id.mine_collect_question_tv, "field 'mTvTitleQuestion'", TextView.class);
        target.mTvTitleNote = Utils.findRequiredViewAsType(source, R.id.mine_collect_note_tv, "field 'mTvTitleNote'", TextView.class);
        // The underlines only have their visibility changed, so no cast is needed.
        target.mTvCourseLine = Utils.findRequiredView(source, R.id.mine_collect_course_line, "field 'mTvCourseLine'");
        target.mTvQuestionLine = Utils.findRequiredView(source, R.id.mine_collect_question_line, "field 'mTvQuestionLine'");
        target.mTvNoteLine = Utils.findRequiredView(source, R.id.mine_collect_note_line, "field 'mTvNoteLine'");
        target.mIvTitleSearch = Utils.findRequiredViewAsType(source, R.id.include_title_search_iv, "field 'mIvTitleSearch'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Nulling target first makes a repeated unbind throw.
        MineCollectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitleBack = null;
        target.mTvTitleCourse = null;
        target.mTvTitleQuestion = null;
        target.mTvTitleNote = null;
        target.mTvCourseLine = null;
        target.mTvQuestionLine = null;
        target.mTvNoteLine = null;
        target.mIvTitleSearch = null;
    }
}
