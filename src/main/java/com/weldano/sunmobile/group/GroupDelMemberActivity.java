/*
 * Lets a user pick group members to remove and sends the removal to the server. initData reads the
 * group id, role and three member lists (host, admin, ordinary) from the intent. It wraps each
 * non-empty list in a titled GroupMemberCategory and hands the categories to
 * GroupDelMemberAdapter. On the top-right confirm, the selected members' user ids are joined into
 * one comma-separated string and the same members are taken out of the local lists. When the
 * server answers with code 0, the trimmed lists go back to the caller with result code 902.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupDelMemberAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.group.ContactMemberEntity;
import com.weldano.sunmobile.model.app.group.GroupMemberCategory;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ColorArgbConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 删除群成员界面
 *
 */
public class GroupDelMemberActivity extends BaseActivityWithTopList {

    /**
     * Holds -1 when the intent carries no group id, and the confirm handler then does nothing.
     */
    private int mGroupId;
    /**
     * Read from the intent's "role" extra and passed into the adapter when it is created.
     */
    private String mRole;

    private GroupDelMemberAdapter mListAdapter;
    /** 组数据集合 */
    private List<GroupMemberCategory> mCategoryList;
    /** 所有成员列表 */
    private ArrayList<ContactMemberEntity> mHostList;
    private ArrayList<ContactMemberEntity> mAdminList;
    private ArrayList<ContactMemberEntity> mMemberList;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initData() {
        showContent();
        getIntentParam();

        setTopBarTitle(R.string.group_delete_member);
        setTopRight1Text(R.string.main_sure);
        setTopRight1Visible(true);

        // The category list is cleared and rebuilt on every call, so calling initData again does
        // not duplicate sections.
        if (mCategoryList == null) {
            mCategoryList = new ArrayList<>();
        }
        mCategoryList.clear();

        // Empty or missing lists get no section; for example, with no admins only the host and
        // member headings appear, in that order.
        if (mHostList != null && mHostList.size() > 0) {
            GroupMemberCategory category = new GroupMemberCategory(getString(R.string.group_host_member));
            category.addItem(mHostList);
            mCategoryList.add(category);
        }
        if (mAdminList != null && mAdminList.size() > 0) {
            GroupMemberCategory category = new GroupMemberCategory(getString(R.string.group_admin_member));
            category.addItem(mAdminList);
            mCategoryList.add(category);
        }
        if (mMemberList != null && mMemberList.size() > 0) {
            GroupMemberCategory category = new GroupMemberCategory(getString(R.string.group_member));
            category.addItem(mMemberList);
            mCategoryList.add(category);
        }

        // The adapter keeps the same mCategoryList instance, so it is created and attached only
        // once, together with the one-pixel divider.
        if (mListAdapter == null) {
            mLoadMoreListView.setDivider(new ColorDrawable(ColorArgbConstants.COLOR_E5E5E5));
            mLoadMoreListView.setDividerHeight(1);
            mListAdapter = new GroupDelMemberAdapter(this, mCategoryList, mRole);
            mLoadMoreListView.setAdapter(mListAdapter);
        }

    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // -1 is the default getIntentParam stores when ACTIVITY_ID is absent.
                if (mGroupId == -1) {
                    return;
                }
                ArrayList<ContactMemberEntity> contacts = mListAdapter.getMemberIdList();
                StringBuilder member = new StringBuilder();
                int size = contacts.size();
                // A comma is added only between ids because of the i < size - 1 check; for
                // example, selected users 7 and 12 give "7,12".
                for (int i = 0; i < size; i++) {
                    ContactMemberEntity entity = contacts.get(i);
                    member.append(entity.getMemberListEntity().getUserId());
                    if (i < size - 1) {
                        member.append(",");
                    }
                    // The local lists are trimmed before the request is sent; they are handed back
                    // to the caller only on a code 0 response.
                    if (mHostList.contains(entity)) {
                        mHostList.remove(entity);
                    }
                    if (mAdminList.contains(entity)) {
                        mAdminList.remove(entity);
                    }
                    if (mMemberList.contains(entity)) {
                        mMemberList.remove(entity);
                    }
                }
                String memberId = member.toString();
                GroupActionImpl impl = new GroupActionImpl(getApplicationContext());
                impl.deleteGroupMember(mGroupId, memberId, new IApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        // Only code 0 counts as success; any other code, or onFailure, leaves the
                        // screen open with no message.
                        if (response.getCode() == 0) {
                            // 返回更新列表
                            Intent data = new Intent();
                            // The lists go back under the same keys they arrived on: hosts under
                            // ACTIVITY_TITLE, admins under ACTIVITY_TYPE, ordinary members under
                            // ACTIVITY_CONTENT.
                            data.putExtra(AppConstants.ACTIVITY_TITLE, mHostList);
                            data.putExtra(AppConstants.ACTIVITY_TYPE, mAdminList);
                            data.putExtra(AppConstants.ACTIVITY_CONTENT, mMemberList);
                            setResult(902, data);
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                    }
                });
            }
        };
    }

    /**
     * 获取intent数据
     */
    private void getIntentParam() {
        Intent intent = getIntent();
        mGroupId = intent.getIntExtra(AppConstants.ACTIVITY_ID, -1);
        Serializable serializable = intent.getSerializableExtra(AppConstants.ACTIVITY_TITLE);
        // The instanceof check leaves the field null when the extra is missing or is not an
        // ArrayList; the element type is not checked by the cast.
        if (serializable instanceof ArrayList) {
            mHostList = (ArrayList<ContactMemberEntity>) serializable;
        }
        serializable = intent.getSerializableExtra(AppConstants.ACTIVITY_TYPE);
        if (serializable instanceof ArrayList) {
            mAdminList = (ArrayList<ContactMemberEntity>) serializable;
        }
        serializable = intent.getSerializableExtra(AppConstants.ACTIVITY_CONTENT);
        if (serializable instanceof ArrayList) {
            mMemberList = (ArrayList<ContactMemberEntity>) serializable;
        }
        mRole = intent.getStringExtra("role");
    }

    @Override
    public void onRefresh() {
        // This screen has no paging, so both refresh and load-more only call refreshComplete.
        refreshComplete();
    }

    @Override
    public void onLoadMore() {
        refreshComplete();
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
