/*
 * Binds the fifteen view fields of AskInfoAdapter.ViewHolder to children of an inflated answer
 * row, looking each one up by resource id, and sets them all back to null on unbind.
 */
package com.weldano.sunmobile.ask.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollGridView;

public class AskInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; it becomes null after the first unbind, which is how a
   * repeated unbind is detected.
   */
  private AskInfoAdapter.ViewHolder target;

  @UiThread
  public AskInfoAdapter$ViewHolder_ViewBinding(AskInfoAdapter.ViewHolder target, View source) {
    // Stored before the lookups so that unbind can later reach the same holder.
    this.target = target;

    // The divider is kept as a plain View, so its lookup does no type check, while the lookups
    // below also check that the found view is of the field's class. A missing id makes Butter
    // Knife throw with the quoted field description in the message.
    target.askViewLine = Utils.findRequiredView(source, R.id.ask_view_line, "field 'askViewLine'");
    target.askCivHead = Utils.findRequiredViewAsType(source, R.id.ask_civ_head, "field 'askCivHead'", CircleImageView.class);
    target.askTvName = Utils.findRequiredViewAsType(source, R.id.ask_tv_name, "field 'askTvName'", TextView.class);
    target.askTvTime = Utils.findRequiredViewAsType(source, R.id.ask_tv_time, "field 'askTvTime'", TextView.class);
    target.askTvZannum = Utils.findRequiredViewAsType(source, R.id.ask_tv_zannum, "field 'askTvZannum'", TextView.class);
    target.askLlZan = Utils.findRequiredViewAsType(source, R.id.ask_ll_zan, "field 'askLlZan'", LinearLayout.class);
    target.askIvBest = Utils.findRequiredViewAsType(source, R.id.ask_iv_best, "field 'askIvBest'", ImageView.class);
    target.askBtSetbest = Utils.findRequiredViewAsType(source, R.id.ask_bt_setbest, "field 'askBtSetbest'", Button.class);
    target.askTvContext = Utils.findRequiredViewAsType(source, R.id.ask_tv_context, "field 'askTvContext'", TextView.class);
    target.askNsgvImg = Utils.findRequiredViewAsType(source, R.id.ask_nsgv_img, "field 'askNsgvImg'", NoScrollGridView.class);
    target.askLlContent = Utils.findRequiredViewAsType(source, R.id.ask_ll_content, "field 'askLlContent'", LinearLayout.class);
    target.askTvZanlist = Utils.findRequiredViewAsType(source, R.id.ask_tv_zanlist, "field 'askTvZanlist'", TextView.class);
    target.askLlZanlist = Utils.findRequiredViewAsType(source, R.id.ask_ll_zanlist, "field 'askLlZanlist'", LinearLayout.class);
    target.askIvDel = Utils.findRequiredViewAsType(source, R.id.ask_iv_del, "field 'askIvDel'", ImageView.class);
    target.askIvZan = Utils.findRequiredViewAsType(source, R.id.ask_iv_zan, "field 'askIvZan'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local and the field cleared before the views are released, so a
    // second call throws instead of clearing the fields again.
    AskInfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference keeps the holder from holding the row's views alive.
    target.askViewLine = null;
    target.askCivHead = null;
    target.askTvName = null;
    target.askTvTime = null;
    target.askTvZannum = null;
    target.askLlZan = null;
    target.askIvBest = null;
    target.askBtSetbest = null;
    target.askTvContext = null;
    target.askNsgvImg = null;
    target.askLlContent = null;
    target.askTvZanlist = null;
    target.askLlZanlist = null;
    target.askIvDel = null;
    target.askIvZan = null;
  }
}
