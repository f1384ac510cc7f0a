/*
 * Binds GroupInfoEditActivity's six annotated fields to views looked up by id and clears them
 * again on unbind. The lookup root is either the activity's decor view or a view that the caller
 * passes in.
 */
package com.weldano.sunmobile.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

/**
 *
 * 名称：GroupInfoEditActivity_ViewBinding.java
 * 描述:  学习小组编辑
 */
public class GroupInfoEditActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity and is set to null once unbinding is done.
     */
    private GroupInfoEditActivity target;

    public GroupInfoEditActivity_ViewBinding(GroupInfoEditActivity target) {
        // Uses the window's decor view as the root so that every id in the activity layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    public GroupInfoEditActivity_ViewBinding(GroupInfoEditActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type. The quoted field
        // name is used in that error message.
        target.mCivHeadGroup = Utils.findRequiredViewAsType(source, R.id.civ_head_group, "field 'mCivHeadGroup'", ImageView.class);
        target.mLlNameGroup = Utils.findRequiredViewAsType(source, R.id.ll_name_group, "field 'mLlNameGroup'", LinearLayout.class);
        target.mLlIntroGroup = Utils.findRequiredViewAsType(source, R.id.ll_intro_group, "field 'mLlIntroGroup'", LinearLayout.class);
        target.mTvNextGroup = Utils.findRequiredViewAsType(source, R.id.tv_next_group, "field 'mTvNextGroup'", TextView.class);
        target.mTvNameGroup = Utils.findRequiredViewAsType(source, R.id.tv_name_group, "field 'mTvNameGroup'", TextView.class);
        target.mTvIntroGroup = Utils.findRequiredViewAsType(source, R.id.tv_intro_group, "field 'mTvIntroGroup'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupInfoEditActivity target = this.target;
        // A second unbind call throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbinding.
        target.mCivHeadGroup = null;
        target.mLlNameGroup = null;
        target.mLlIntroGroup = null;
        target.mTvNextGroup = null;
        target.mTvNameGroup = null;
        target.mTvIntroGroup = null;
    }
}
