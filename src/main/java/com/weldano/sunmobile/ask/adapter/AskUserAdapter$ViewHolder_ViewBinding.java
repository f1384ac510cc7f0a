/*
 * Binds the five view fields of an AskUserAdapter.ViewHolder to views found by id in a source
 * view, and clears them again on unbind. The constructor does every lookup at once, so the holder
 * can be used as soon as it returns, and unbind may run only once per binding.
 */
package com.weldano.sunmobile.ask.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class AskUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AskUserAdapter.ViewHolder target;

  /**
   * Each lookup fails with an exception naming the field if the id is missing from source or the
   * view found has another type.
   */
  public AskUserAdapter$ViewHolder_ViewBinding(AskUserAdapter.ViewHolder target, View source) {
    this.target = target;

    target.askRlUser = Utils.findRequiredViewAsType(source, R.id.ask_rl_user, "field 'askRlUser'", RelativeLayout.class);
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    target.ivChoiceSelect = Utils.findRequiredViewAsType(source, R.id.iv_choice_select, "field 'ivChoiceSelect'", ImageView.class);
    target.tvNameMine = Utils.findRequiredViewAsType(source, R.id.tv_name_mine, "field 'tvNameMine'", TextView.class);
    target.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    AskUserAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.askRlUser = null;
    target.civHeadImg = null;
    target.ivChoiceSelect = null;
    target.tvNameMine = null;
    target.tvUserInfo = null;
  }
}
