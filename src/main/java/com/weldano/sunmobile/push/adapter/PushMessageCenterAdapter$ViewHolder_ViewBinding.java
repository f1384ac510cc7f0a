/*
 * Looks up the seven views of a message-center row inside a source view and stores them in the
 * holder's fields, then sets those fields back to null on unbind. Each lookup throws if its id is
 * missing or its view has the wrong type, with the quoted field name in the message.
 */
package com.weldano.sunmobile.push.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class PushMessageCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled; null once unbind has run, which marks the bindings as
   * cleared.
   */
  private PushMessageCenterAdapter.ViewHolder target;

  @UiThread
  public PushMessageCenterAdapter$ViewHolder_ViewBinding(PushMessageCenterAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivPushImg = Utils.findRequiredViewAsType(source, R.id.iv_push_img, "field 'ivPushImg'", ImageView.class);
    target.tvPushDate = Utils.findRequiredViewAsType(source, R.id.tv_push_date, "field 'tvPushDate'", TextView.class);
    target.tvPushTitle = Utils.findRequiredViewAsType(source, R.id.tv_push_title, "field 'tvPushTitle'", TextView.class);
    target.tvPushContent = Utils.findRequiredViewAsType(source, R.id.tv_push_content, "field 'tvPushContent'", TextView.class);
    target.tvPushNumber = Utils.findRequiredViewAsType(source, R.id.tv_push_number, "field 'tvPushNumber'", TextView.class);
    target.rlPushImg = Utils.findRequiredViewAsType(source, R.id.rl_push_img, "field 'rlPushImg'", RelativeLayout.class);
    target.rlPusItem = Utils.findRequiredViewAsType(source, R.id.rl_Push_item, "field 'rlPusItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PushMessageCenterAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call finds null and throws instead of running
    // again.
    this.target = null;

    target.ivPushImg = null;
    target.tvPushDate = null;
    target.tvPushTitle = null;
    target.tvPushContent = null;
    target.tvPushNumber = null;
    target.rlPushImg = null;
    target.rlPusItem = null;
  }
}
