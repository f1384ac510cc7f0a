/*
 * Shows a paged list of users tied to likes, loaded through IMineActionImpl.getZanUserList and
 * drawn with MineAttentionAdapter. Refresh sets the action object's page field to 1, and load-more
 * raises it. On success, page 1 replaces the rows and later pages append. On failure, a page above
 * 1 is lowered again.
 */
package com.weldano.sunmobile.mine;

import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.mine.adapter.MineAttentionAdapter;
import com.weldano.sunmobile.model.api.MineAttentionApiResponse;
import com.weldano.sunmobile.model.app.mine.MineRelationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Title: MineZanUserListActivity
 * Description:获赞人列表
 */

public class MineZanUserListActivity extends BaseActivityWithTopList {
	private IMineActionImpl mIMineAction;
	private MineAttentionAdapter mAdapter;
	private List<MineRelationEntity> mRelationList;

	@Override
	public void initData() {
		setTopBarTitle(R.string.mine_zan_list);
		showLoading();

		mRelationList = new ArrayList<>();
		// This screen passes the activity itself as the context, where the history lists pass the
		// application context.
		mIMineAction = new IMineActionImpl(this);
		// The adapter also receives the same action object and the "ALL" argument, so it shares
		// this page state.
		mAdapter = new MineAttentionAdapter(mIMineAction, this, mRelationList, "ALL");
		setAdapter(mAdapter);
		// Going through onRefresh sets page to 1 before the first request, so that first response
		// clears the list.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		mIMineAction.page = 1;
		requestData();
	}

	@Override
	public void onLoadMore() {
		mIMineAction.page++;
		requestData();
	}

	private void requestData(){
		showProgressDialog(R.string.alert_load_ing);
		mIMineAction.getZanUserList(new IApiCallbackListener<MineAttentionApiResponse>() {
			@Override
			public void onSuccess(MineAttentionApiResponse response) {
				refreshComplete();
				if(response.getCode() == 0){
					if(mIMineAction.page == 1) mRelationList.clear();
					List<MineRelationEntity> list = response.getRelationList();
					if (list != null && list.size() > 0) mRelationList.addAll(list);
					// An empty result after a successful call switches back to the loading state
					// instead of the content.
					if (mRelationList.size() > 0) {
						showContent();
					} else {
						showLoading();
					}
					mAdapter.notifyDataSetChanged();
				}
				dismissDialog();
			}
			@Override
			public void onFailure(String code, String message) {
				refreshComplete();
				if (mIMineAction.page > 1) {
					// Example: page 2 fails after load-more, so page returns to 1 for the next
					// attempt.
					mIMineAction.page--;
				}
				dismissDialog();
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

	/**
	 * Taps on rows do nothing on this screen.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}
}
