/*
 * Renders each CommentEntity as a row showing the author's avatar, name, date and text, its praise
 * and reply counts, and a nested list of replies backed by publicReplyAdapter. Taps on the reply
 * count or on a reply go to mCallback.updateUI, which opens reply input in the host. Praise taps
 * go through ViewUtils.praiseOperate and then zanSuccessUpdate. Delete taps pass through a confirm
 * popup and then mAppActionImpl.deleteCommentReply. Results are written back into the entities in
 * mList and the list is re-notified. The target id and type given to the constructor go with every
 * network call, and the type also picks the praise type.
 */
package com.weldano.sunmobile.main.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.CommentType;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.OnClickReplyCallback;
import com.weldano.sunmobile.base.OnPraiseClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.ReplyApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.home.CommentEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollListView;

import java.util.List;

public class PublicCommentAdapter extends BaseListAdapter<CommentEntity> {

    private Activity mActivity;
    private AppActionImpl mAppActionImpl;
    /**
     * Created on the first delete tap and reused afterwards; its listener is replaced on every tap
     * so it acts on the row that was tapped last.
     */
    private AppPopupWindow mDeletePopupWindow;
    /**
     * Stays null until setCallback is called; reply taps check for null and do nothing until then.
     */
    protected OnClickReplyCallback mCallback;
    private int mTargetId;
    /**
     * Forwarded to the reply adapter and the delete and reply-list requests; praiseOperate only
     * acts for "C", "T" or "I".
     */
    protected String mTargetType = "";

    public PublicCommentAdapter(Activity context, List<CommentEntity> list, AppActionImpl appActionImpl, int targetId, String targetType) {
        super(context, list);
        this.mAppActionImpl = appActionImpl;
        this.mActivity = context;
        this.mTargetId = targetId;
        this.mTargetType = targetType;
    }

    @Override
    protected int getLayout() {
        return R.layout.group_adp_topic_detaillist;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void initializeViews(final CommentEntity commentEntity, BaseListAdapter.ViewHolder holder, final int position) {
        // The cast holds because getViewHolder always builds this class's ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The comment's user is dereferenced without a check, so every entity must carry a
        // non-null UserEntity.
        final UserEntity user = commentEntity.getUserEntity();
        ViewUtils.setHeadImg(viewHolder.civHeadImg, user.getUserImg());
        viewHolder.civHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumpUtil.jumpPersonInfoIntent(context, user.getUserId());
            }
        });
        viewHolder.tvNameComment.setText(user.getUserName());
        String createDate = commentEntity.getCreateDate();
        viewHolder.tvDateComment.setText(DateUtil.getStringByFormat(createDate, "yyyy-MM-dd HH:mm"));
        viewHolder.tvContentComment.setText(commentEntity.getContent());
        viewHolder.tvPraiseInclude.setText(String.valueOf(commentEntity.getZanTotal()));
        viewHolder.tvCommentInclude.setText(String.valueOf(commentEntity.getReplyTotal()));

        // An alreadyZan value of 1 marks the comment as praised by the current user; any other
        // value draws it as not praised.
        ViewUtils.updateLeftPraiseUI(viewHolder.tvPraiseInclude, commentEntity.getAlreadyZan() == 1);

        initCommentReply(commentEntity, position, viewHolder);

        //点赞和评论
        viewHolder.tvCommentInclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCallback != null) {
                    String hint = context.getString(R.string.hint_comment_reply_input, user.getUserName());
                    // Opens reply input aimed at the comment itself: it passes the comment id, the
                    // logged-in user and COMMENT_REPLY, plus the row position so the callback can
                    // find the row.
                    mCallback.updateUI(hint, position, commentEntity.getCommentId(),
                            AppConstants.loginUserEntity, CommentType.COMMENT_REPLY);
                }
            }
        });

        //删除当前
        if (user.getUserId() == AppConstants.loginUserEntity.getUserId()) {
            // The icon is shown only on the logged-in user's own comments; because rows are
            // recycled, the else branch must hide it again for other authors.
            viewHolder.ivDeleteComment.setVisibility(View.VISIBLE);
            viewHolder.ivDeleteComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteComment(commentEntity.getCommentId(), position);
                }
            });
        } else {
            viewHolder.ivDeleteComment.setVisibility(View.GONE);
        }

        viewHolder.tvPraiseInclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                praiseOperate(viewHolder.tvPraiseInclude, commentEntity.getCommentId(), position);
            }
        });
    }

    /**
     * Builds a fresh publicReplyAdapter on every bind, over the entity's own reply list, so
     * removals and reloads act on that same list object.
     */
    protected void initCommentReply(final CommentEntity commentEntity, final int position, final ViewHolder viewHolder) {
        final List<CommentReplyEntity> replyList = commentEntity.getReplyList();
        if (replyList != null && replyList.size() > 0) {
            viewHolder.vLineComment.setVisibility(View.VISIBLE);
            viewHolder.lvReplyComment.setVisibility(View.VISIBLE);
            final publicReplyAdapter adapter = new publicReplyAdapter(mActivity, replyList, mTargetType);
            adapter.setBackListener(new IResultBackListener() {
                @Override
                public void resultBack(int position) {
                    // Runs after a reply is deleted on the server. It lowers the total, updates
                    // the count text, removes the item from the shared list, and hides the divider
                    // once no replies are left.
                    commentEntity.setReplyTotal(commentEntity.getReplyTotal() - 1);
                    viewHolder.tvCommentInclude.setText(String.valueOf(commentEntity.getReplyTotal()));
                    replyList.remove(position);
                    adapter.notifyDataSetChanged();
                    if (replyList.size() <= 0) {
                        viewHolder.vLineComment.setVisibility(View.GONE);
                    }
                }
            });
            viewHolder.lvReplyComment.setAdapter(adapter);
            viewHolder.lvReplyComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int replyPosition, long id) {
                    // Tapping another user's reply opens input addressed to that replier, using
                    // the reply id and the REPLY type; tapping one of your own replies does
                    // nothing. The position passed is the outer comment's row.
                    if (mCallback != null) {
                        CommentReplyEntity replyEntity = replyList.get(replyPosition);
                        if (replyEntity.getReplyUserId() != AppConstants.loginUserEntity.getUserId()) {
                            String hint = context.getString(R.string.hint_comment_reply_input, replyEntity.getReplyUserName());
                            // Only the name and id are filled, which is all the callback receives
                            // about the person being answered.
                            UserEntity replyUser = new UserEntity();
                            replyUser.setUserName(replyEntity.getReplyUserName());
                            replyUser.setUserId(replyEntity.getReplyUserId());
                            mCallback.updateUI(hint, position, replyEntity.getReplyId(),
                                    replyUser, CommentType.REPLY);
                            //清除回复列表的焦点
                            viewHolder.lvReplyComment.clearFocus();
                        }
                    }
                }
            });

            // "See more" appears when the server total exceeds the loaded count; for example, a
            // total of 5 with 2 loaded passes "3" into the label.
            if (commentEntity.getReplyTotal() > replyList.size()) {
                viewHolder.tvSelectMore.setVisibility(View.VISIBLE);
                String contents = context.getString(R.string.group_select_more_reply, "" + (commentEntity.getReplyTotal() - replyList.size()));
                viewHolder.tvSelectMore.setText(contents);
                viewHolder.tvSelectMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getMoreReplyList(commentEntity);
                    }
                });
            } else {
                viewHolder.tvSelectMore.setVisibility(View.GONE);
            }
        } else {
            viewHolder.vLineComment.setVisibility(View.GONE);
            viewHolder.lvReplyComment.setVisibility(View.GONE);
            viewHolder.tvSelectMore.setVisibility(View.GONE);
        }
    }

    protected void getMoreReplyList(final CommentEntity commentEntity) {
        // Sends the comment id, the target id and type, then 0 and the current reply total; a
        // failure is ignored, leaving the row as it was.
        mAppActionImpl.getRestReplyList(commentEntity.getCommentId(), mTargetId, mTargetType, 0, commentEntity.getReplyTotal(), new IApiCallbackListener<ReplyApiResponse>() {

            @Override
            public void onSuccess(ReplyApiResponse response) {
                // Only code 0 with a non-empty list changes anything; otherwise the loaded replies
                // stay as they are.
                if (response.getCode() == 0) {
                    List<CommentReplyEntity> replyList = response.getReplyList();
                    if (replyList != null && replyList.size() > 0) {
                        // Replaces the contents in place rather than swapping lists. After the
                        // refresh, initCommentReply finds the total no larger than the size, so
                        // "see more" is hidden.
                        List<CommentReplyEntity> data = commentEntity.getReplyList();
                        data.clear();
                        data.addAll(replyList);
                        PublicCommentAdapter.this.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Maps the target type to the praise type, so "T" becomes "T_M"; an unknown type returns
     * before any request is made.
     */
    protected void praiseOperate(TextView praiseTv, int commentId, int position) {
        String praiseType;
        switch (mTargetType) {
            case "C":
                praiseType = "C_M";
                break;
            case "T":
                praiseType = "T_M";
                break;
            case "I":
                praiseType = "I_M";
                break;
            default:
                return;
        }
        // ViewUtils.praiseOperate sends the request and calls zanSuccess only after it succeeds,
        // so the local toggle follows the server.
        ViewUtils.praiseOperate(praiseTv, commentId, position, praiseType, new OnPraiseClickListener() {
            @Override
            public void zanSuccess(TextView praiseTv, int commentId, int position) {
                zanSuccessUpdate(praiseTv, position);
            }
        });
    }

    /**
     * Toggles the praise state of the entity at this position. For example, praised with 4 becomes
     * unpraised with 3, and unpraised with 4 becomes praised with 5. The position must still match
     * mList when the request returns.
     */
    protected void zanSuccessUpdate(TextView praiseTv, int position) {
        CommentEntity commentEntity = mList.get(position);
        int zanTotal = commentEntity.getZanTotal();
        if (commentEntity.getAlreadyZan() == 1) {
            commentEntity.setAlreadyZan(0);
            zanTotal--;
            commentEntity.setZanTotal(zanTotal);
        } else {
            commentEntity.setAlreadyZan(1);
            zanTotal++;
            commentEntity.setZanTotal(zanTotal);
        }
        praiseTv.setText(String.valueOf(commentEntity.getZanTotal()));
        ViewUtils.updateLeftPraiseUI(praiseTv, commentEntity.getAlreadyZan() == 1);

    }

    /**
     * 删除评论
     */
    protected void deleteComment(final int deleteId, final int position) {
        if (mDeletePopupWindow == null) {
            mDeletePopupWindow = new AppPopupWindow();
        }
        // The new listener captures this call's deleteId and position, replacing whatever an
        // earlier tap had set.
        mDeletePopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onCancelClick(View popupView) {
                mDeletePopupWindow.dismiss();
            }

            @Override
            public void onSureClick(View popupView, String... ct) {
                mAppActionImpl.deleteCommentReply(deleteId, mTargetType, new IApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        ToastUtil.showToast(context, R.string.hint_delete_success);
                        // Only code 0 removes the row by its captured position and redraws the
                        // list; onFailure leaves the list untouched.
                        if (response.getCode() == 0) {
                            mList.remove(position);
                            PublicCommentAdapter.this.notifyDataSetInvalidated();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });
            }
        });
        mDeletePopupWindow.showJudgePopupContent(mActivity.getWindow(), R.string.hint_delete_comment_title, R.string.hint_delete_comment);
    }

    /**
     * The public fields are filled by ButterKnife.bind through the matching ViewHolder_ViewBinding
     * class, keyed by field name.
     */
    public static class ViewHolder extends BaseListAdapter.ViewHolder {
        public RelativeLayout llItemComment;
        public TextView tvPraiseInclude;
        public TextView tvCommentInclude;
        public CircleImageView civHeadImg;
        public TextView tvNameComment;
        public TextView tvDateComment;
        public ImageView ivDeleteComment;
        public TextView tvContentComment;
        public View vLineComment;
        public NoScrollListView lvReplyComment;
        public TextView tvSelectMore;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces any earlier callback; passing null turns off the reply-input taps.
     */
    public void setCallback(OnClickReplyCallback callback) {
        this.mCallback = callback;
    }

}
