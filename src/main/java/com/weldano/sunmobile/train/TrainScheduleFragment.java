/*
 * Shows a list of training schedule entries in a vertical RecyclerView. The host may hand the list
 * to setTrainScheduleList before or after the view exists: the list is stored, and an adapter is
 * built at once if mView is set, otherwise later by initData. A null list is replaced by an empty
 * one, and every update sets a new TrainScheduleAdapter rather than changing the old one.
 */
package com.weldano.sunmobile.train;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.model.app.train.TrainingListEntity;
import com.weldano.sunmobile.train.adapter.TrainScheduleAdapter;

import java.util.ArrayList;
import java.util.List;

public class TrainScheduleFragment extends BaseFragment {

    private RecyclerView.LayoutManager mLayoutManager;
    private List<TrainingListEntity> mTrainList;
    @BindView(R.id.recyclerview)
    RecyclerView loadMoreListView;
    private TrainScheduleAdapter mTrainScheduleAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.study_frag_infores1;
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void initWidget() {
        showContent();
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        loadMoreListView.setLayoutManager(mLayoutManager);
    }

    @Override
    public void initData() {
        // With mView still null there is nowhere to attach an adapter, so building it waits for a
        // later call.
        if (mView == null) {
            return;
        }
        updateListView();
    }

    private void updateListView() {
        // initData may run before any list has arrived, which shows an empty list until
        // setTrainScheduleList supplies one.
        if (mTrainList == null) {
            mTrainList = new ArrayList<TrainingListEntity>();
        }
        mTrainScheduleAdapter = new TrainScheduleAdapter(getActivity(), mTrainList);
        loadMoreListView.setAdapter(mTrainScheduleAdapter);
    }


    public void setTrainScheduleList(List<TrainingListEntity> trainList) {
        if (trainList == null) {
            mTrainList = new ArrayList<>();
        } else {
            mTrainList = trainList;
        }
        if (mView != null) {
            updateListView();
        }
    }
}
