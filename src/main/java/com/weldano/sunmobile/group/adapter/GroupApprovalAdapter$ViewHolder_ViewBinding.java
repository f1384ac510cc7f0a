/*
 * Binds the six row views of a GroupApprovalAdapter.ViewHolder to their ids in a row view, and
 * clears them again on unbind. The constructor looks each view up with
 * Utils.findRequiredViewAsType, so a row layout that lacks one of these ids, or holds a view of
 * another type there, fails at bind time rather than later. After construction the holder's fields
 * are usable until unbind is called, and unbind may run only once.
 */
package com.weldano.sunmobile.group.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class GroupApprovalAdapter$ViewHolder_ViewBinding implements Unbinder {
    private GroupApprovalAdapter.ViewHolder target;

    @UiThread
    public GroupApprovalAdapter$ViewHolder_ViewBinding(GroupApprovalAdapter.ViewHolder target, View source) {
        this.target = target;

        target.civApplyHead = Utils.findRequiredViewAsType(source, R.id.civ_apply_head, "field 'civApplyHead'", CircleImageView.class);
        target.tvApplyName = Utils.findRequiredViewAsType(source, R.id.tv_apply_name, "field 'tvApplyName'", TextView.class);
        target.tvApplyGroupName = Utils.findRequiredViewAsType(source, R.id.tv_apply_group_name, "field 'tvApplyGroupName'", TextView.class);
        target.tvApplyReason = Utils.findRequiredViewAsType(source, R.id.tv_apply_reason, "field 'tvApplyReason'", TextView.class);
        target.tvApplyDeny = Utils.findRequiredViewAsType(source, R.id.tv_apply_deny, "field 'tvApplyDeny'", TextView.class);
        target.tvApplyAgree = Utils.findRequiredViewAsType(source, R.id.tv_apply_agree, "field 'tvApplyAgree'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupApprovalAdapter.ViewHolder target = this.target;
        // Reading the target into a local and nulling the field first makes a second unbind throw
        // IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.civApplyHead = null;
        target.tvApplyName = null;
        target.tvApplyGroupName = null;
        target.tvApplyReason = null;
        target.tvApplyDeny = null;
        target.tvApplyAgree = null;
    }
}
