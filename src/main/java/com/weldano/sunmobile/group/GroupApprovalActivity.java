/*
 * Lists pending group approval entries fetched from the server. The base list activity provides
 * the list view, the pull-to-refresh and load-more callbacks and refreshComplete. initData creates
 * the list and its adapter and loads the first page. Each refresh reloads the whole list, while
 * load-more fetches nothing and just ends its indicator. The adapter receives the window and the
 * same GroupActionImpl used here. Item and widget clicks are not handled on this screen.
 */
package com.weldano.sunmobile.group;

import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupApprovalAdapter;
import com.weldano.sunmobile.model.api.GroupPendingApiResponse;
import com.weldano.sunmobile.model.app.group.GroupPendingEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 待审批
 */

public class GroupApprovalActivity extends BaseActivityWithTopList {

    private GroupActionImpl mActionImpl;

    private GroupApprovalAdapter mAdapter;

    List<GroupPendingEntity> mPendingList;

    @Override
    public void initData() {
        setTopBarTitle(R.string.group_popup_shenpi);

        mActionImpl = new GroupActionImpl(getApplicationContext());

        mPendingList = new ArrayList<>();
        // The adapter is backed by mPendingList itself. The list is changed in place and never
        // replaced, so notifyDataSetChanged is enough for the adapter to see new data.
        mAdapter = new GroupApprovalAdapter(getWindow(), mPendingList, mActionImpl);
        setAdapter(mAdapter);

        getData();
    }

    /**
     * 获取群成员审批列表
     */
    private void getData(){
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getGroupPendingList(new IApiCallbackListener<GroupPendingApiResponse>() {
            @Override
            public void onSuccess(GroupPendingApiResponse data) {
                if (data.getCode() == 0){
                    // The old rows are cleared and shown as gone first, so an empty or missing
                    // result leaves an empty list instead of stale entries. showContent runs only
                    // when entries arrive.
                    mPendingList.clear();
                    mAdapter.notifyDataSetChanged();
                    List<GroupPendingEntity> temp = data.getPendingList();
                    if (temp != null && temp.size() > 0){
                        showContent();
                        mPendingList.addAll(temp);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // The refresh indicator and the progress dialog are closed for every success code
                // and, below, on failure, so neither stays up after a request.
                refreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                refreshComplete();
                dismissDialog();
            }
        });
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadMore() {
        // There is no paging, so load-more only ends its indicator.
        refreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onWidgetClick(View v) {

    }
}
