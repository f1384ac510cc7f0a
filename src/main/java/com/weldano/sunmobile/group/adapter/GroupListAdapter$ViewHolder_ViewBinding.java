/*
 * Connects a GroupListAdapter.ViewHolder to its row views. The constructor looks up the head image
 * and the name view by id and assigns them, and unbind later clears both fields.
 */
package com.weldano.sunmobile.group.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class GroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupListAdapter.ViewHolder target;

  public GroupListAdapter$ViewHolder_ViewBinding(GroupListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.civHeadGroup = Utils.findRequiredViewAsType(source, R.id.civ_head_group, "field 'civHeadGroup'", CircleImageView.class);
    target.tvNameGroup = Utils.findRequiredViewAsType(source, R.id.tv_name_group, "field 'tvNameGroup'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupListAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civHeadGroup = null;
    target.tvNameGroup = null;
  }
}
