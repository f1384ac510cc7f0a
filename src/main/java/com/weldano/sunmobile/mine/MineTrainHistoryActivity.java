/*
 * Shows a paged list of training classes loaded through IMineActionImpl.getTrainHistoryList. A tap
 * opens either the class detail screen or its intro screen, depending on enrollment status.
 * Refresh sets the action object's page field to 1, and load-more raises it before requesting. On
 * success, page 1 replaces the rows and later pages append. On failure, a page above 1 is lowered
 * again.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.MineTrainApiResponse;
import com.weldano.sunmobile.model.app.train.CourseListEntity;
import com.weldano.sunmobile.train.TrainClassDetailActivity;
import com.weldano.sunmobile.train.TrainClassIntroActivity;
import com.weldano.sunmobile.train.adapter.TrainClassListAdapter;
import com.weldano.sunmobile.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: MineTrainHistoryActivity
 * Description:培训班列表
 */
public class MineTrainHistoryActivity extends BaseActivityWithTopList {

	private List<CourseListEntity> mListData;
	private TrainClassListAdapter mAdapter;
	private IMineActionImpl mActionImpl;

	@Override
	public void initData() {
		setTopBarTitle(R.string.mine_train_title);
		// The loading state stays up until a successful response leaves at least one class in the
		// list.
		showLoading();
		mActionImpl = new IMineActionImpl(getApplicationContext());
		mListData = new ArrayList<>();
		mAdapter = new TrainClassListAdapter(this, mListData);
		setAdapter(mAdapter);
		requestData();
	}

	private void requestData(){
		showProgressDialog(R.string.alert_load_ing);
		mActionImpl.getTrainHistoryList(new IApiCallbackListener<MineTrainApiResponse>() {
			@Override
			public void onSuccess(MineTrainApiResponse response) {
				refreshComplete();
				if(response.getCode() == 0){
					// Clearing only on page 1 means appended pages keep earlier rows. A refresh
					// swaps everything in one step.
					if(mActionImpl.page == 1) mListData.clear();
					List<CourseListEntity> list = response.getCourseList();
					if (list != null && list.size() > 0) mListData.addAll(list);

					// An empty successful result does not call showContent, so the loading state
					// set in initData remains.
					if (mListData.size() > 0) {
						showContent();
					}
					mAdapter.notifyDataSetChanged();
				}
				dismissDialog();
			}
			@Override
			public void onFailure(String code, String message) {
				dismissDialog();
				refreshComplete();
				// Example: load-more moved page from 1 to 2 and failed, so page drops back to 1.
				if (mActionImpl.page > 1) {
					mActionImpl.page--;
				}
			}
		});
	}

	@Override
	public void onWidgetClick(View v) {
	}

	@Override
	protected int getTopBarId() {
		return R.layout.include_topbar_left;
	}

	@Override
	public void onRefresh() {
		mActionImpl.page = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		mActionImpl.page++;
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position >= mListData.size()) return;
		final CourseListEntity detail = mListData.get(position);
		// The constant is compared first, so a null status picks the intro screen instead of
		// throwing. Any value other than exactly "ENROLLED" also opens the intro screen.
		Class clazz = "ENROLLED".equals(detail.getEnrollStatus())
				 ? TrainClassDetailActivity.class : TrainClassIntroActivity.class;
		Intent intent = new Intent(this, clazz);
		// Both screens get the course id under AppConstants.ACTIVITY_ID, plus the list position of
		// the tapped row.
		intent.putExtra(AppConstants.ACTIVITY_ID, detail.getCourseId());
		intent.putExtra("position", position);
		startActivity(intent);
	}

}
