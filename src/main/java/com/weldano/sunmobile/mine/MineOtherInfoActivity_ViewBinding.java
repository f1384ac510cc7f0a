/*
 * Binds the eleven view fields of MineOtherInfoActivity to their layout views by ID, and unbind
 * sets them back to null. The one-argument constructor looks the views up in the activity window's
 * decor view; the two-argument one searches any root view passed in.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class MineOtherInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are bound; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private MineOtherInfoActivity target;

  public MineOtherInfoActivity_ViewBinding(MineOtherInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineOtherInfoActivity_ViewBinding(MineOtherInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the ID is missing or the view has another type, and the
    // quoted field name goes into that error message.
    target.mIvBackground = Utils.findRequiredViewAsType(source, R.id.mine_bj_iv, "field 'mIvBackground'", ImageView.class);
    target.mCivMineHeadImg = Utils.findRequiredViewAsType(source, R.id.mine_head_img_civ, "field 'mCivMineHeadImg'", CircleImageView.class);
    target.mTvNickSex = Utils.findRequiredViewAsType(source, R.id.mine_nickname_sex_tv, "field 'mTvNickSex'", TextView.class);
    target.mTvAutograph = Utils.findRequiredViewAsType(source, R.id.mine_autograph_tv, "field 'mTvAutograph'", TextView.class);
    target.mTvPraiseUser = Utils.findRequiredViewAsType(source, R.id.tv_praise_user, "field 'mTvPraiseUser'", TextView.class);
    target.mLlShareHistory = Utils.findRequiredViewAsType(source, R.id.mine_info_share_ll, "field 'mLlShareHistory'", LinearLayout.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.mine_info_account_tv, "field 'mTvAccount'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.mine_info_name_tv, "field 'mTvName'", TextView.class);
    target.mTvDepartment = Utils.findRequiredViewAsType(source, R.id.mine_info_department_tv, "field 'mTvDepartment'", TextView.class);
    target.mTvJob = Utils.findRequiredViewAsType(source, R.id.mine_info_job_tv, "field 'mTvJob'", TextView.class);
    target.mTvAttention = Utils.findRequiredViewAsType(source, R.id.mine_info_btn, "field 'mTvAttention'", TextView.class);
  }

  @Override
  public void unbind() {
    MineOtherInfoActivity target = this.target;
    // A second unbind fails here instead of clearing fields of an activity that is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every reference means the activity no longer points at views after unbinding.
    target.mIvBackground = null;
    target.mCivMineHeadImg = null;
    target.mTvNickSex = null;
    target.mTvAutograph = null;
    target.mTvPraiseUser = null;
    target.mLlShareHistory = null;
    target.mTvAccount = null;
    target.mTvName = null;
    target.mTvDepartment = null;
    target.mTvJob = null;
    target.mTvAttention = null;
  }
}
