/*
 * Looks up the attention screen's six views in a root view and stores them in the activity's
 * fields, then clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the root, so the layout must already be set. Each lookup throws if its id is absent or
 * the view has the wrong type.
 */
package com.weldano.sunmobile.mine;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.astuetz.PagerSlidingTabStrip;

public class MineAttentionActivity_ViewBinding implements Unbinder {
    private MineAttentionActivity target;

    public MineAttentionActivity_ViewBinding(MineAttentionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MineAttentionActivity_ViewBinding(MineAttentionActivity target, View source) {
        this.target = target;

        target.mTvExpert = Utils.findRequiredViewAsType(source, R.id.mine_expert_tv, "field 'mTvExpert'", TextView.class);
        target.mTvTalent = Utils.findRequiredViewAsType(source, R.id.mine_talent_tv, "field 'mTvTalent'", TextView.class);
        target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.mine_department_tv, "field 'mTvDepartment'", TextView.class);
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.mine_job_tv, "field 'mTvJob'", TextView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mine_interPersonal_vp, "field 'mViewPager'", ViewPager.class);
        target.pagerTabs = Utils.findRequiredViewAsType(source, R.id.pager_tabs, "field 'pagerTabs'", PagerSlidingTabStrip.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of running twice; after it the
        // activity's view fields are all null.
        MineAttentionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvExpert = null;
        target.mTvTalent = null;
        target.mTvDepartment = null;
        target.mTvJob = null;
        target.mViewPager = null;
        target.pagerTabs = null;
    }
}
