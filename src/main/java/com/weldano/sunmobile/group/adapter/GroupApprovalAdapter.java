/*
 * Shows pending requests to join a group as list rows and lets the user approve or refuse each
 * one. initializeViews fills a row from a GroupPendingEntity and wires its deny and agree texts to
 * two popups that the adapter owns and shares across all rows. Each click replaces the popup's
 * listener with one bound to the clicked entity before showing it. Confirming calls approvalRefuse
 * or approvalAgree, which send the request through the GroupActionImpl and, when the response code
 * is 0, drop the entity from mList, refresh the list and show a toast.
 */
package com.weldano.sunmobile.group.adapter;

import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.group.GroupPendingEntity;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.util.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class GroupApprovalAdapter extends BaseListAdapter<GroupPendingEntity> {
    /**
     * Kept because both popups are shown against this window; its context is also what the base
     * adapter receives.
     */
    private Window                 window;
    /**
     * May be null, in which case confirming a popup sends nothing and the popup stays open, since
     * only the callbacks dismiss it.
     */
    private GroupActionImpl        mActionImpl;
    /**
     * One popup per action, reused for every row; whichever row was clicked last decides the
     * entity that a confirm acts on.
     */
    private AppPopupWindow         mPopupWindowAdd;
    private AppPopupWindow         mPopupWindowRefuse;

    public GroupApprovalAdapter(Window window, List<GroupPendingEntity> list, GroupActionImpl actionImpl) {
        super(window.getContext(), list);
        this.window = window;
        mPopupWindowAdd = new AppPopupWindow();
        mPopupWindowRefuse = new AppPopupWindow();
        mActionImpl = actionImpl;
    }

    /**
     * Returns this adapter's own holder type, which is what lets initializeViews cast the base
     * holder back to it.
     */
    @Override protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override protected void initializeViews(final GroupPendingEntity pendingListEntity, BaseListAdapter.ViewHolder baseHolder, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        // 设置申请人的头像
        ViewUtils.setHeadImg(holder.civApplyHead, pendingListEntity.getUserImg());
        // 设置申请人的姓名
        (holder.tvApplyName).setText(pendingListEntity.getUserName());
        // 设置申请加入的小组名称
        String title = "‘" + pendingListEntity.getTitle() + "’";
        (holder.tvApplyGroupName).setText(title);
        // 设置申请理由
        String applyReason = context.getString(R.string.group_apply_reason, pendingListEntity.getReason());
        (holder.tvApplyReason).setText(applyReason);
        // 设置拒绝按钮点击事件
        (holder.tvApplyDeny).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mPopupWindowRefuse.setListener(new AppPopupWindow.OnClickPopupListener() {
                    @Override public void onCancelClick(View cancelView) {
                        mPopupWindowRefuse.dismiss();
                    }

                    @Override public void onSureClick(View sureView, String... content) {
                        // An empty reason is sent when the popup passes no text, so a refusal
                        // without a reason still goes through.
                        String content1 = "";
                        if (content != null && content.length > 0) {
                            content1 = content[0];
                        }
                        approvalRefuse(pendingListEntity, content1);
                    }
                });
                mPopupWindowRefuse.showJudgePopupRefuse(window);
            }
        });
        // 设置同意按钮点击事件
        (holder.tvApplyAgree).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                mPopupWindowAdd.setListener(new AppPopupWindow.OnClickPopupListener() {
                    @Override public void onCancelClick(View cancelView) {
                        mPopupWindowAdd.dismiss();
                    }

                    @Override public void onSureClick(View sureView, String... content) {
                        // Any text the popup passes is ignored; approving needs only the group and
                        // user ids.
                        approvalAgree(pendingListEntity);
                    }
                });
                // Unlike the refusal popup, this one is shown with a title and message resource.
                mPopupWindowAdd.showJudgePopupContent(window, R.string.group_popup_shenpi, R.string.dialog_group_degree);
            }
        });
    }

    private void approvalAgree(final GroupPendingEntity pendingListEntity) {
        if (mActionImpl != null) {
            mActionImpl.approvalAgree(pendingListEntity.getGroupId(), pendingListEntity.getUserId(),
                    new IApiCallbackListener<ApiResponse>() {
                        @Override public void onSuccess(ApiResponse response) {
                            // Any other code leaves the row in place, but the popup is still
                            // dismissed below.
                            if (response.getCode() == 0) {
                                // 从集合中移除
                                mList.remove(pendingListEntity);
                                // Needed after changing mList so the list redraws without the
                                // removed request.
                                notifyDataSetChanged();
                                ToastUtil.showToast(context, R.string.hint_group_appr_success);
                            }
                            mPopupWindowAdd.dismiss();
                        }

                        // On failure the popup just closes, with no toast, and the row stays.
                        @Override public void onFailure(String errorCode, String errorMessage) {
                            mPopupWindowAdd.dismiss();
                        }
                    });
        }
    }

    /**
     * Mirrors approvalAgree but also sends the reason and uses the refusal popup and toast.
     */
    private void approvalRefuse(final GroupPendingEntity pendingListEntity, String reason) {
        if (mActionImpl != null) {
            mActionImpl.approvalRefuse(pendingListEntity.getGroupId(), pendingListEntity.getUserId(),
                    reason, new IApiCallbackListener<ApiResponse>() {
                        @Override public void onSuccess(ApiResponse response) {
                            if (response.getCode() == 0) {
                                // 从集合中移除
                                mList.remove(pendingListEntity);
                                notifyDataSetChanged();
                                ToastUtil.showToast(context, R.string.hint_group_refuse);
                            }
                            mPopupWindowRefuse.dismiss();
                        }

                        @Override public void onFailure(String errorCode, String errorMessage) {
                            mPopupWindowRefuse.dismiss();
                        }
                    });
        }
    }

    @Override protected int getLayout() {
        return R.layout.item_shenpi_list;
    }

    /**
     * Fields are filled by the ButterKnife binding for this holder, using the ids in the row
     * layout.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.civ_apply_head)
        CircleImageView civApplyHead;
        @BindView(R.id.tv_apply_name)
        TextView        tvApplyName;
        @BindView(R.id.tv_apply_group_name)
        TextView        tvApplyGroupName;
        @BindView(R.id.tv_apply_reason)
        TextView        tvApplyReason;
        @BindView(R.id.tv_apply_deny)
        TextView        tvApplyDeny;
        @BindView(R.id.tv_apply_agree)
        TextView        tvApplyAgree;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
