/*
 * Shows course search results for a query in a paged list, using the same page-counter scheme as
 * TrainClassListActivity. newInstance stores the query in the fragment arguments. initData
 * registers for EventBus; when the query is not empty, it builds the list and adapter and loads
 * page 1. A MainSearchMsgEvent delivered on the main thread replaces the query and reloads from
 * page 1. Tapping a row opens the detail screen for ENROLLED courses and the intro screen
 * otherwise.
 */
package com.weldano.sunmobile.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.train.TrainActionImpl;
import com.weldano.sunmobile.model.api.TrainClassListApiResponse;
import com.weldano.sunmobile.model.app.train.CourseListEntity;
import com.weldano.sunmobile.train.adapter.TrainClassListAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.MainSearchMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainClassListFragment extends BaseFragmentWithList {
    private TrainActionImpl mActionImpl;
    private List<CourseListEntity> mListData;
    private TrainClassListAdapter mAdapter;

    private String searchContent;
    //课程详情返回 状态码
    public static final int RESULT_STATE_CODE = 401;

    public static TrainClassListFragment newInstance(String searchContent) {
        TrainClassListFragment fragment = new TrainClassListFragment();
        Bundle args = new Bundle();
        args.putString("searchContent", searchContent);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.include_ptr_list;
    }

    @Override
    public void initData() {
        // Registration happens before the query check, so the fragment receives search events even
        // when it started with no query.
        registerEventBus();
        searchContent = getArguments().getString("searchContent");
        // A query that StrUtil.isEmpty rejects returns here, leaving the action object, list and
        // adapter unset.
        if (StrUtil.isEmpty(searchContent)) return;
        mActionImpl = new TrainActionImpl(getContext());
        mListData = new ArrayList<>();

        mLoadMoreListView.setDividerHeight(0);
        mLoadMoreListView.setOnItemClickListener(this);
        mAdapter = new TrainClassListAdapter(getContext(), mListData);
        setAdapter(mAdapter);

        onRefresh();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);

        mActionImpl.getTrainClassList(searchContent, new IApiCallbackListener<TrainClassListApiResponse>() {
            @Override
            public void onSuccess(TrainClassListApiResponse response) {
                refreshComplete();
                if (response.getCode() == 0) {
                    // A refresh clears old rows; notifyDataSetChanged then runs after every code-0
                    // response, so an empty first page shows an empty list.
                    if (mActionImpl.page == 1) {
                        mListData.clear();
                    }

                    List<CourseListEntity> list = response.getCourseList();
                    if (list != null && list.size() > 0) {
                        mListData.addAll(list);
                    }
                    notifyDataSetChanged();
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String code, String msg) {
                refreshComplete();
                // A failed load-more rolls the counter back so the same page is asked for next
                // time; a failed refresh stays on page 1.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
                dismissDialog();
            }
        });
    }

    @Override
    public void onWidgetClick(View v) {
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the success handler replace the list rather than append.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mActionImpl.page++;
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSearch(MainSearchMsgEvent event) {
        // The new query is kept for later load-more requests as well as this reload.
        searchContent = event.getSearchContent();
        onRefresh();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus() in initData, so events stop reaching a destroyed fragment.
        unregisterEventBus();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the loaded data are ignored.
        if (position >= mListData.size()) return;
        CourseListEntity item = mListData.get(position);
        Class cls;
        if ("ENROLLED".equals(item.getEnrollStatus())) {//  ENROLLED  已报名 跳转到课程详情页面
            cls = TrainClassDetailActivity.class;
        } else {
            cls = TrainClassIntroActivity.class;
        }
        Intent intent = new Intent(getContext(), cls);
        intent.putExtra(AppConstants.ACTIVITY_ID, item.getCourseId());
        // The row position goes along so a returned result can be matched to this entry.
        intent.putExtra("position", position);
        this.startActivityForResult(intent, RESULT_STATE_CODE);
    }
}
