/*
 * Binds the six view fields of a GroupDiscoverAdapter.ViewHolder to the views in one discover row
 * and clears them again in unbind(). A second unbind() call throws IllegalStateException.
 */
package com.weldano.sunmobile.group.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class GroupDiscoverAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupDiscoverAdapter.ViewHolder target;

  public GroupDiscoverAdapter$ViewHolder_ViewBinding(GroupDiscoverAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has another type, so
    // the row layout must contain all six ids.
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    target.tvTitleDiscover = Utils.findRequiredViewAsType(source, R.id.tv_title_discover, "field 'tvTitleDiscover'", TextView.class);
    target.tvTypeDiscover = Utils.findRequiredViewAsType(source, R.id.tv_type_discover, "field 'tvTypeDiscover'", TextView.class);
    target.tvNumberDiscover = Utils.findRequiredViewAsType(source, R.id.tv_number_discover, "field 'tvNumberDiscover'", TextView.class);
    target.tvJoinDiscover = Utils.findRequiredViewAsType(source, R.id.tv_join_discover, "field 'tvJoinDiscover'", TextView.class);
    target.tvIntroDiscover = Utils.findRequiredViewAsType(source, R.id.tv_intro_discover, "field 'tvIntroDiscover'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupDiscoverAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is cleared first, so a repeated unbind() fails at the check above.
    this.target = null;

    target.civHeadImg = null;
    target.tvTitleDiscover = null;
    target.tvTypeDiscover = null;
    target.tvNumberDiscover = null;
    target.tvJoinDiscover = null;
    target.tvIntroDiscover = null;
  }
}
