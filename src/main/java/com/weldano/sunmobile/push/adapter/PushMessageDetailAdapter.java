/*
 * Flattens a list of message groups into one ListView sequence in which each group adds
 * getItemCount rows. The group's last row is a date header and the others are content rows.
 * getCount, getItem and getItemViewType each walk the groups with a running offset to map a flat
 * position to a group and an index within it. Content rows reuse the message-center layout and
 * holder. Tapping one sends a read request through PushActionImpl and, when the response reports
 * the message readable, opens a screen chosen by message type.
 */
package com.weldano.sunmobile.push.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.core.push.PushActionImpl;
import com.weldano.sunmobile.examine.ExamineTestDetailActivity;
import com.weldano.sunmobile.group.GroupApprovalActivity;
import com.weldano.sunmobile.group.GroupTopicDetailActivity;
import com.weldano.sunmobile.main.AnnounceDetailActivity;
import com.weldano.sunmobile.model.api.PushMessageReadApiResponse;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.model.app.push.MessageGroupEntity;
import com.weldano.sunmobile.model.app.push.PushMessageGroupEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.schoolmate.SchoolmateDetailActivity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.AppUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.tencent.bugly.crashreport.inner.InnerAPI;

import java.util.List;

public class PushMessageDetailAdapter extends BaseAdapter {

    /**
     * Type values must stay within 0 to getViewTypeCount() - 1, as ListView requires for
     * recycling.
     */
    private final int TYPE_DATE = 1;
    private final int TYPE_CONTENT = 0;
    /**
     * Group order sets row order; null yields zero rows.
     */
    private List<PushMessageGroupEntity> mMessageGroupMap;
    private LayoutInflater mInflater;
    private BaseActivity mContext;
    private PushActionImpl mPushAction;


    public PushMessageDetailAdapter(BaseActivity mContext, List<PushMessageGroupEntity> mDataList) {
        this.mContext = mContext;
        mMessageGroupMap = mDataList;
        // Used only for the read request that each content-row tap sends.
        mPushAction = new PushActionImpl(mContext);
        // Inflates with the activity so rows get its theme.
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Recomputed on every call by summing group sizes; groups of 3 and 2 items give 5 rows.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (mMessageGroupMap != null) {
            for (PushMessageGroupEntity messageGroup : mMessageGroupMap) {
                count += messageGroup.getItemCount();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // A position equal to getCount passes this check, finds no group and falls through to
        // null.
        if (mMessageGroupMap != null && position >= 0 && position <= getCount()) {
            int count = 0;
            for (PushMessageGroupEntity groupEntity : mMessageGroupMap) {
                int itemCount = groupEntity.getItemCount();
                // With groups of 3 and 2 items, position 4 fails 4 - 0 < 3, the offset becomes 3,
                // then 4 - 3 = 1 < 2 returns item 1 of the second group.
                if (position - count < itemCount) {
                    return groupEntity.getItem(position - count);
                }
                count += itemCount;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (mMessageGroupMap != null && position >= 0 && position <= getCount()) {
            int count = 0;
            for (PushMessageGroupEntity groupEntity : mMessageGroupMap) {
                int itemCount = groupEntity.getItemCount();
                // The last index of each group is the header. With groups of 3 and 2 items,
                // positions 2 and 4 are dates and 0, 1 and 3 are content.
                if (position - count == itemCount - 1) {
                    return TYPE_DATE;
                }
                count += itemCount;
            }
        }
        return TYPE_CONTENT;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_CONTENT:
                final PushMessageCenterAdapter.ViewHolder viewHolder;
                if (convertView == null) {
                    // Inflating with a null parent ignores the layout root's layout_ attributes.
                    convertView = mInflater.inflate(R.layout.push_adp_center, null);
                    viewHolder = new PushMessageCenterAdapter.ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    Object tag = convertView.getTag();
                    // A tag of another holder type leaves viewHolder null, so the row is returned
                    // without new data.
                    if (tag instanceof PushMessageCenterAdapter.ViewHolder) {
                        viewHolder = (PushMessageCenterAdapter.ViewHolder) tag;
                    } else {
                        viewHolder = null;
                    }
                }
                Object contentObject = getItem(position);
                // Only MessageGroupEntity items are bound; the icon area is hidden, and the count
                // badge is not touched here.
                if (viewHolder != null && contentObject != null && contentObject instanceof MessageGroupEntity) {
                    final MessageGroupEntity entity = (MessageGroupEntity) contentObject;
                    viewHolder.rlPushImg.setVisibility(View.GONE);
                    viewHolder.tvPushDate.setText(entity.getCreateTime());
                    viewHolder.tvPushTitle.setText(entity.getTitle());
                    viewHolder.tvPushContent.setText(entity.getMessageContent());
                    // The listener is set again on each bind, so a recycled row acts on its
                    // current entity and position.
                    bindOnClick(viewHolder.rlPusItem, entity, position);
                }
                break;

            case TYPE_DATE:
                final TitleViewHolder titleViewHolder;
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_group_list_header, null);
                    titleViewHolder = new TitleViewHolder(convertView);
                    // The grey text colour is set only when the view is first created; recycled
                    // headers keep it.
                    titleViewHolder.tvCategoryName.setTextColor(Color.rgb(152, 152, 152));
                    convertView.setTag(titleViewHolder);
                } else {
                    Object tag = convertView.getTag();
                    if (tag instanceof TitleViewHolder) {
                        titleViewHolder = (TitleViewHolder) tag;
                    } else {
                        titleViewHolder = null;
                    }
                }
                Object object = getItem(position);
                // The header shows text only when the group's last item is a String.
                if (titleViewHolder != null && object instanceof String) {
                    String content = (String) object;
                    titleViewHolder.tvCategoryName.setGravity(Gravity.CENTER);
                    titleViewHolder.tvCategoryName.setText(content);
                }
                break;


        }
        return convertView;
    }

    private void bindOnClick(RelativeLayout relativeLayout, final MessageGroupEntity entity, final int position) {
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early whenever AppUtil.isFastClick reports true, so such taps send no
                // read request.
                if (AppUtil.isFastClick()) return;

                // Navigation waits for the read response; nothing opens until onSuccess runs.
                mPushAction.readMessage(entity.getMessageId(), entity.getMessageType(), new IApiCallbackListener<PushMessageReadApiResponse>() {
                    @Override
                    public void onSuccess(PushMessageReadApiResponse response) {
                        if (response.isRead()) {
                            intentJump(entity, position, response.getModuleId());
                        } else {
                            // The toast uses InnerAPI.context rather than the activity held by
                            // this adapter.
                            ToastUtil.showToast(InnerAPI.context, R.string.hint_resource_no);
                        }
                    }

                    @Override
                    public void onFailure(String status, String msg) {

                    }
                });
            }
        });
    }

    /**
     * Chooses by getMessageType, not by the group code the center list uses. moduleId is used only
     * for "EPASS" and position only for "QN". Branches that navigate through a helper return
     * early, and unknown types return without doing anything.
     */
    private void intentJump(MessageGroupEntity entity, int position, int moduleId) {
        Intent intent;
        switch (entity.getMessageType()) {
            case "I":
                intent = new Intent(mContext, AnnounceDetailActivity.class);
                intent.putExtra("announceId", entity.getMessageId());
                break;
            case "GAPP":
                //圈子审批列表
                intent = new Intent(mContext, GroupApprovalActivity.class);
                break;
            case "GT":
                intent = new Intent(mContext, GroupTopicDetailActivity.class);
                // The message id travels under the ACTIVITY_TYPE key here, not under an id key.
                intent.putExtra(AppConstants.ACTIVITY_TYPE, entity.getMessageId());
                break;
            case "RQ":
                // The CourseEntity carries only a name, taken from the message content, and the
                // message id as its course id.
                CourseEntity course = new CourseEntity();
                course.setCourseName(entity.getMessageContent());
                course.setCourseId(entity.getMessageId());
                intent = new Intent(mContext, StudyInfoActivity.class);
                intent.putExtra("Course", course);
                break;
            case "D":
                intent = new Intent(mContext, SchoolmateDetailActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_ID, entity.getMessageId());
                break;
            // Both types open the ask detail through IntentJumpUtil with a question built from the
            // message content and id.
            case "QA":
            case "QTU":
                KnowQuestionEntity knowQuestionEntity = new KnowQuestionEntity();
                knowQuestionEntity.setTitle(entity.getMessageContent());
                knowQuestionEntity.setKnowQuestionId(entity.getMessageId());
                IntentJumpUtil.jumpAskInfoIntent(mContext, knowQuestionEntity);
                return;
            case "RC":
                // No target yet, as for CQN: nothing opens.
                intent = null;
                break;
            case "QN":
                // Passes the flat row position along with the message id.
                ViewUtils.intentJumpSurvey(mContext,entity.getMessageId(), position);
                return;
            case "CQN":
                //todo 课后问卷
                intent=null;
                break;
            case "EPASS":
                // 在线考试
                intent = new Intent(mContext, ExamineTestDetailActivity.class);
                // The moduleId from the read response is the only extra this screen receives.
                intent.putExtra("moduleId", moduleId);
                break;
            default:
                return;
        }
        // A null intent, as for "RC" and "CQN", starts nothing.
        if (intent != null) {
            mContext.startActivity(intent);
        }
    }

    /**
     * Holds the date header's text view; the header color is set in getView at creation.
     */
    static class TitleViewHolder {
        @BindView(R.id.tv_category_name)
        TextView tvCategoryName;

        TitleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
