/*
 * Lists surveys in a pull-to-refresh, load-more list and opens a survey when its row is tapped.
 * Requests go through ExamineActionImpl, whose page field is set here before each request: refresh
 * resets it to 1, load-more increments it, and a failure rolls it back. Results fill mSurveyList,
 * the list the adapter shows. An ExamineUpdateData event, sent after a survey is answered, updates
 * that row's status without reloading.
 */
package com.weldano.sunmobile.examine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.examine.ExamineActionImpl;
import com.weldano.sunmobile.examine.adapter.ExamineSurveyAdapter;
import com.weldano.sunmobile.model.api.ExamineSurveyListApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineSurveyEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ViewUtils;
import com.weldano.sunmobile.utils.eventbus.ExamineUpdateData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试:调研
 */

public class ExamineSurveyFragment extends BaseFragmentWithList {
    private ExamineActionImpl mActionImpl;
    private List<ExamineSurveyEntity> mSurveyList;
    private ExamineSurveyAdapter mAdapter;

    /**
     * Stores the course type in the arguments bundle under the study course-type key.
     */
    public static ExamineSurveyFragment newInstance(String courseType) {
        ExamineSurveyFragment fragment = new ExamineSurveyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.INTENT_STUDY_COURSETYPE, courseType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Registered here and unregistered in onDestroyView.
        registerEventBus();
        showLoading();
        mActionImpl = new ExamineActionImpl(getContext());
        mSurveyList = new ArrayList<>();
        // The adapter shares this list object, so changing mSurveyList and calling
        // notifyDataSetChanged updates the rows.
        mAdapter = new ExamineSurveyAdapter(getActivity(), mSurveyList);
        setAdapter(mAdapter);
        requestData();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getExamineSurveyList(new IApiCallbackListener<ExamineSurveyListApiResponse>() {
            @Override
            public void onSuccess(ExamineSurveyListApiResponse response) {
                dismissDialog();
                if (response.getCode() == 0) {
                    // Page 1 means a refresh, so old rows are dropped; later pages are appended.
                    if (mActionImpl.page == 1) {
                        mSurveyList.clear();
                    }
                    List<ExamineSurveyEntity> temp = response.getQuestionNaireList();
                    if (temp != null && temp.size() > 0) {
                        mSurveyList.addAll(temp);
                    }
                    // An empty result leaves the current view as it is instead of showing content.
                    if (mSurveyList.size() > 0) {
                        showContent();
                    }
                    notifyDataSetChanged();
                }
                // Called on every success, including a nonzero code, so the pull or load indicator
                // always stops.
                refreshComplete();
            }

            @Override
            public void onFailure(String code, String message) {
                dismissDialog();
                refreshComplete();
                // Undoes the load-more increment: if loading page 3 fails, page returns to 2 and
                // the next load-more asks for 3 again; page 1 is never lowered.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the success handler clear the list before adding.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void onWidgetClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Skipped when the list is empty.
        if (mSurveyList.size() > 0) {
            requestAnswerData(mSurveyList.get(position), position);
        }
    }

    private void requestAnswerData(ExamineSurveyEntity entity, int position) {
        // Passes the row position along so the answer screen can send it back in
        // ExamineUpdateData.
        ViewUtils.intentJumpSurvey((BaseActivity) getActivity(), entity.getQnId(), position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiMsgEventUpdate(ExamineUpdateData event) {
        int position = event.getPosition();
        int actTestHistoryId = event.getActTestHistoryId();
        // Only a position inside the current list and a history id other than -1 update a row;
        // with five rows, position 2 changes the third.
        if (position >= 0 && position < mSurveyList.size() && actTestHistoryId != -1) {
            mSurveyList.get(position).setQnStatus(event.getStatus());
            mSurveyList.get(position).setActTestHistoryId(actTestHistoryId);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops event delivery once the view is gone.
        super.onDestroyView();
        unregisterEventBus();
    }
}
