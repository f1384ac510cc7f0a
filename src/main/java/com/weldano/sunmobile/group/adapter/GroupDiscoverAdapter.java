/*
 * Lists groups the user can discover and handles join requests. Each row shows the group's image,
 * title, open or private type, member count and description. Tapping the avatar opens the group's
 * info page. Join asks for confirmation on a public group or for a reason on a private one, then
 * calls GroupActionImpl.joinGroup. The server's reply either removes the row or marks it pending,
 * after which the row's join button shows the approving label and does nothing.
 */
package com.weldano.sunmobile.group.adapter;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.GroupInfoActivity;
import com.weldano.sunmobile.model.api.GroupDiscoverApiResponse;
import com.weldano.sunmobile.model.app.group.GroupListEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupDiscoverAdapter extends BaseListAdapter<GroupListEntity> {
    private Window window;
    /**
     * Two popups are created once in the constructor and shared by all rows. One confirms joining
     * a public group, and the other collects a reason for a private group.
     */
    private AppPopupWindow mPopupWindowAdd;
    private AppPopupWindow mPopupWindowReason;
    private GroupActionImpl mActionImpl;

    public GroupDiscoverAdapter(Window window, List<GroupListEntity> list, GroupActionImpl actionImpl) {
        super(window.getContext(), list);
        this.window = window;
        mPopupWindowAdd = new AppPopupWindow();
        mPopupWindowReason = new AppPopupWindow();
        this.mActionImpl = actionImpl;
    }

    @Override
    protected int getLayout() {
        return R.layout.item_discover_list;
    }

    @Override
    protected ViewHolder getViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void initializeViews(final GroupListEntity entity, BaseListAdapter.ViewHolder holder, final int position) {
        ViewHolder h = (ViewHolder) holder;
        ImageLoad.getInstance().displayImage(context, h.civHeadImg, entity.getGroupImg(),
                R.drawable.group_head_img, R.drawable.group_head_img);
        h.tvTitleDiscover.setText(entity.getTitle());
        // Kept final so that the join click can pick the popup that matches the group's type.
        final String groupType = entity.getOpeningDegree();
        if ("PUBLIC".equals(groupType)) {
            h.tvTypeDiscover.setText(R.string.group_discover_open);
        } else if ("PRIVATE".equals(groupType)) {
            h.tvTypeDiscover.setText(R.string.group_discover_private);
        }
        // A pending group's button does nothing; the listener a recycled row had is dropped.
        if ("PENDING".equals(entity.getGroupStatus())) {
            h.tvJoinDiscover.setOnClickListener(null);
            // The selected state marks a pending button. It is reset on the other branch so that
            // recycled rows return to normal.
            h.tvJoinDiscover.setSelected(true);
            h.tvJoinDiscover.setText(R.string.train_immediately_approving);
        } else {
            h.tvJoinDiscover.setSelected(false);
            h.tvJoinDiscover.setText(R.string.group_apply_join);
            h.tvJoinDiscover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh listener per click ties the popup's answer to this row's group and
                    // position.
                    AppPopupWindow.OnClickPopupListener popupListener = new AppPopupWindow.OnClickPopupListener() {
                        @Override
                        public void onCancelClick(View v) {
                            mPopupWindowAdd.dismiss();
                            mPopupWindowReason.dismiss();
                        }

                        @Override
                        public void onSureClick(View v, String... param) {
                            // With no parameter from the popup, as from the plain confirmation,
                            // the request is sent with an empty reason.
                            String reason = "";
                            if (param != null && param.length > 0) {
                                reason = param[0];
                            }
                            joinGroup(entity.getGroupId(), reason, position);
                        }
                    };
                    // Private groups take the reason popup. Any other type, including a missing
                    // one, takes the confirmation popup.
                    if ("PRIVATE".equals(groupType)) {
                        mPopupWindowReason.setListener(popupListener);
                        mPopupWindowReason.showJudgePopupReason(window);
                    } else {
                        mPopupWindowAdd.setListener(popupListener);
                        mPopupWindowAdd.showJudgePopupContent(window, R.string.group_apply_join, R.string.dialog_add_group);
                    }
                }
            });
        }
        // The member total is inserted into a string resource as text.
        String memberNum = context.getString(R.string.group_member_number, Integer.toString(entity.getMemberTotal()));
        h.tvNumberDiscover.setText(memberNum);
        h.tvIntroDiscover.setText(entity.getGroupDesc());
        //跳转圈子主页
        h.civHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens GroupInfoActivity for this group, passing its id under
                // AppConstants.ACTIVITY_ID.
                Intent intent = new Intent(context, GroupInfoActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_ID, entity.getGroupId());
                context.startActivity(intent);
            }
        });
    }

    /**
     * 申请加入圈子
     */
    private void joinGroup(int groupId, String reason, final int position) {
        // Sends the join request. On a code-0 reply the row at the given position is updated
        // through mList.
        mActionImpl.joinGroup(groupId, reason,
                new IApiCallbackListener<GroupDiscoverApiResponse>() {
                    @Override
                    public void onSuccess(GroupDiscoverApiResponse response) {
                        if (response.getCode() == 0) {
                            // "APPROVAL" means the user is now a member, so the group is removed
                            // from this list. "PENDING" keeps the row but stores the status, so
                            // the next bind shows the approving label with no listener.
                            if ("APPROVAL".equals(response.getGroupStatus())) {
                                mList.remove(position);
                            } else if ("PENDING".equals(response.getGroupStatus())) {
                                mList.get(position).setGroupStatus(response.getGroupStatus());
                                ToastUtil.showToast(context, R.string.hint_apply_group_success);
                            }
                            // Refreshes the list for any code-0 reply, even when the status is
                            // neither of the two handled values.
                            notifyDataSetChanged();
                        }
                        // Both popups are dismissed, because the request may have come from either
                        // one. Dismissal happens after success, after a rejecting code and after
                        // failure alike.
                        mPopupWindowAdd.dismiss();
                        mPopupWindowReason.dismiss();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        mPopupWindowAdd.dismiss();
                        mPopupWindowReason.dismiss();
                    }
                });
    }

    /**
     * Holds the six views of one discover row. They are filled when ButterKnife.bind runs in the
     * constructor.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.civ_head_img)
        CircleImageView civHeadImg;
        @BindView(R.id.tv_title_discover)
        TextView tvTitleDiscover;
        @BindView(R.id.tv_type_discover)
        TextView tvTypeDiscover;
        @BindView(R.id.tv_number_discover)
        TextView tvNumberDiscover;
        @BindView(R.id.tv_join_discover)
        TextView tvJoinDiscover;
        @BindView(R.id.tv_intro_discover)
        TextView tvIntroDiscover;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
