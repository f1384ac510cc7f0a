/*
 * Connects a GroupMemberAdapter.ContactViewHolder to its member row. The constructor finds the
 * head image, name text, selection icon and row layout by id and type, and unbind clears all four
 * fields so the holder no longer points at those views.
 */
package com.weldano.sunmobile.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class GroupMemberAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private GroupMemberAdapter.ContactViewHolder target;

  public GroupMemberAdapter$ContactViewHolder_ViewBinding(GroupMemberAdapter.ContactViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the layout lacks the id or the view is of
    // another type, and its message names the field.
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    target.tvNameMember = Utils.findRequiredViewAsType(source, R.id.tv_name_member, "field 'tvNameMember'", TextView.class);
    target.ivChoiceSelect = Utils.findRequiredViewAsType(source, R.id.iv_choice_select, "field 'ivChoiceSelect'", ImageView.class);
    target.llMemberGroup = Utils.findRequiredViewAsType(source, R.id.ll_member_group, "field 'llMemberGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GroupMemberAdapter.ContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind sees null and throws instead of
    // clearing twice.
    this.target = null;

    target.civHeadImg = null;
    target.tvNameMember = null;
    target.ivChoiceSelect = null;
    target.llMemberGroup = null;
  }
}
