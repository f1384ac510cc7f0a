/*
 * Binds the member list view of the add-member screen to its activity field and clears that field
 * on unbind.
 */
package com.weldano.sunmobile.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.widget.indexablelistview.IndexableStickyListView;

public class GroupAddMemberActivity_ViewBinding implements Unbinder {
  private GroupAddMemberActivity target;

  public GroupAddMemberActivity_ViewBinding(GroupAddMemberActivity target) {
    // With only an activity given, the root for the lookup is the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public GroupAddMemberActivity_ViewBinding(GroupAddMemberActivity target, View source) {
    this.target = target;

    // The lookup is required, so construction fails if the id is missing or the view is not an
    // IndexableStickyListView.
    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, R.id.lv_loadmore_member, "field 'mLoadMoreListView'", IndexableStickyListView.class);
  }

  @Override
  public void unbind() {
    GroupAddMemberActivity target = this.target;
    // Unbinding twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadMoreListView = null;
  }
}
