/*
 * Links each annotated view field of GroupInfoActivity to its view in the layout and clears those
 * fields again on unbind. The one-argument constructor searches the activity's decor view, the
 * two-argument one any given root view. Each lookup goes through ButterKnife's
 * Utils.findRequiredViewAsType, which fails when the id is missing or the view has another type,
 * so the layout must contain all sixteen views.
 */
package com.weldano.sunmobile.group;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and set to null there, which marks the binding as used up.
   */
  private GroupInfoActivity target;

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target) {
    // Searches the whole window, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.mCivHeadGroup = Utils.findRequiredViewAsType(source, R.id.civ_head_group, "field 'mCivHeadGroup'", ImageView.class);
    target.mLlNameGroup = Utils.findRequiredViewAsType(source, R.id.ll_name_group, "field 'mLlNameGroup'", LinearLayout.class);
    target.mLlDegreeGroup = Utils.findRequiredViewAsType(source, R.id.ll_degree_group, "field 'mLlDegreeGroup'", LinearLayout.class);
    target.mTvDegreeGroup = Utils.findRequiredViewAsType(source, R.id.tv_degree_group, "field 'mTvDegreeGroup'", TextView.class);
    target.mLlIntroGroup = Utils.findRequiredViewAsType(source, R.id.ll_intro_group, "field 'mLlIntroGroup'", LinearLayout.class);
    target.mTvNameGroup = Utils.findRequiredViewAsType(source, R.id.tv_name_group, "field 'mTvNameGroup'", TextView.class);
    target.mTvIntroGroup = Utils.findRequiredViewAsType(source, R.id.tv_intro_group, "field 'mTvIntroGroup'", TextView.class);
    target.mLlMemberGroup = Utils.findRequiredViewAsType(source, R.id.ll_member_group, "field 'mLlMemberGroup'", LinearLayout.class);
    target.mTvNumberGroup = Utils.findRequiredViewAsType(source, R.id.tv_number_group, "field 'mTvNumberGroup'", TextView.class);
    target.mLlMemberHead = Utils.findRequiredViewAsType(source, R.id.ll_member_head, "field 'mLlMemberHead'", LinearLayout.class);
    target.mIvHeadNext = Utils.findRequiredViewAsType(source, R.id.iv_head_next, "field 'mIvHeadNext'", ImageView.class);
    target.mIvNameNext = Utils.findRequiredViewAsType(source, R.id.iv_name_next, "field 'mIvNameNext'", ImageView.class);
    target.mIvDegreeNext = Utils.findRequiredViewAsType(source, R.id.iv_degree_next, "field 'mIvDegreeNext'", ImageView.class);
    target.mIvIntroNext = Utils.findRequiredViewAsType(source, R.id.iv_intro_next, "field 'mIvIntroNext'", ImageView.class);
    target.mIvMemberNext = Utils.findRequiredViewAsType(source, R.id.iv_member_next, "field 'mIvMemberNext'", ImageView.class);
    target.mTvApplyGroup = Utils.findRequiredViewAsType(source, R.id.tv_apply_group, "field 'mTvApplyGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupInfoActivity target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views; any later access to them
    // gets null.
    target.mCivHeadGroup = null;
    target.mLlNameGroup = null;
    target.mLlDegreeGroup = null;
    target.mTvDegreeGroup = null;
    target.mLlIntroGroup = null;
    target.mTvNameGroup = null;
    target.mTvIntroGroup = null;
    target.mLlMemberGroup = null;
    target.mTvNumberGroup = null;
    target.mLlMemberHead = null;
    target.mIvHeadNext = null;
    target.mIvNameNext = null;
    target.mIvDegreeNext = null;
    target.mIvIntroNext = null;
    target.mIvMemberNext = null;
    target.mTvApplyGroup = null;
  }
}
