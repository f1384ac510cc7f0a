/*
 * Binds the ten view fields of AskListAdapter.ViewHolder to children of an inflated question row
 * by resource id, and sets them back to null on unbind.
 */
package com.weldano.sunmobile.ask.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class AskListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by the first unbind, which lets a repeated unbind be
   * detected.
   */
  private AskListAdapter.ViewHolder target;

  @UiThread
  public AskListAdapter$ViewHolder_ViewBinding(AskListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field description when the id is absent, and also checks
    // the view against the field's class.
    target.askCivHead = Utils.findRequiredViewAsType(source, R.id.ask_civ_head, "field 'askCivHead'", CircleImageView.class);
    target.askTvName = Utils.findRequiredViewAsType(source, R.id.ask_tv_name, "field 'askTvName'", TextView.class);
    target.askTvTime = Utils.findRequiredViewAsType(source, R.id.ask_tv_time, "field 'askTvTime'", TextView.class);
    target.askTvTitle = Utils.findRequiredViewAsType(source, R.id.ask_tv_title, "field 'askTvTitle'", TextView.class);
    target.askTvReward = Utils.findRequiredViewAsType(source, R.id.ask_tv_reward, "field 'askTvReward'", TextView.class);
    target.askTvRewardnum = Utils.findRequiredViewAsType(source, R.id.ask_tv_rewardnum, "field 'askTvRewardnum'", TextView.class);
    target.askTvAnswer = Utils.findRequiredViewAsType(source, R.id.ask_tv_answer, "field 'askTvAnswer'", TextView.class);
    target.askTvAnswernum = Utils.findRequiredViewAsType(source, R.id.ask_tv_answernum, "field 'askTvAnswernum'", TextView.class);
    target.askTvState = Utils.findRequiredViewAsType(source, R.id.ask_tv_state, "field 'askTvState'", TextView.class);
    target.askIvCoin = Utils.findRequiredViewAsType(source, R.id.ask_iv_coin, "field 'askIvCoin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing the stored holder before the fields means a second call throws rather than running
    // twice.
    AskListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the holder from holding the row's views alive.
    target.askCivHead = null;
    target.askTvName = null;
    target.askTvTime = null;
    target.askTvTitle = null;
    target.askTvReward = null;
    target.askTvRewardnum = null;
    target.askTvAnswer = null;
    target.askTvAnswernum = null;
    target.askTvState = null;
    target.askIvCoin = null;
  }
}
