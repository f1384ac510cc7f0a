/*
 * Binds the activity's member list view from its layout by ID and clears that reference on unbind.
 * The one-argument constructor looks the view up in the activity window's decor view.
 */
package com.weldano.sunmobile.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.indexablelistview.IndexableStickyListView;

public class GroupMemberActivity_ViewBinding implements Unbinder {
  private GroupMemberActivity target;

  public GroupMemberActivity_ViewBinding(GroupMemberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GroupMemberActivity_ViewBinding(GroupMemberActivity target, View source) {
    this.target = target;

    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.lv_loadmore_member, "field 'mLoadMoreListView'", IndexableStickyListView.class);
  }

  @Override
  public void unbind() {
    GroupMemberActivity target = this.target;
    // A second unbind call fails at once, because the first one cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMoreListView = null;
  }
}
