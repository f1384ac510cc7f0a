/*
 * Fills the fields of AskInfoActivity.ViewHolder with views from an inflated header layout and
 * clears them again on request. ButterKnife.bind(this, view) in the holder's constructor reaches
 * this class by its name. The constructor does all the lookups at once, and unbind may be called
 * at most once after that.
 */
package com.weldano.sunmobile.ask;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollGridView;

public class AskInfoActivity$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which marks the binding as cleared.
   */
  private AskInfoActivity.ViewHolder target;

  public AskInfoActivity$ViewHolder_ViewBinding(AskInfoActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from source or
    // the view has another type, so the header layout must contain all thirteen ids.
    target.askCivHead = Utils.findRequiredViewAsType(source, R.id.ask_civ_head, "field 'askCivHead'", CircleImageView.class);
    target.askTvName = Utils.findRequiredViewAsType(source, R.id.ask_tv_name, "field 'askTvName'", TextView.class);
    target.askTvTime = Utils.findRequiredViewAsType(source, R.id.ask_tv_time, "field 'askTvTime'", TextView.class);
    target.askIvGoldicon = Utils.findRequiredViewAsType(source, R.id.ask_iv_goldicon, "field 'askIvGoldicon'", ImageView.class);
    target.askTvRewardnum = Utils.findRequiredViewAsType(source, R.id.ask_tv_rewardnum, "field 'askTvRewardnum'", TextView.class);
    target.askTvReward = Utils.findRequiredViewAsType(source, R.id.ask_tv_reward, "field 'askTvReward'", TextView.class);
    target.askTvContext = Utils.findRequiredViewAsType(source, R.id.ask_tv_context, "field 'askTvContext'", TextView.class);
    target.askNsgvImg = Utils.findRequiredViewAsType(source, R.id.ask_nsgv_img, "field 'askNsgvImg'", NoScrollGridView.class);
    target.askTvAddtext = Utils.findRequiredViewAsType(source, R.id.ask_tv_addtext, "field 'askTvAddtext'", TextView.class);
    target.askLlContent = Utils.findRequiredViewAsType(source, R.id.ask_ll_content, "field 'askLlContent'", LinearLayout.class);
    target.askBtAddquestion = Utils.findRequiredViewAsType(source, R.id.ask_bt_addquestion, "field 'askBtAddquestion'", Button.class);
    target.askRlAddquestion = Utils.findRequiredViewAsType(source, R.id.ask_rl_addquestion, "field 'askRlAddquestion'", RelativeLayout.class);
    target.askIvDel = Utils.findRequiredViewAsType(source, R.id.ask_iv_del, "field 'askIvDel'", ImageView.class);
  }

  @Override
  public void unbind() {
    AskInfoActivity.ViewHolder target = this.target;
    // A second unbind call ends here with an exception instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the holder outlive the header layout without keeping those
    // views reachable.
    target.askCivHead = null;
    target.askTvName = null;
    target.askTvTime = null;
    target.askIvGoldicon = null;
    target.askTvRewardnum = null;
    target.askTvReward = null;
    target.askTvContext = null;
    target.askNsgvImg = null;
    target.askTvAddtext = null;
    target.askLlContent = null;
    target.askBtAddquestion = null;
    target.askRlAddquestion = null;
    target.askIvDel = null;
  }
}
