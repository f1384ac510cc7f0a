/*
 * Binds the view fields of a GroupDetailAdapter.ViewHolder to the views inside one topic row, and
 * later clears them. The constructor looks up eight views by id under the source view, casts each
 * to its field's type and stores it in the holder. unbind() empties those same fields, and it can
 * succeed only once per binding.
 */
package com.weldano.sunmobile.group.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollGridView;

public class GroupDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GroupDetailAdapter.ViewHolder target;

  public GroupDetailAdapter$ViewHolder_ViewBinding(GroupDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is missing under source or the
    // view has another type. The row layout must therefore hold all eight ids.
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    target.tvNameTopic = Utils.findRequiredViewAsType(source, R.id.tv_name_topic, "field 'tvNameTopic'", TextView.class);
    target.tvDateTopic = Utils.findRequiredViewAsType(source, R.id.tv_date_topic, "field 'tvDateTopic'", TextView.class);
    target.tvDeleteTopic = Utils.findRequiredViewAsType(source, R.id.tv_delete_topic, "field 'tvDeleteTopic'", ImageView.class);
    target.tvContentTopic = Utils.findRequiredViewAsType(source, R.id.tv_content_topic, "field 'tvContentTopic'", TextView.class);
    target.gvImageTopic = Utils.findRequiredViewAsType(source, R.id.gv_image_topic, "field 'gvImageTopic'", NoScrollGridView.class);
    target.tvPraiseInclude = Utils.findRequiredViewAsType(source, R.id.tv_praise_include, "field 'tvPraiseInclude'", TextView.class);
    target.tvCommentInclude = Utils.findRequiredViewAsType(source, R.id.tv_comment_include, "field 'tvCommentInclude'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupDetailAdapter.ViewHolder target = this.target;
    // A second call finds target already null and fails here, so each binding is unbound at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are nulled, so this binding stops pointing
    // at the holder.
    this.target = null;

    target.civHeadImg = null;
    target.tvNameTopic = null;
    target.tvDateTopic = null;
    target.tvDeleteTopic = null;
    target.tvContentTopic = null;
    target.gvImageTopic = null;
    target.tvPraiseInclude = null;
    target.tvCommentInclude = null;
  }
}
