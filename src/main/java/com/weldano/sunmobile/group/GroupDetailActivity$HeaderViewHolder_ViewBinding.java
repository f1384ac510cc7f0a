/*
 * Finds the three notice views of a GroupDetailActivity.HeaderViewHolder inside a supplied header
 * view and assigns them to the holder's fields, and unbind clears them. It has no decor-view
 * constructor, so the caller always passes the view to search.
 */
package com.weldano.sunmobile.group;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class GroupDetailActivity$HeaderViewHolder_ViewBinding implements Unbinder {
  private GroupDetailActivity.HeaderViewHolder target;

  public GroupDetailActivity$HeaderViewHolder_ViewBinding(GroupDetailActivity.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the header layout lacks the id or the view has another class.
    target.llRootNotice = Utils.findRequiredViewAsType(source, R.id.ll_root_notice, "field 'llRootNotice'", LinearLayout.class);
    target.tvDateNotice = Utils.findRequiredViewAsType(source, R.id.tv_date_notice, "field 'tvDateNotice'", TextView.class);
    target.tvContentNotice = Utils.findRequiredViewAsType(source, R.id.tv_content_notice, "field 'tvContentNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupDetailActivity.HeaderViewHolder target = this.target;
    // A repeated unbind throws because the target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRootNotice = null;
    target.tvDateNotice = null;
    target.tvContentNotice = null;
  }
}
