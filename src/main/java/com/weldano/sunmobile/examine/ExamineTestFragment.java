/*
 * Shows a paged list of tests for the currently selected project. The page counter is shared by
 * refresh, load-more and the request callback. Page 1 replaces the list, and later pages are
 * appended to it. Tapping an item opens the detail screen for that item's module id. A sticky
 * project-change event restarts loading from the first page.
 */
package com.weldano.sunmobile.examine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.examine.ExamineActionImpl;
import com.weldano.sunmobile.examine.adapter.ExamineTestAdapter;
import com.weldano.sunmobile.model.api.ExamineTestListApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineTestEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamineTestFragment extends BaseFragmentWithList {

    /**
     * One-based page number. requestData copies it into the action object before each request.
     */
    private int page = 1;

    private ExamineTestAdapter mAdapter;

    private ExamineActionImpl mActionImpl;

    /**
     * Backing list owned by the adapter. It is changed in place, and the adapter is notified
     * afterwards.
     */
    private List<ExamineTestEntity> mTestEntityList;

    public static ExamineTestFragment newInstance(String type) {
        ExamineTestFragment fragment = new ExamineTestFragment();

        Bundle bundle = new Bundle();
        // Stores the given type in the arguments bundle under the study course-type key.
        bundle.putString(AppConstants.INTENT_STUDY_COURSETYPE, type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void initData() {
        showLoading();

        mActionImpl = new ExamineActionImpl(getContext());

        // The adapter keeps this exact list instance, so later code clears and fills it rather
        // than replacing it.
        mTestEntityList = new ArrayList<>();
        mAdapter = new ExamineTestAdapter(getContext(), mTestEntityList);
        setAdapter(mAdapter);

        requestData();

        // Registering may deliver a sticky project event at once, which starts a second page-1
        // load.
        registerEventBus();
    }

    private void requestData() {
        // Creates the action object if a call arrives before initData has set it.
        if (mActionImpl == null) {
            mActionImpl = new ExamineActionImpl(getContext());
        }
        mActionImpl.page = page;
        showProgressDialog(R.string.alert_load_ing);
        // Requests tests for the project in AppConstants.selectProjectEntity, so a project must be
        // selected before this runs.
        mActionImpl.getExamineTestList(AppConstants.selectProjectEntity.getId(), new IApiCallbackListener<ExamineTestListApiResponse>() {
            @Override
            public void onSuccess(ExamineTestListApiResponse examineTestListApiResponse) {
                refreshComplete();

                if (examineTestListApiResponse.getCode() == 0) {
                    List<ExamineTestEntity> testList = examineTestListApiResponse.getTestList();

                    // On page 1 the list is cleared first, so a refresh replaces earlier results;
                    // for example, page 2 adds its items after the 20 already shown.
                    if (page == 1) {
                        mTestEntityList.clear();
                    }
                    if (testList != null && testList.size() > 0) {
                        mTestEntityList.addAll(testList);
                    }

                    // Content is shown only when at least one item exists; an empty result leaves
                    // the loading or empty state unchanged.
                    if (mTestEntityList.size() > 0) {
                        showContent();
                    }
                    mAdapter.notifyDataSetChanged();
                }

                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Undoes the increment made by onLoadMore, but never moves below page 1.
                if (page > 1) {
                    page--;
                }
                refreshComplete();
                dismissDialog();
            }
        });
    }


    @Override
    public void onRefresh() {
        page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page is incremented before the request and is rolled back on failure, so a
        // failed load retries that page next time.
        page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the end of the data, such as an extra footer row, are ignored.
        if (position >= mTestEntityList.size()) {
            return;
        }

        Intent intent = new Intent(getContext(), ExamineTestDetailActivity.class);
        intent.putExtra("moduleId", mTestEntityList.get(position).getModuleId());
        startActivity(intent);
    }

    /**
     * Because the subscription is sticky, the last event posted before registration is delivered
     * as soon as the fragment registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProjectMsgEventMain(ProjectMsgEvent event) {
        MyLog.e(event.getProjectId());
        // The loading view is shown only when the event's project differs from the one currently
        // selected; in every case the list reloads from page 1.
        if (event.getProjectId() != AppConstants.selectProjectEntity.getId()) {
            showLoading();
        }
        page = 1;
        requestData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the view, since the handler updates views that no longer exist after
        // this point.
        unregisterEventBus();
    }
}
