/*
 * Shows the comments under a group topic, using the row layout, holder and helpers of
 * PublicCommentAdapter. It binds each comment's author, formatted date, text, like and reply
 * counts, and its nested replies. Tapping the reply count or the whole row passes a reply hint and
 * the comment to the host through mCallback. Delete and like clicks go to the inherited
 * deleteComment and praiseOperate.
 */
package com.weldano.sunmobile.group.adapter;

import android.app.Activity;
import android.view.View;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.CommentType;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.main.adapter.PublicCommentAdapter;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.home.CommentEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.DateUtil;

import java.util.List;

public class GroupDetailTopicAdapter extends PublicCommentAdapter {

    public GroupDetailTopicAdapter(Activity activity, List<CommentEntity> list, AppActionImpl actionImpl, int topicId, String type) {
        super(activity, list, actionImpl, topicId, type);
    }

    @Override
    protected void initializeViews(final CommentEntity comment, BaseListAdapter.ViewHolder holder, final int position) {
        final PublicCommentAdapter.ViewHolder h = (PublicCommentAdapter.ViewHolder) holder;
        final UserEntity user = comment.getUserEntity();
        ViewUtils.setHeadImg(h.civHeadImg, user.getUserImg());
        h.civHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumpUtil.jumpPersonInfoIntent(context, user.getUserId());
            }
        });
        h.tvNameComment.setText(user.getUserName());
        String createDate = comment.getCreateDate();
        // The raw creation date is reformatted to minute precision by DateUtil before it is shown.
        h.tvDateComment.setText(DateUtil.getStringByFormat(createDate, "yyyy-MM-dd HH:mm"));
        h.tvContentComment.setText(comment.getContent());
        String praiseNum = String.valueOf(comment.getZanTotal());
        h.tvPraiseInclude.setText(praiseNum);
        String replyNum = String.valueOf(comment.getReplyTotal());
        h.tvCommentInclude.setText(replyNum);
        ViewUtils.updateLeftPraiseUI(h.tvPraiseInclude, comment.getAlreadyZan() == 1);

        // Fills the nested reply area of this row through the inherited helper, for the same
        // comment and position.
        initCommentReply(comment, position, h);

        h.tvCommentInclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is notified only if it has registered a callback.
                if (mCallback != null) {
                    String contentHint = context.getString(R.string.hint_comment_reply_input, user.getUserName());
                    // The host gets the hint text, which includes the author's name, together with
                    // the row position, the comment id, the author and the COMMENT_REPLY type, so
                    // it can prepare a reply input.
                    mCallback.updateUI(contentHint, position, comment.getCommentId(), user, CommentType.COMMENT_REPLY);
                }
            }
        });

        // The delete button appears only on comments by the logged-in user. Every other row hides
        // it, so recycled rows stay correct.
        if (user.getUserId() == AppConstants.loginUserEntity.getUserId()) {
            h.ivDeleteComment.setVisibility(View.VISIBLE);
            h.ivDeleteComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteComment(comment.getCommentId(), position);
                }
            });
        } else {
            h.ivDeleteComment.setVisibility(View.GONE);
        }

        h.llItemComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contentHint = context.getString(R.string.hint_comment_reply_input, user.getUserName());
                mCallback.updateUI(contentHint, position, comment.getCommentId(), user, CommentType.COMMENT_REPLY);
            }
        });

        // Liking is delegated to the inherited praiseOperate, with the comment id and row
        // position.
        h.tvPraiseInclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praiseOperate(h.tvPraiseInclude, comment.getCommentId(), position);
            }
        });
    }
}
