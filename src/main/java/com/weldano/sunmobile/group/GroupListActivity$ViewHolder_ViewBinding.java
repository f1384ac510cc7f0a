/*
 * Binds the four views of the list popup layout into a GroupListActivity.ViewHolder and clears
 * them again. The constructor looks up each view by id in source and fails if one is absent or of
 * the wrong type. unbind nulls the same fields and may run only once per binding.
 */
package com.weldano.sunmobile.group;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class GroupListActivity$ViewHolder_ViewBinding implements Unbinder {
  private GroupListActivity.ViewHolder target;

  public GroupListActivity$ViewHolder_ViewBinding(GroupListActivity.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPopupCreate = Utils.findRequiredViewAsType(source, R.id.tv_popup_create, "field 'tvPopupCreate'", TextView.class);
    target.tvPopupDiscover = Utils.findRequiredViewAsType(source, R.id.tv_popup_discover, "field 'tvPopupDiscover'", TextView.class);
    target.vPopupLine = Utils.findRequiredView(source, R.id.v_popup_line, "field 'vPopupLine'");
    target.tvPopupShenpi = Utils.findRequiredViewAsType(source, R.id.tv_popup_shenpi, "field 'tvPopupShenpi'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupListActivity.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPopupCreate = null;
    target.tvPopupDiscover = null;
    target.vPopupLine = null;
    target.tvPopupShenpi = null;
  }
}
