/*
 * Shows announcements loaded page by page through AppActionImpl and opens a detail screen for a
 * tapped row. onRefresh and onLoadMore set the page counter on mActionImpl, then requestData
 * fetches that page and either replaces or appends rows. When the detail screen returns,
 * onActivityResult copies its read state and counts onto the tapped row, so no reload is needed.
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.main.adapter.AnnounceListAdapter;
import com.weldano.sunmobile.model.api.AnnounceListApiResponse;
import com.weldano.sunmobile.model.app.home.AnnounceEntity;
import com.weldano.sunmobile.utils.AppConstants;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 公告管理
 */
public class AnnounceListActivity extends BaseActivityWithTopList {
    /**
     * This is sent as the request code, but onActivityResult checks the result code against it.
     * The detail screen must therefore finish with this same value for its changes to be applied.
     */
    public final static int RESULT_STATE_CODE=1201;
    private AnnounceListAdapter mAdapter;
    private List<AnnounceEntity> mAnnounceList;
    /**
     * Its page field is the paging state shared by onRefresh, onLoadMore and both callbacks in
     * requestData.
     */
    private AppActionImpl mActionImpl;

    @Override
    public void initData() {
        setTopBarTitle(R.string.announce_title);
        mAnnounceList=new ArrayList<>();
        mActionImpl = new AppActionImpl(getApplicationContext());
        mAdapter=new AnnounceListAdapter(this,mAnnounceList);
        mLoadMoreListView.setAdapter(mAdapter);
        mLoadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getApplicationContext(), AnnounceDetailActivity.class);
                intent.putExtra("announceId",mAnnounceList.get(position).getAnnounceId());
                // Both row lookups use the list position as the index into mAnnounceList. The
                // position is sent under ACTIVITY_TYPE and comes back under the same key to find
                // the row to update.
                intent.putExtra(AppConstants.ACTIVITY_TYPE,position);
                startActivityForResult(intent,RESULT_STATE_CODE);
            }
        });
        this.requestData();
    }


    /**
     * 网络获取通知列表
     */
    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getAnnounceList(new IApiCallbackListener<AnnounceListApiResponse>() {
            @Override
            public void onSuccess(AnnounceListApiResponse response) {
                refreshComplete();
                // Only code 0 changes the list; any other code steps back a load-more page and
                // closes the dialog, leaving the current rows as they were.
                if(response.getCode()== 0){
                    List<AnnounceEntity> mAnnounceDataList=response.getAnnounceList();
                    // Page 1 or lower replaces the rows, and later pages append to them. For
                    // example, a refresh giving 10 rows and then a load-more giving 10 more leaves
                    // 20, while the next refresh clears back to the first page.
                    if(mActionImpl.page<=1)
                        mAnnounceList.clear();
                    // A null or empty page adds nothing and skips showContent. On page 1 the list
                    // was already cleared, so it stays empty.
                    if(mAnnounceDataList!=null&&mAnnounceDataList.size()>0){
                        mAnnounceList.addAll(mAnnounceDataList);
                        showContent();
                    }

                    mAdapter.notifyDataSetChanged();
                } else if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
                dismissDialog();
            }


            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
                dismissDialog();

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_STATE_CODE){
            if (data!=null) {
                Serializable returnedContent = data.getSerializableExtra(AppConstants.ACTIVITY_CONTENT);
                int mposition=data.getIntExtra(AppConstants.ACTIVITY_TYPE,-1);
                // The position must still fit the current list, which a refresh may have shortened
                // while the detail screen was open. The -1 default for a missing extra fails here,
                // and so does a result that is not an AnnounceEntity.
                if(returnedContent instanceof AnnounceEntity&&mposition>=0&&mposition<mAnnounceList.size()){
                    AnnounceEntity mDetailEntity=(AnnounceEntity)returnedContent;
                    // Only the read state, like total and comment total are copied onto the row;
                    // its other fields keep their list values.
                    mAnnounceList.get(mposition).setAlreadyRead(mDetailEntity.getAlreadyRead());
                    mAnnounceList.get(mposition).setZanTotal(mDetailEntity.getZanTotal());
                    mAnnounceList.get(mposition).setCommentTotal(mDetailEntity.getCommentTotal());
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public void onLoadMore() {
        // page is stepped before the request and is rolled back on failure, so a failed load
        // retries that page on the next attempt.
        mActionImpl.page++;
        this.requestData();
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void onRefresh() {
        // Page 1 makes requestData clear the old rows before adding the new ones.
        mActionImpl.page = 1;
        this.requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onWidgetClick(View view) {

    }
}
