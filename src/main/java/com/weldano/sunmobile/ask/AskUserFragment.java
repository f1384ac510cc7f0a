/*
 * Shows one tab's list of users for a search type, loaded page by page through
 * AskActionImpl.getAskWhoList. Paging state is mActionImpl.page: refresh resets it to 1, load-more
 * raises it, and a failed request lowers it again. A page-1 response replaces the rows, and later
 * pages append to them. An empty or ALREADY type sends no request; its rows come only from
 * setRelationList.
 */
package com.weldano.sunmobile.ask;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ask.adapter.AskUserAdapter;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.model.api.AskWhoUserApiResponse;
import com.weldano.sunmobile.model.app.mine.MineRelationEntity;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @descrip: 选择人的Fragment
 */

public class AskUserFragment extends BaseFragmentWithList {

    private List<MineRelationEntity> mRelationList = new ArrayList<>();
    private AskUserAdapter mAdapter;
    private AskActionImpl mActionImpl;

    private String mSearchType;

    /**
     * The search type travels in the arguments Bundle, which initData reads back.
     */
    public static AskUserFragment newInstance(String type) {
        AskUserFragment userFragment = new AskUserFragment();
        Bundle args = new Bundle();
        args.putString("searchType", type);
        userFragment.setArguments(args);
        return userFragment;
    }

    @Override
    public void initData() {
        showLoading();

        mSearchType = getArguments().getString("searchType");

        mActionImpl = new AskActionImpl(getContext());
        // The adapter shares mRelationList, so the list is changed in place and then notified.
        mAdapter = new AskUserAdapter(getActivity(), mRelationList, mSearchType);
        setAdapter(mAdapter);
        getData();
    }

    /**
     * 获取所有用户
     */
    private void getData() {
        // An empty type or ALREADY makes no request and only ends the refresh state.
        if(StrUtil.isEmpty(mSearchType) || "ALREADY".equals(mSearchType)) {
            MyLog.i("mSearchType == null: mSearchType is not null");
            refreshComplete();
            return;
        }
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getAskWhoList(mSearchType, new IActionCallbackListener<AskWhoUserApiResponse>() {
            @Override
            public void onSuccess(AskWhoUserApiResponse response, Object... args) {
                dismissDialog();
                // A non-zero code leaves the rows untouched and only ends the refresh state.
                if (response.getCode() == 0) {
                    // Page 1 replaces the rows and later pages append. A refresh clears and
                    // refills the list, while load-more adds below the existing rows.
                    if (mActionImpl.page == 1) {
                        mRelationList.clear();
                    }
                    List<MineRelationEntity> relationList = response.getRelationList();
                    if (relationList != null && relationList.size() > 0) {
                        mRelationList.addAll(relationList);
                    }
                    // showContent is called only once there are rows.
                    if (mRelationList.size() > 0) {
                        showContent();
                    }
                    mAdapter.notifyDataSetChanged();
                }
                refreshComplete();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                dismissDialog();
                refreshComplete();
                // Rolls back a failed load-more but never goes below 1. A failure on page 3 leaves
                // page 2, so the next load-more asks for 3 again.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
            }
        });
    }

    /**
     * 刷新数据
     */
    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the success path clear the old rows.
        mActionImpl.page = 1;
        getData();
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The page number advances before the request and is rolled back if that request fails,
        // so a failed load retries that page next time.
        mActionImpl.page ++;
        getData();
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 设置已选择的数据
     */
    public void setRelationList(List<MineRelationEntity> mapList) {
        // A non-empty list replaces the rows; an empty list clears them and refreshes the adapter.
        if (mapList != null && mRelationList != null) {
            // Rows are copied out of mapList rather than aliased, so later changes to that list
            // are not seen here.
            mRelationList.clear();
            mAdapter.notifyDataSetChanged();
            mRelationList.addAll(mapList);
            if (mRelationList.size() > 0) {
                showContent();
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
