/*
 * Binds the four view fields of publicReplyAdapter.ViewHolder to child views of a reply row by
 * resource id, and nulls them on unbind.
 */
package com.weldano.sunmobile.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class publicReplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private publicReplyAdapter.ViewHolder target;

  public publicReplyAdapter$ViewHolder_ViewBinding(publicReplyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    // The field rlReply is bound to the view with id ll_reply; the two names differ, but the id
    // decides the binding.
    target.rlReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'rlReply'", RelativeLayout.class);
    target.tvDateReply = Utils.findRequiredViewAsType(source, R.id.tv_date_reply, "field 'tvDateReply'", TextView.class);
    target.ivDeleteReply = Utils.findRequiredViewAsType(source, R.id.iv_delete_reply, "field 'ivDeleteReply'", ImageView.class);
  }

  @Override
  public void unbind() {
    publicReplyAdapter.ViewHolder target = this.target;
    // After the first unbind the target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReplyContent = null;
    target.rlReply = null;
    target.tvDateReply = null;
    target.ivDeleteReply = null;
  }
}
