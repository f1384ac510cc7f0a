/*
 * Binds the views of the personal-info screen to the fields of a MineInfoActivity and clears them
 * again. The one-argument constructor passes the window's decor view to the two-argument
 * constructor as the root view. The two-argument constructor looks up each view by id with
 * Utils.findRequiredViewAsType, which throws when a view is missing or has the wrong type. unbind
 * nulls the stored target and every bound field, and a second call to unbind throws
 * IllegalStateException.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @desciption：个人信息页面
 */
public class MineInfoActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    private MineInfoActivity target;

    public MineInfoActivity_ViewBinding(MineInfoActivity target) {
        // The decor view is the root of the whole window, so ids anywhere in the activity's
        // content can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    public MineInfoActivity_ViewBinding(MineInfoActivity target, View source) {
        this.target = target;

        target.mLlHead = Utils.findRequiredViewAsType(source, R.id.mine_info_head_ll, "field 'mLlHead'", LinearLayout.class);
        target.mLlNickname = Utils.findRequiredViewAsType(source, R.id.mine_info_nickname_ll, "field 'mLlNickname'", LinearLayout.class);
        target.mLlAutograph = Utils.findRequiredViewAsType(source, R.id.mine_info_autograph_ll, "field 'mLlAutograph'", LinearLayout.class);
        target.mCivHeadImg = Utils.findRequiredViewAsType(source, R.id.mine_info_head_civ, "field 'mCivHeadImg'", CircleImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.mine_info_nickname_tv, "field 'mTvNickname'", TextView.class);
        target.mTvAutograph = Utils.findRequiredViewAsType(source, R.id.mine_info_autograph_tv, "field 'mTvAutograph'", TextView.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.mine_info_account_tv, "field 'mTvAccount'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.mine_info_name_tv, "field 'mTvName'", TextView.class);
        target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.mine_info_department_tv, "field 'mTvDepartment'", TextView.class);
        target.mTvJob = Utils.findRequiredViewAsType(source, R.id.mine_info_job_tv, "field 'mTvJob'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local variable and this.target is nulled first, so a second
        // unbind call throws instead of clearing the fields again.
        MineInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlHead = null;
        target.mLlNickname = null;
        target.mLlAutograph = null;
        target.mCivHeadImg = null;
        target.mTvNickname = null;
        target.mTvAutograph = null;
        target.mTvAccount = null;
        target.mTvName = null;
        target.mTvDepartment = null;
        target.mTvJob = null;
    }
}
