/*
 * Lets the user choose friends to add to an existing group. The group id arrives through the
 * intent and is read in initWidget. initData sets up the top bar and an adapter in choice mode,
 * then requests the candidate friends. Each friend is wrapped with its user name into a
 * ContactMemberEntity and bound to the indexable sticky list. The confirm button reads the
 * adapter's selection into the static mSelectMemberList and joins the user ids with commas. It
 * then saves them to the group and, on success, finishes with result code 901 and the number of
 * members chosen. Without a group id, nothing is loaded or saved.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupMemberAdapter;
import com.weldano.sunmobile.model.api.AddMemberApiResponse;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.group.ContactMemberEntity;
import com.weldano.sunmobile.model.app.group.MemberListEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.indexablelistview.IndexableStickyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加群成员界面
 */

public class GroupAddMemberActivity extends BaseActivityWithTop {

    @BindView(R.id.lv_loadmore_member)
    IndexableStickyListView mLoadMoreListView;

    private GroupMemberAdapter mAdapter;

    private GroupActionImpl mActionImpl;

    private List<ContactMemberEntity> mMemberList;

    /**
     * Public and static, so the last confirmed selection outlives this activity and is reachable
     * from other classes. Each confirm tap overwrites it.
     */
    public static ArrayList<MemberListEntity> mSelectMemberList;

    /**
     * -1 means no id was supplied. Both getData and the confirm handler stop when they see it.
     */
    private int mGroupId = -1;

    @Override
    public void initWidget() {
        Intent intent = getIntent();
        // Falls back to -1 when the extra is missing.
        mGroupId = intent.getIntExtra(AppConstants.ACTIVITY_ID, -1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_member;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initData() {
        // The loading state is only replaced when showContent runs in getData, which needs at
        // least one member to arrive.
        showLoading();
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.group_add_member);
        setTopRight1Text(R.string.main_sure);
        setTopRight1Visible(true);

        mMemberList = new ArrayList<>();
        mActionImpl = new GroupActionImpl(getApplicationContext());
        mAdapter = new GroupMemberAdapter(this);
        // The adapter is switched into its button-choice mode. The selection it keeps is read back
        // through getMemberIdList on confirm.
        mAdapter.setIsBtnChoice(true);
        mLoadMoreListView.setAdapter(mAdapter);
        mLoadMoreListView.setInterceptSpecial(true);
        getData();
    }

    /**
     * 获取可添加的群成员列表
     */
    private void getData(){
        // Without a group id no request is made, so the screen keeps its loading state.
        if (mGroupId == -1){
            return;
        }
        mActionImpl.getAddMemberList(mGroupId, new IApiCallbackListener<AddMemberApiResponse>() {
            @Override
            public void onSuccess(AddMemberApiResponse data) {
                // Only code 0 is handled; any other code leaves the list and the loading state as
                // they are.
                if (data.getCode() == 0){
                    List<MemberListEntity> temp = data.getFriendList();
                    if (temp != null && temp.size() > 0){
                        for (MemberListEntity entity : temp){
                            // Each friend is kept as the original entity plus its user name.
                            ContactMemberEntity memberEntity = new ContactMemberEntity(entity.getUserName(), entity);
                            mMemberList.add(memberEntity);
                        }
                        // The accumulated list is bound once per response. getData is only called
                        // from initData here, so entries are not appended twice.
                        mLoadMoreListView.bindDatas(mMemberList);
                    }
                    if (mMemberList.size() > 0){
                        showContent();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // On failure the server's message is shown as a toast and the screen stays as it
                // is.
                ToastUtil.showToast(getApplicationContext(), errorMsg);
            }
        });
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // The static selection is replaced before any check, so even an empty selection
                // overwrites the previous one.
                mSelectMemberList = mAdapter.getMemberIdList();
                StringBuilder sb = new StringBuilder();
                final int len = mSelectMemberList.size();
                // Joins the ids with a comma between them but not after the last one: user ids 3,
                // 7 and 9 give "3,7,9".
                for (int i = 0; i< len; i++){
                    sb.append(mSelectMemberList.get(i).getUserId());
                    if (i < (len - 1)){
                        sb.append(",");
                    }
                }

                String memberIds = sb.toString();
                // An empty string means nothing was selected, so the user is told and no request
                // is sent.
                if (StrUtil.isEmpty(memberIds)){
                    ToastUtil.showToast(getApplicationContext(), R.string.hint_not_choice);
                    return;
                }

                if (mGroupId == -1){
                    return;
                }

                mActionImpl.saveMember(mGroupId, memberIds, new IApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse data) {
                        if (data.getCode() == 0){
                            Intent intent = new Intent();
                            // len is the number of members sent. It is final so the callback can
                            // return it to the caller together with result code 901.
                            intent.putExtra(AppConstants.ACTIVITY_CONTENT, len);
                            setResult(901, intent);
                            finish();
                        }
                    }

                    // A failed save is ignored, so the screen stays open and the user can tap
                    // confirm again.
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {

                    }
                });
            }
        };
    }
}
