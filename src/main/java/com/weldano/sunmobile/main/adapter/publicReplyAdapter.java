/*
 * Lists the replies under one comment as styled text. A reply to another person reads "replier, a
 * four-character segment, replied-to name, content"; otherwise it reads "replier, content". Colour
 * spans mark the names. Each row can also show a date line and, for replies with isIsAuthor()
 * equal to 1, a delete icon. Deletion is confirmed in a popup and sent through a new
 * AppActionImpl. On success the row position goes to backListener, and this adapter leaves
 * removing the item and refreshing to that listener.
 */
package com.weldano.sunmobile.main.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.List;

public class publicReplyAdapter extends BaseListAdapter<CommentReplyEntity> {

    private IResultBackListener backListener;
    private Activity mActivity;
    private String mTargetType = "";
    /**
     * Defaults to true; when false, the whole date row, delete icon included, is hidden.
     */
    private boolean isShowDate = true;

    /**
     * The two name spans share a colour but are separate objects, because a Spannable keeps a
     * given span object at only one range.
     */
    private ForegroundColorSpan mNameColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_2D96FB);
    private ForegroundColorSpan mBeNameColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_2D96FB);
    private ForegroundColorSpan mReplyColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_323232);

    public publicReplyAdapter(Activity context, List<CommentReplyEntity> list, String targetType) {
        super(context, list);
        this.mActivity = context;
        this.mTargetType = targetType;
    }

    @Override
    protected int getLayout() {
        return R.layout.group_adp_topic_reply;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void initializeViews(final CommentReplyEntity commentReplyEntity, BaseListAdapter.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String replyUserName = commentReplyEntity.getReplyUserName();
        String beReplyUserName = commentReplyEntity.getBeReplyUserName();
        // A null replier name becomes "" with length 0, so the format call and the span offsets
        // still work.
        int replyUserLength = 0;
        if (replyUserName != null) {
            replyUserLength = replyUserName.length();
        } else {
            replyUserName = "";
        }

        // The two-name form is used only when a replied-to name exists and differs from the
        // replier; an empty or identical name falls back to the single-name form.
        if (!StrUtil.isEmpty(beReplyUserName) && !beReplyUserName.equals(replyUserName)) {
            String replyContent = commentReplyEntity.getReplyContent();
            String replyStr = context.getString(R.string.group_reply, replyUserName, beReplyUserName, replyContent);
            SpannableString contentStr = new SpannableString(replyStr);
            // Offsets assume the formatted string starts with the replier's name.
            int replyUserNameLength = replyUserName.length();
            // The ClickableSpan has a no-op click, and its updateDrawState only turns off
            // underline without calling the default, so the colour comes from the
            // ForegroundColorSpans.
            contentStr.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                }
            }, 0, replyUserLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            contentStr.setSpan(mNameColorSpan, 0, replyUserNameLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            contentStr.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {

                }
            }, replyUserNameLength, 4 + replyUserNameLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Covers the four characters right after the replier's name. With "Ann" (length 3),
            // the name is coloured over 0–3, this segment over 3–7, and the replied-to name from 7
            // onward.
            contentStr.setSpan(mReplyColorSpan, replyUserNameLength, 4 + replyUserNameLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            // If the string resource changes that segment's length, these fixed offsets no longer
            // line up with the names.
            contentStr.setSpan(mBeNameColorSpan, 4 + replyUserNameLength, beReplyUserName.length() + 4 + replyUserNameLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.tvReplyContent.setText(contentStr);
        } else {
            String replyContent = commentReplyEntity.getReplyContent();
            String replyStr = context.getString(R.string.group_reply_self, replyUserName, replyContent);
            SpannableString contentStr = new SpannableString(replyStr);
            contentStr.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                }
            }, 0, replyUserLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            contentStr.setSpan(mNameColorSpan, 0, replyUserLength, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // Everything after the name, through the end of the string, takes the reply colour.
            contentStr.setSpan(mReplyColorSpan, replyUserLength, replyStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.tvReplyContent.setText(contentStr);
        }

        if (isShowDate) {
            viewHolder.rlReply.setVisibility(View.VISIBLE);
            String strByFormat = DateUtil.getStringByFormat(commentReplyEntity.getCreateDate(), "yyyy-MM-dd HH:mm");
            // The date text is set only when formatting returns a non-null value.
            if (strByFormat != null) {
                viewHolder.tvDateReply.setText(strByFormat);
            }
            //删除当前X
            if (commentReplyEntity.isIsAuthor() == 1) {
                // The delete icon shows only for replies flagged with isIsAuthor() equal to 1; the
                // else branch hides it on recycled rows.
                viewHolder.ivDeleteReply.setVisibility(View.VISIBLE);
                viewHolder.ivDeleteReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap builds its own popup, so no listener state is shared between
                        // rows.
                        final AppPopupWindow popupWindow = new AppPopupWindow();
                        popupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                            @Override
                            public void onCancelClick(View popupView) {
                                popupWindow.dismiss();
                            }

                            @Override
                            public void onSureClick(View popupView, String... ct) {
                                // Uses the reply id and row position captured when this row was
                                // bound.
                                deleteCommentReply(commentReplyEntity.getReplyId(), position);
                            }
                        });
                        popupWindow.showJudgePopupContent(mActivity.getWindow(), R.string.hint_delete_reply_title, R.string.hint_delete_reply);
                    }
                });
            } else {
                viewHolder.ivDeleteReply.setVisibility(View.GONE);
            }
        } else {
            viewHolder.rlReply.setVisibility(View.GONE);
        }
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        TextView tvReplyContent;
        RelativeLayout rlReply;
        TextView tvDateReply;
        ImageView ivDeleteReply;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * An UnderlineSpan that draws no underline.
     */
    public class NoUnderlineSpan extends UnderlineSpan {

        @Override
        public void updateDrawState(TextPaint tp) {
            tp.setUnderlineText(false);
        }
    }

    /**
     * Rows bound after this call use the new value; rows already drawn keep their old layout until
     * they are rebound.
     */
    public void setShowDate(boolean showDate) {
        isShowDate = showDate;
    }

    /**
     * 删除回复
     *
     * @param replyId
     */
    private void deleteCommentReply(int replyId, final int position) {
        // Builds a new AppActionImpl from the adapter's context for each delete.
        AppActionImpl appAction = new AppActionImpl(context);
        appAction.deleteCommentReply(replyId, mTargetType, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Only code 0 reaches backListener, and nothing happens if no listener was set;
                // onFailure is empty.
                if (response.getCode() == 0) {
                    if (backListener != null) {
                        backListener.resultBack(position);
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
            }
        });
    }

    /**
     * The listener receives the deleted reply's position and is expected to remove it from the
     * list and refresh.
     */
    public void setBackListener(IResultBackListener backListener) {
        this.backListener = backListener;
    }
}
