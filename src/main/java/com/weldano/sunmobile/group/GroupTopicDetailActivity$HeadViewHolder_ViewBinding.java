/*
 * Looks up each view of the topic header under a given root view and stores it in the matching
 * field of a HeadViewHolder, then clears those fields again on unbind. The constructor fills all
 * nine fields at once, and unbind nulls the same nine and drops its own target reference, so
 * unbind can succeed only once.
 */
package com.weldano.sunmobile.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollGridView;

public class GroupTopicDetailActivity$HeadViewHolder_ViewBinding implements Unbinder {
  private GroupTopicDetailActivity.HeadViewHolder target;

  public GroupTopicDetailActivity$HeadViewHolder_ViewBinding(GroupTopicDetailActivity.HeadViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view has another type, so the header layout must contain all nine ids.
    target.rlTopicHead = Utils.findRequiredViewAsType(source, R.id.rl_topic_head, "field 'rlTopicHead'", RelativeLayout.class);
    target.civHeadImg = Utils.findRequiredViewAsType(source, R.id.civ_head_img, "field 'civHeadImg'", CircleImageView.class);
    target.tvNameTopic = Utils.findRequiredViewAsType(source, R.id.tv_name_topic, "field 'tvNameTopic'", TextView.class);
    target.tvDateTopic = Utils.findRequiredViewAsType(source, R.id.tv_date_topic, "field 'tvDateTopic'", TextView.class);
    target.ivDeleteTopic = Utils.findRequiredViewAsType(source, R.id.iv_delete_topic, "field 'ivDeleteTopic'", ImageView.class);
    target.tvContentTopic = Utils.findRequiredViewAsType(source, R.id.tv_content_topic, "field 'tvContentTopic'", TextView.class);
    target.tvPraiseInclude = Utils.findRequiredViewAsType(source, R.id.tv_praise_include, "field 'tvPraiseInclude'", TextView.class);
    target.tvCommentInclude = Utils.findRequiredViewAsType(source, R.id.tv_comment_include, "field 'tvCommentInclude'", TextView.class);
    target.gvImageTopic = Utils.findRequiredViewAsType(source, R.id.gv_image_topic, "field 'gvImageTopic'", NoScrollGridView.class);
  }

  @Override
  public void unbind() {
    GroupTopicDetailActivity.HeadViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTopicHead = null;
    target.civHeadImg = null;
    target.tvNameTopic = null;
    target.tvDateTopic = null;
    target.ivDeleteTopic = null;
    target.tvContentTopic = null;
    target.tvPraiseInclude = null;
    target.tvCommentInclude = null;
    target.gvImageTopic = null;
  }
}
