/*
 * Fills the rows of a group's topic list and handles the row actions. For each topic,
 * initializeViews shows the author, date, text, counts and images. It also wires the avatar, like
 * and delete clicks. A like goes to ViewUtils.praiseOperate, and on success the row flips its
 * local like state and redraws the count. A delete opens a confirmation popup, and only after the
 * server confirms is the topic removed from the shared list and the list refreshed.
 */
package com.weldano.sunmobile.group.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.OnPraiseClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.group.TopicListEntity;
import com.weldano.sunmobile.schoolmate.adapter.OriginalImageAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.weldano.sunmobile.utils.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailAdapter extends BaseListAdapter<TopicListEntity> {
    private Activity activity;
    /**
     * Created on the first delete request and reused after that. Each request replaces its
     * listener.
     */
    private AppPopupWindow mDeletePopupWindow;
    private GroupActionImpl mActionImpl;

    private OriginalImageAdapter mGridAdapter;

    /**
     * Pixel width for each image cell, so that three cells fit across the screen after the fixed
     * margin.
     */
    private int wh = 0;

    public GroupDetailAdapter(Activity activity, List<TopicListEntity> list, GroupActionImpl actionImpl) {
        super(activity.getApplicationContext(), list);
        // For example, a 1080 px screen and a 24dp dimension of 72 px give (1080 - 72) / 3 = 336
        // px per cell.
        wh = (DisplayUtil.getScreenWidth(activity) - activity.getResources().getDimensionPixelSize(R.dimen.common_measure_24dp)) / 3;
        this.mActionImpl = actionImpl;
        this.activity = activity;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_detail_list;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * Runs for every bound row, including recycled ones. Every view whose state depends on the
     * topic is therefore set on both branches.
     */
    @Override
    protected void initializeViews(final TopicListEntity topic, BaseListAdapter.ViewHolder holder, final int position) {
        ViewHolder h = (ViewHolder) holder;
        final UserEntity user = topic.getUserEntity();
        ViewUtils.setHeadImg(h.civHeadImg, user.getUserImg());
        h.civHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentJumpUtil.jumpPersonInfoIntent(context, user.getUserId());
            }
        });
        h.tvNameTopic.setText(user.getUserName());
        String time = topic.getModifiedDate();
        // Only the text before the first space is shown, so "2020-01-02 10:30" shows as
        // "2020-01-02". A value without a space is shown whole.
        String[] split = time.split(" ");
        h.tvDateTopic.setText(split[0]);
        h.tvContentTopic.setText(topic.getTopicContent());
        String praiseNum = String.valueOf(topic.getZanTotal());
        h.tvPraiseInclude.setText(praiseNum);
        // Replaces any like listener left from the row's previous topic with one bound to this
        // topic.
        zanOperate(topic, h.tvPraiseInclude);
        ViewUtils.updateLeftPraiseUI(h.tvPraiseInclude, topic.getAlreadyZan() == 1);
        String commentNum = String.valueOf(topic.getCommentTotal());
        h.tvCommentInclude.setText(commentNum);

        // Only the logged-in user's own topics get a delete button. Other rows hide it, so a
        // recycled row never keeps a stale button.
        if (user.getUserId() == AppConstants.loginUserEntity.getUserId()) {
            h.tvDeleteTopic.setVisibility(View.VISIBLE);
            h.tvDeleteTopic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured here is the index removed from mList once the server
                    // confirms the delete.
                    deleteShare(topic.getTopicId(), position);
                }
            });
        } else {
            h.tvDeleteTopic.setVisibility(View.GONE);
        }

        ArrayList<String> listImg = topic.getTopicImgList();
        // A null or empty image list hides the grid, so a recycled row does not show the previous
        // topic's images.
        if (listImg != null && listImg.size() > 0) {
            h.gvImageTopic.setVisibility(View.VISIBLE);
            ViewUtils.showImages(activity, h.gvImageTopic, listImg, wh);
        } else {
            h.gvImageTopic.setVisibility(View.GONE);
        }
    }

    /**
     * 删除分享
     */
    private void deleteShare(final int topicId, final int position) {
        if (mDeletePopupWindow == null) {
            mDeletePopupWindow = new AppPopupWindow();
        }
        // The listener is set again on every call, so the shared popup always acts on the latest
        // topicId and position.
        mDeletePopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
            @Override
            public void onCancelClick(View v) {
                mDeletePopupWindow.dismiss();
            }

            @Override
            public void onSureClick(View v, String... param) {
                mActionImpl.deleteTopic(topicId, new IApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // A response code of 0 counts as success. Any other code, like a failure,
                        // leaves the list and the popup unchanged.
                        if (response.getCode() == 0) {
                            mList.remove(position);
                            // Rebinds every row so that positions after the removed one shift
                            // down.
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });
            }
        });
        mDeletePopupWindow.showJudgePopupContent(activity.getWindow(), R.string.dialog_delete_topic_title, R.string.dialog_delete_topic);
    }

    /**
     * 动态：zan操作
     */
    private void zanOperate(final TopicListEntity topic, final TextView tvPraiseInclude) {
        tvPraiseInclude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.praiseOperate(tvPraiseInclude, topic.getTopicId(), 0, "T", new OnPraiseClickListener() {
                    @Override
                    public void zanSuccess(TextView textView, int position, int zanTotal) {
                        int zanNum = topic.getZanTotal();
                        int alreadyStatus = topic.getAlreadyZan();
                        if (alreadyStatus == 1) {
                            topic.setZanTotal(--zanNum);
                            topic.setAlreadyZan(0);
                        } else {
                            topic.setZanTotal(++zanNum);
                            topic.setAlreadyZan(1);
                        }

                        ViewUtils.updateLeftPraiseUI(textView, topic.getAlreadyZan() == 1);
                        String praiseNum = String.valueOf(topic.getZanTotal());
                        textView.setText(praiseNum);
                    }
                });
            }
        });
    }

    /**
     * Holds the eight views of one topic row. They are filled when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.civ_head_img)
        CircleImageView civHeadImg;
        @BindView(R.id.tv_name_topic)
        TextView tvNameTopic;
        @BindView(R.id.tv_date_topic)
        TextView tvDateTopic;
        @BindView(R.id.tv_delete_topic)
        ImageView tvDeleteTopic;
        @BindView(R.id.tv_content_topic)
        TextView tvContentTopic;
        @BindView(R.id.gv_image_topic)
        NoScrollGridView gvImageTopic;
        @BindView(R.id.tv_praise_include)
        TextView tvPraiseInclude;
        @BindView(R.id.tv_comment_include)
        TextView tvCommentInclude;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
