/*
 * Shows one group's announcement and topic list, with pull-to-refresh and paging. initData reads
 * the group id and role, then requestData fetches the detail for mActionImpl.page. Page 1 clears
 * the topics and fills the notice header, and every page appends its topics. The top-right buttons
 * open topic creation (request 904) and, for ADMIN and HARMAST roles, notice editing (request
 * 903). onActivityResult shows a newly edited notice or removes a topic, event bus TopicListEntity
 * events insert new topics at the top, and the header and adapter are each created lazily once and
 * shared by all these paths.
 */
package com.weldano.sunmobile.group;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.group.adapter.GroupDetailAdapter;
import com.weldano.sunmobile.model.api.GroupDetailApiResponse;
import com.weldano.sunmobile.model.app.group.TopicListEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小组详情
 *
 */
public class GroupDetailActivity extends BaseActivityWithTopList {

    /**
     * Serves as the request code for topic detail and also as the result code that asks this
     * screen to remove that topic.
     */
    public static final int RESULT_STATE_CODE = 905;

    private GroupActionImpl mActionImpl;
    private GroupDetailAdapter mAdapter;

    private List<TopicListEntity> mTopicList;

    private View mHeadView;
    private HeaderViewHolder mViewHolder;

    /** 当前用户的角色权限 */
    private String mRole = "";
    /**
     * -1 means no group id was given; requestData then only ends the refresh and returns.
     */
    private int mGroupId = -1;

    /** 小组公告内容 */
    private String mNoticeContent;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initData() {
        mGroupId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, -1);
        mRole = getIntent().getStringExtra(AppConstants.ACTIVITY_TYPE);
        setTitle();

        mActionImpl = new GroupActionImpl(getApplicationContext());
        // The page number lives on the action object, which is also handed to the adapter; refresh
        // resets it to 1 and load-more increments it.
        mActionImpl.page = 1;

        mTopicList = new ArrayList<>();
        requestData();
    }

    private void setTitle() {
        setTopBarBackText(R.string.main_back);
        setTopBarTitle(R.string.group_detail);
        setTopRight1Img(R.drawable.schoolmate_add_pic, R.dimen.common_measure_18dp, R.dimen.common_measure_18dp);
        // 仅管理员可发公告
        if ("ADMIN".equals(mRole) || "HARMAST".equals(mRole)) {
            setTopRight2Img(R.drawable.group_selector_notice, R.dimen.common_measure_19dp, R.dimen.common_measure_19dp);
        }
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                Intent intent = new Intent(getApplicationContext(), GroupEditTopicActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_ID, mGroupId);
                // onActivityResult has no branch for 904 itself; new topics are added to the list
                // by onApiMsgEventMain.
                startActivityForResult(intent, 904);
            }
        };
    }

    @Override
    protected ITopClickListener getTopRight2Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                Intent intent = new Intent(getApplicationContext(), GroupEditNoticeActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_ID, mGroupId);
                // The current notice text is passed along so the editor can start from it.
                intent.putExtra(AppConstants.ACTIVITY_CONTENT, mNoticeContent);
                startActivityForResult(intent, 903);
            }
        };
    }

    /**
     * 请求服务器接口
     */
    private void requestData() {
        if (mGroupId == -1) {
            refreshComplete();
            return;
        }
        showProgressDialog(R.string.alert_load_ing);

        mActionImpl.getGroupDetail(mGroupId, new IApiCallbackListener<GroupDetailApiResponse>() {
            @Override
            public void onSuccess(GroupDetailApiResponse response) {
                refreshComplete();
                if (response.getCode() == 0) {
                    String date;
                    String[] split;
                    // Only the first page reads the announcement; later pages just append topics.
                    if (mActionImpl.page == 1) {
                        mTopicList.clear();
                        mNoticeContent = response.getAnnounceContent();
                        date = response.getAnnounceDate();
                        // Only the part before the first space is shown; for a value of the form
                        // "day time" the label shows just "day".
                        split = date.split(" ");
                        addHeaderOnce();
                        if (StrUtil.isEmpty(mNoticeContent)) {
                            mViewHolder.llRootNotice.setVisibility(View.GONE);
                        } else {
                            mViewHolder.llRootNotice.setVisibility(View.VISIBLE);
                            mViewHolder.tvContentNotice.setText(mNoticeContent);
                            // showContent is called here only when a notice exists; otherwise
                            // notifyDataSetChanged decides between loading and content.
                            showContent();
                            // split returns at least one element for any string, so split[0] is
                            // always present here.
                            if (split.length > 0) {
                                mViewHolder.tvDateNotice.setText(split[0]);
                            }
                        }
                    }
                    List<TopicListEntity> list = response.getTopicList();
                    if (list != null && list.size() > 0) {
                        mTopicList.addAll(list);
                    }
                    // The adapter must exist before notifyDataSetChanged, which calls it directly
                    // when content is shown.
                    setAdapterOnce();
                    notifyDataSetChanged();
                }
                // The dialog is dismissed for every response; a non-zero code leaves the list
                // unchanged.
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                refreshComplete();
                // Stepping back undoes onLoadMore's increment, so the next load-more asks for the
                // same page again; page 1 is never lowered.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
                dismissDialog();
            }
        });

    }

    /**
     * The header is inflated and added once; later calls leave it, and refreshes only update its
     * views.
     */
    private void addHeaderOnce() {
        if (mViewHolder == null) {
            mHeadView = getLayoutInflater().inflate(R.layout.item_detail_header, null);
            mViewHolder = new HeaderViewHolder(mHeadView);
            mLoadMoreListView.addHeaderView(mHeadView);
        }
    }

    /** The adapter is created once; later loads reuse it through notifyDataSetChanged. */
    private void setAdapterOnce() {
        if (mAdapter == null) {
            mAdapter = new GroupDetailAdapter(GroupDetailActivity.this, mTopicList, mActionImpl);
            mLoadMoreListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 903) {
            if (data != null) {
                // 添加header
                addHeaderOnce();
                // The edited notice is shown with today's date in yyyy-MM-dd form, not a date from
                // the server.
                mViewHolder.llRootNotice.setVisibility(View.VISIBLE);
                mNoticeContent = data.getStringExtra(AppConstants.ACTIVITY_CONTENT);
                mViewHolder.tvContentNotice.setText(mNoticeContent);
                mViewHolder.tvDateNotice.setText(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd"));
                // The adapter is created here too, because a non-empty notice makes
                // notifyDataSetChanged call mAdapter even if no request has succeeded yet.
                setAdapterOnce();
                notifyDataSetChanged();
            }
        } else if (resultCode == RESULT_STATE_CODE) {
            if (data != null) {
                int position = data.getIntExtra("position", -1);
                // The bounds check drops positions that no longer fit, for example after the list
                // was reloaded while the detail screen was open.
                if (position < 0 || position >= mTopicList.size()) {
                    return;
                }
                mTopicList.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 接收新增的话题
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiMsgEventMain(TopicListEntity entity) {
        if (entity == null) {
            return;
        }
        // A topic id of 0 is ignored; any other topic is put at the top of the list.
        if (entity.getTopicId() != 0) {
            mTopicList.add(0, entity);
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新listview界面
     */
    @Override
    protected void notifyDataSetChanged() {
        // The loading state stays while there is neither a notice nor any topic; either one is
        // enough to show the content.
        if (StrUtil.isEmpty(mNoticeContent) && (mAdapter == null ||
                mAdapter.getCount() <= 0)) {
            showLoading();
            return;
        }
        showContent();
        mAdapter.notifyDataSetChanged();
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
    public void onWidgetClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count as list positions, so they are skipped and subtracted; with the notice
        // header present, position 1 maps to topic 0.
        int headerViewsCount = mLoadMoreListView.getHeaderViewsCount();
        if (position < headerViewsCount) {
            return;
        }
        Intent intent = new Intent(getApplicationContext(), GroupTopicDetailActivity.class);
        intent.putExtra(AppConstants.ACTIVITY_ID, mGroupId);
        intent.putExtra(AppConstants.ACTIVITY_TYPE, mTopicList.get(position - headerViewsCount).getTopicId());
        // The topic index is sent along and comes back in the RESULT_STATE_CODE result, so
        // onActivityResult knows which topic to remove.
        intent.putExtra("position", position - headerViewsCount);
        startActivityForResult(intent, RESULT_STATE_CODE);
    }

    /**
     * Holds the notice header's views; the constructor binds them through ButterKnife from the
     * inflated header.
     */
    static class HeaderViewHolder {
        LinearLayout llRootNotice;
        TextView tvDateNotice;
        TextView tvContentNotice;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
