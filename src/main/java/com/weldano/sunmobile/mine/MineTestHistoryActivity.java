/*
 * Shows a paged list of tests loaded through IMineActionImpl.getTestHistoryList, and opens
 * ExamineTestDetailActivity for a tapped entry. The flow matches the other history lists: refresh
 * sets the action object's page field to 1, and load-more raises it before each request. On
 * success, page 1 replaces the rows and later pages append. On failure, a page above 1 is lowered
 * so it can be asked for again.
 */
package com.weldano.sunmobile.mine;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.examine.ExamineTestDetailActivity;
import com.weldano.sunmobile.examine.adapter.ExamineTestAdapter;
import com.weldano.sunmobile.model.api.MineTestApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineTestEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: MineTestHistoryActivity
 * Description:考试列表
 */
public class MineTestHistoryActivity extends BaseActivityWithTopList {

	private IMineActionImpl mActionImpl;
	/**
	 * The adapter holds this list. It is cleared and refilled in place and never reassigned after
	 * initData.
	 */
	private List<ExamineTestEntity> mTestEntityList;
	private ExamineTestAdapter mAdapter;

	@Override
	public void initData() {
		setTopBarTitle(R.string.mine_test_title);
		mActionImpl = new IMineActionImpl(getApplicationContext());
		mTestEntityList = new ArrayList<>();
		mAdapter = new ExamineTestAdapter(this,mTestEntityList);
		setAdapter(mAdapter);
		requestData();
	}

	private void requestData(){
		showProgressDialog(R.string.alert_load_ing);
		mActionImpl.getTestHistoryList(new IApiCallbackListener<MineTestApiResponse>() {
			@Override
			public void onSuccess(MineTestApiResponse response) {
				refreshComplete();
				if(response.getCode() == 0){
					// The clear happens inside the success branch. The old rows stay visible until
					// a refresh actually returns.
					if(mActionImpl.page == 1) mTestEntityList.clear();
					List<ExamineTestEntity> list = response.getTestList();
					if (list != null && list.size() > 0) mTestEntityList.addAll(list);

					// Content is shown only once at least one test is held. An empty first page
					// leaves the view as the base class left it.
					if (mTestEntityList.size() > 0) {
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
				// Example: page 4 fails after load-more, so page returns to 3. At page 1 nothing
				// is lowered.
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
		// Raised before the request so that the callback compares against the page just asked for.
		mActionImpl.page++;
		requestData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(position >= mTestEntityList.size()) return;
		Intent intent = new Intent(getApplicationContext(), ExamineTestDetailActivity.class);
		// Only the test's module id is passed on; the detail screen receives no other fields.
		intent.putExtra("moduleId",mTestEntityList.get(position).getModuleId());
		startActivity(intent);
	}

}
