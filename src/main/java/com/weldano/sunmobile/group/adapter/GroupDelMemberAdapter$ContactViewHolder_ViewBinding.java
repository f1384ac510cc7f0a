/*
 * Binds the four row views of a GroupDelMemberAdapter.ContactViewHolder to their ids in a member
 * row view, and clears them on unbind. Each lookup goes through Utils.findRequiredViewAsType, so a
 * row layout missing one of these ids, or holding a view of another type there, fails when the
 * binding is built. unbind nulls the holder's fields and may be called only once.
 */
package com.weldano.sunmobile.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class GroupDelMemberAdapter$ContactViewHolder_ViewBinding implements Unbinder {
    private GroupDelMemberAdapter.ContactViewHolder target;

    @UiThread
    public GroupDelMemberAdapter$ContactViewHolder_ViewBinding(GroupDelMemberAdapter.ContactViewHolder target, View source) {
        this.target = target;

        target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
        target.tvNameMember = Utils.findRequiredViewAsType(source, R.id.tv_name_member, "field 'tvNameMember'", TextView.class);
        target.ivChoiceSelect = Utils.findRequiredViewAsType(source, R.id.iv_choice_select, "field 'ivChoiceSelect'", ImageView.class);
        target.llMemberGroup = Utils.findRequiredViewAsType(source, R.id.ll_member_group, "field 'llMemberGroup'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupDelMemberAdapter.ContactViewHolder target = this.target;
        // Taking the target into a local and nulling the field first makes any second unbind throw
        // instead of passing quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civHeadImg = null;
        target.tvNameMember = null;
        target.ivChoiceSelect = null;
        target.llMemberGroup = null;
    }
}
