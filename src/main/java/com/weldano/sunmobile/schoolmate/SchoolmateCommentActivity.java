/*
 * Lists comments fetched with getSelfCommentList, paging with the page counter held on
 * ISchoolmateActionImpl. Tapping a row opens SchoolmateDetailActivity with the id of the share the
 * comment belongs to. Refresh sets the counter to 1 and clears the list once the response arrives.
 * Load-more advances the counter and appends.
 */
package com.weldano.sunmobile.schoolmate;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.schoolmate.ISchoolmateActionImpl;
import com.weldano.sunmobile.model.api.SchoolmateCommentApiResponse;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateCommentEntity;
import com.weldano.sunmobile.schoolmate.adapter.SchoolmateCommentAdapter;
import com.weldano.sunmobile.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class SchoolmateCommentActivity extends BaseActivityWithTopList {
    private SchoolmateCommentAdapter mAdapter;

    private ISchoolmateActionImpl mIActionImpl;

    /**
     * The adapter is given this same list instance, so changes made here appear after
     * notifyDataSetChanged.
     */
    private List<SchoolmateCommentEntity> mCommentList;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.schoolmate_comment_title);

        mCommentList = new ArrayList<>();
        mIActionImpl = new ISchoolmateActionImpl(getApplicationContext());
        mAdapter = new SchoolmateCommentAdapter(this, mCommentList);
        mLoadMoreListView.setDividerHeight(0);
        mLoadMoreListView.setAdapter(mAdapter);
        mLoadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), SchoolmateDetailActivity.class);
                // Sends only the share id, so the detail screen loads the share by request.
                intent.putExtra(AppConstants.ACTIVITY_ID, mCommentList.get(position).getShareEntity().getShareId());
                startActivity(intent);
            }
        });
        requestData();
    }

    private void requestData() {
        showProgressDialog(R.string.alert_load_ing);
        mIActionImpl.getSelfCommentList(new IApiCallbackListener<SchoolmateCommentApiResponse>() {
            @Override
            public void onSuccess(SchoolmateCommentApiResponse response) {
                refreshComplete();
                // Only code 0 is handled; any other code leaves the list unchanged and just closes
                // the dialog.
                if (response.getCode() == 0) {
                    // The list is cleared only when a first-page response arrives, so the old rows
                    // stay visible during a refresh.
                    if(mIActionImpl.page == 1) {
                        mCommentList.clear();
                        mAdapter.notifyDataSetChanged();
                    }
                    List<SchoolmateCommentEntity> commentEntities = response.getCommentList();
                    // An empty or null page adds nothing and skips showContent.
                    if(commentEntities != null && commentEntities.size() > 0) {
                        mCommentList.addAll(commentEntities);
                        mAdapter.notifyDataSetChanged();
                        showContent();
                        mLoadMoreListView.setDividerHeight(0);
                    }
                }
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                refreshComplete();
                // Undoes the increment made by onLoadMore so that a retry asks for the same page.
                // For example, if page 3 fails the counter returns to 2, and the next load-more
                // requests 3 again; page 1 is never decremented.
                if (mIActionImpl.page > 1) {
                    mIActionImpl.page--;
                }
                dismissDialog();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onRefresh() {
        mIActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mIActionImpl.page++;
        requestData();
    }
}
