/*
 * Binds the five header fields of a ListHeadView.HeadViewHolder to views in an inflated layout,
 * and clears them on unbind. ButterKnife.bind in the holder's constructor creates it. The fields
 * are package-private, so this class can assign them directly.
 */
package com.weldano.sunmobile.base.app;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class ListHeadView$HeadViewHolder_ViewBinding implements Unbinder {
  private ListHeadView.HeadViewHolder target;

  public ListHeadView$HeadViewHolder_ViewBinding(ListHeadView.HeadViewHolder target, View source) {
    this.target = target;

    // Each lookup is required. ButterKnife throws if the id is missing from the source view or the
    // view has another type, and the message names the field.
    target.ivSchoolmateBj = Utils.findRequiredViewAsType(source, R.id.iv_schoolmate_bj, "field 'ivSchoolmateBj'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    target.llAddShare = Utils.findRequiredViewAsType(source, R.id.ll_add_share, "field 'llAddShare'", LinearLayout.class);
    target.ivAddShare = Utils.findRequiredViewAsType(source, R.id.iv_add_share, "field 'ivAddShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListHeadView.HeadViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind fails here instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSchoolmateBj = null;
    target.tvUserName = null;
    target.civHeadImg = null;
    target.llAddShare = null;
    target.ivAddShare = null;
  }
}
