/*
 * Study grid showing the top-level catalogs of the currently selected project, requested with
 * catalog id 0. Only the catalog list from each response is used; courses are ignored. Refresh
 * resets the page in StudyActionImpl to 1 and load-more increments it, and page 1 replaces the
 * list while later pages append. A ProjectMsgEvent reloads the data, and tapping a catalog opens
 * StudyCatalogListActivity with that catalog and its name as the title.
 */
package com.weldano.sunmobile.study;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseFragmentWithGrid;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.study.StudyActionImpl;
import com.weldano.sunmobile.model.api.StudyCatalogListApiResponse;
import com.weldano.sunmobile.model.app.study.CatalogEntity;
import com.weldano.sunmobile.study.adapter.StudyCatalogAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 这个界面就是学习界面
 */

public class StudyCatalogListFragment extends BaseFragmentWithGrid {

    private StudyActionImpl mIStudyAction;
    private StudyCatalogAdapter mAdapter;
    private List<CatalogEntity> mCatalogEntityList;

    @Override
    public void initWidget() {
        super.initWidget();
        showLoading();
        registerEventBus();
        // Called once during setup; nothing else in this class calls it.
        loadMoreFinish(false);
    }

    @Override
    public void initData() {
        mCatalogEntityList = new ArrayList<>();
        mAdapter = new StudyCatalogAdapter(getContext(), mCatalogEntityList);
        setAdapter(mAdapter);
        mIStudyAction = new StudyActionImpl(getContext());
        requestData();
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_ptr_grid;
    }

    private void requestData() {
        // Catalog id 0 asks for the top level; StudyCatalogListActivity returns early for ids of 0
        // or less, so only this grid requests it.
        mIStudyAction.getCourseListForCatalog(AppConstants.selectProjectEntity.getId(), 0, new IActionCallbackListener<StudyCatalogListApiResponse>() {
            @Override
            public void onSuccess(StudyCatalogListApiResponse response, Object... objects) {
                // Unlike the catalog activity, later pages append catalogs here.
                if (mIStudyAction.page == 1) {
                    mCatalogEntityList.clear();
                }
                mCatalogEntityList.addAll(response.getCatalogList());
                // An empty list keeps the loading view rather than showing empty content.
                if (mCatalogEntityList.size() > 0) {
                    showContent();
                } else {
                    showLoading();
                }
                mAdapter.notifyDataSetChanged();
                refreshComplete();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                // The page number is not rolled back here, so it keeps its incremented value after
                // a failed load-more.
                refreshComplete();

            }
        });
    }

    /**
     * Being sticky, the last ProjectMsgEvent posted before this fragment registered is also
     * delivered, on the main thread. Each event reloads whatever page mIStudyAction.page currently
     * holds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onProjectMsgEventMain(ProjectMsgEvent msgEvent) {
        MyLog.e(msgEvent.getProjectId());
        // The request takes its project id from AppConstants.selectProjectEntity, not from the
        // event.
        requestData();
    }

    @Override
    public void onRefresh() {
        mIStudyAction.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mIStudyAction.page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the end of the catalog list are ignored.
        if (position >= mCatalogEntityList.size()) {
            return;
        }
        Intent intent = new Intent(getContext(), StudyCatalogListActivity.class);
        CatalogEntity entity = mCatalogEntityList.get(position);
        intent.putExtra(AppConstants.INTENT_STUDY_CATALOGID, entity);
        intent.putExtra(AppConstants.ACTIVITY_TITLE, entity.getCatalogName());
        startActivity(intent);
    }
}
