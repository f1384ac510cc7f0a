/*
 * Binds each view field of PublicCommentAdapter.ViewHolder to the child view with the matching
 * resource id inside a comment row, and clears all of those fields again when unbind is called.
 */
package com.weldano.sunmobile.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollListView;

public class PublicCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder whose fields were filled, so that unbind can clear them; it becomes null
   * after the first unbind.
   */
  private PublicCommentAdapter.ViewHolder target;

  /**
   * Each lookup searches the row view by id and casts the result to the field's type; if the id is
   * absent or the view has another type, ButterKnife throws, and the quoted field name appears in
   * that error message.
   */
  public PublicCommentAdapter$ViewHolder_ViewBinding(PublicCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.llItemComment = Utils.findRequiredViewAsType(source, R.id.ll_item_comment, "field 'llItemComment'", RelativeLayout.class);
    target.tvPraiseInclude = Utils.findRequiredViewAsType(source, R.id.tv_praise_include, "field 'tvPraiseInclude'", TextView.class);
    target.tvCommentInclude = Utils.findRequiredViewAsType(source, R.id.tv_comment_include, "field 'tvCommentInclude'", TextView.class);
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    target.tvNameComment = Utils.findRequiredViewAsType(source, R.id.tv_name_comment, "field 'tvNameComment'", TextView.class);
    target.tvDateComment = Utils.findRequiredViewAsType(source, R.id.tv_date_comment, "field 'tvDateComment'", TextView.class);
    target.ivDeleteComment = Utils.findRequiredViewAsType(source, R.id.iv_delete_comment, "field 'ivDeleteComment'", ImageView.class);
    target.tvContentComment = Utils.findRequiredViewAsType(source, R.id.tv_content_comment, "field 'tvContentComment'", TextView.class);
    // This divider field is a plain View, so it is looked up without a type cast.
    target.vLineComment = Utils.findRequiredView(source, R.id.v_line_comment, "field 'vLineComment'");
    target.lvReplyComment = Utils.findRequiredViewAsType(source, R.id.lv_reply_comment, "field 'lvReplyComment'", NoScrollListView.class);
    target.tvSelectMore = Utils.findRequiredViewAsType(source, R.id.tv_select_more, "field 'tvSelectMore'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and then nulled, so a second unbind hits the null check and
    // throws instead of clearing the fields twice.
    PublicCommentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItemComment = null;
    target.tvPraiseInclude = null;
    target.tvCommentInclude = null;
    target.civHeadImg = null;
    target.tvNameComment = null;
    target.tvDateComment = null;
    target.ivDeleteComment = null;
    target.tvContentComment = null;
    target.vLineComment = null;
    target.lvReplyComment = null;
    target.tvSelectMore = null;
  }
}
