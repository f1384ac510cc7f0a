/*
 * Shows a paged list of courses loaded through IMineActionImpl.getStudyHistoryList, and opens
 * StudyInfoActivity for a tapped course. initData builds the list and adapter, then loads the
 * first page. Refresh sets the action object's page field to 1, and load-more raises it before
 * requesting. The callbacks read that same field: page 1 replaces the rows and later pages append
 * to them.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.MineStudyApiResponse;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.study.adapter.StudyCourseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: MineStudyHistoryActivity
 * Description:学习列表
 */
public class MineStudyHistoryActivity extends BaseActivityWithTopList {

	/**
	 * The adapter holds this list. It is only cleared and refilled in place, so
	 * notifyDataSetChanged picks up the new rows.
	 */
	private List<CourseEntity> mCourseEntityList;
	private StudyCourseListAdapter mAdapter;
	private IMineActionImpl mActionImpl;

	@Override
	public void initData() {
		setTopBarTitle(R.string.mine_study_title);
		mActionImpl = new IMineActionImpl(getApplicationContext());
		mCourseEntityList = new ArrayList<>();
		mAdapter = new StudyCourseListAdapter(this,mCourseEntityList);
		setAdapter(mAdapter);
		requestData();
	}

	private void requestData(){
		showProgressDialog(R.string.alert_load_ing);
		mActionImpl.getStudyHistoryList(new IApiCallbackListener<MineStudyApiResponse>() {
			@Override
			public void onSuccess(MineStudyApiResponse response) {
				refreshComplete();
				// A nonzero code leaves both the list and the page number as they were; only the
				// dialog is dismissed.
				if(response.getCode() == 0){
					if(mActionImpl.page == 1) mCourseEntityList.clear();
					List<CourseEntity> list = response.getCourseList();
					if (list != null && list.size() > 0) mCourseEntityList.addAll(list);
					// showContent runs on every successful response here, even one that leaves the
					// list empty.
					showContent();
					mAdapter.notifyDataSetChanged();
				}
				dismissDialog();
			}
			@Override
			public void onFailure(String code, String message) {
				dismissDialog();
				refreshComplete();
				// Example: load-more raised page from 2 to 3 and that request failed, so page goes
				// back to 2. A failed refresh stays at 1.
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
		// The page is raised before the request and is lowered if the request fails, so a failed
		// load retries that page next time.
		mActionImpl.page++;
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position at or past the data is ignored, e.g. 5 when 5 courses are loaded. Otherwise
		// the whole CourseEntity is passed under the key "Course".
		if(position >= mCourseEntityList.size()) return;
		CourseEntity course = mCourseEntityList.get(position);
		Intent intent = new Intent(getApplicationContext(),StudyInfoActivity.class);
		intent.putExtra("Course",course);
		startActivity(intent);
	}

}
