/*
 * Lists groups the user can discover, with pull-to-refresh and paging. requestData asks
 * mActionImpl for the discover list, clears the data on page 1 and appends each non-empty result.
 * The adapter is created once with the window, the shared list and the action object, and is
 * notified after each successful response. onRefresh resets the page to 1 and onLoadMore
 * increments it, and a failure steps a load-more back.
 */
package com.weldano.sunmobile.group;

import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupDiscoverAdapter;
import com.weldano.sunmobile.model.api.GroupDiscoverApiResponse;
import com.weldano.sunmobile.model.app.group.GroupListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现小组界面
 *
 */
public class GroupDiscoverActivity extends BaseActivityWithTopList {

    private GroupActionImpl mActionImpl;
    private GroupDiscoverAdapter mAdapter;

    private List<GroupListEntity> mListData;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.group_popup_discover);

        mLoadMoreListView.setDividerHeight(0);
        mActionImpl = new GroupActionImpl(getApplicationContext());

        mListData = new ArrayList<>();
        requestData();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);

        // The first argument is an empty string; paging state is kept in mActionImpl.page, which
        // onRefresh and onLoadMore set before each call.
        mActionImpl.getDiscoverList("", new IApiCallbackListener<GroupDiscoverApiResponse>() {
            @Override
            public void onSuccess(GroupDiscoverApiResponse response) {
                if (response.getCode() == 0) {
                    // Only a first-page response replaces the list; later pages add to it.
                    if (mActionImpl.page == 1) {
                        mListData.clear();
                    }
                    List<GroupListEntity> list = response.getGroupList();
                    // showContent runs only when the response has groups, so an empty first page
                    // leaves the screen in whatever state it was already in.
                    if (list != null && list.size() > 0) {
                        mListData.addAll(list);
                        showContent();
                        mLoadMoreListView.setDividerHeight(0);
                    }
                    // The adapter wraps mListData itself, so later responses only need
                    // notifyDataSetChanged.
                    if (mAdapter == null) {
                        mAdapter = new GroupDiscoverAdapter(getWindow(), mListData, mActionImpl);
                        mLoadMoreListView.setAdapter(mAdapter);
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // refreshComplete and dismissDialog run for every response code, so a non-zero
                // code still ends the indicators but leaves the list as it was.
                refreshComplete();
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
                // The page is only stepped back above 1, so a failed first page keeps page at 1.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
                dismissDialog();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next successful response clear the list before adding groups.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request and is rolled back on failure, so a failed load
        // retries that page next time.
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
