/*
 * Lists training courses page by page and sends a tapped course to its detail or intro screen.
 * initData sets up the top bar and an empty list shared with TrainClassListAdapter, then loads the
 * first page. onRefresh and onLoadMore set the page counter on TrainActionImpl before each
 * request; the response either replaces the list (page 1) or is appended to it. The search icon
 * opens SearchModuleActivity with the train search type. When a launched screen finishes with
 * RESULT_STATE_CODE, the status it returns is written into the list entry at the position it
 * returns.
 */
package com.weldano.sunmobile.train;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.train.TrainActionImpl;
import com.weldano.sunmobile.main.SearchModuleActivity;
import com.weldano.sunmobile.model.api.TrainClassListApiResponse;
import com.weldano.sunmobile.model.app.train.CourseListEntity;
import com.weldano.sunmobile.train.adapter.TrainClassListAdapter;
import com.weldano.sunmobile.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class TrainClassListActivity extends BaseActivityWithTopList {
    //课程详情返回 状态码
    public static final int RESULT_STATE_CODE = 401;
    private TrainActionImpl mActionImpl;
    private List<CourseListEntity> mListData;
    private TrainClassListAdapter mAdapter;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {

            @Override
            public void onTopClickListener() {
                startActivity(new Intent(TrainClassListActivity.this, SearchModuleActivity.class)
                        .putExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_TRAIN));
            }
        };
    }

    @Override
    public void initData() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.train_list_title);
        setTopRight1Img(R.drawable.main_search_gray, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);

        mActionImpl = new TrainActionImpl(getApplicationContext());
        mListData = new ArrayList<>();

        mLoadMoreListView.setDividerHeight(0);
        mAdapter = new TrainClassListAdapter(this, mListData);
        mLoadMoreListView.setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);

        // This list always sends an empty search string; TrainClassListFragment sends the user's
        // query.
        mActionImpl.getTrainClassList("", new IApiCallbackListener<TrainClassListApiResponse>() {
            @Override
            public void onSuccess(TrainClassListApiResponse response) {
                refreshComplete();
                if (response.getCode() == 0) {
                    // Page 1 means a refresh, so the old rows are cleared and the adapter is told
                    // at once, even if the new page turns out empty.
                    if (mActionImpl.page == 1) {
                        mListData.clear();
                        mAdapter.notifyDataSetChanged();
                    }

                    List<CourseListEntity> list = response.getCourseList();
                    // A null or empty page leaves the list as it is and does not call
                    // showContent().
                    if (list != null && list.size() > 0) {
                        mListData.addAll(list);
                        showContent();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // The dialog is dismissed whatever the response code.
                dismissDialog();
            }

            @Override
            public void onFailure(String code, String msg) {
                // Rolling the counter back means the next load-more asks for the same page again;
                // page 1 is never decremented.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
                refreshComplete();
                dismissDialog();
            }
        });
    }

    @Override
    public void onWidgetClick(View v) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The position comes from the finished screen's intent; the range check skips a missing
        // extra (-1) or a list that has shrunk meanwhile.
        if (resultCode == RESULT_STATE_CODE && data != null) {
            String enrollStatus = data.getStringExtra("enrollStatus");
            int position = data.getIntExtra("position", -1);
            if (position >= 0 && position < mListData.size()) {
                mListData.get(position).setEnrollStatus(enrollStatus);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler clear the list before adding results.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page counter moves forward before the request and is rolled back if the request
        // fails.
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseListEntity item = mListData.get(position);
        Class cls;
        // Enrolled courses open the detail screen directly; all others open the intro screen,
        // where the user can enroll.
        if ("ENROLLED".equals(item.getEnrollStatus())) {//  ENROLLED  已报名 跳转到课程详情页面
            cls = TrainClassDetailActivity.class;
        } else {
            cls = TrainClassIntroActivity.class;
        }
        Intent intent = new Intent(getApplicationContext(), cls);
        intent.putExtra(AppConstants.ACTIVITY_ID, item.getCourseId());
        // The row position travels with the intent so that onActivityResult can update this exact
        // entry.
        intent.putExtra("position", position);
        this.startActivityForResult(intent, RESULT_STATE_CODE);
    }
}
