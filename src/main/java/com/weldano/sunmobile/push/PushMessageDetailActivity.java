/*
 * Detail screen for one push message group. It reads the group code that PushMessageCenterActivity
 * put in the intent, uses it to pick a title, and requests that group's entries through
 * PushActionImpl. Results fill a list shared with PushMessageDetailAdapter: a response with code 0
 * clears and refills the list and then notifies the adapter. Refresh repeats the request,
 * load-more ends straight away, and item taps do nothing.
 */
package com.weldano.sunmobile.push;

import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.push.PushActionImpl;
import com.weldano.sunmobile.model.api.PushMessageGroupApiResponse;
import com.weldano.sunmobile.model.app.push.PushMessageGroupEntity;
import com.weldano.sunmobile.push.adapter.PushMessageDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：PushMessageDetailActivity
 * 描述：推送消息中心子目录详情
 */

public class PushMessageDetailActivity extends BaseActivityWithTopList {

    private PushActionImpl mActionImpl;

    private String mMessageType;

    private List<PushMessageGroupEntity> mMessageGroupMap;
    private PushMessageDetailAdapter mAdapter;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initData() {
        // Group code written by the centre screen under "messageGroup", for example "T".
        mMessageType = getIntent().getStringExtra("messageGroup");

        setTopTitle(mMessageType);

        mActionImpl = new PushActionImpl(this);

        mMessageGroupMap = new ArrayList<>();

        mAdapter = new PushMessageDetailAdapter(this, mMessageGroupMap);

        setAdapter(mAdapter);

        requestData();
    }

    @Override
    public void onWidgetClick(View view) {
    }

    /**
     * Maps a one-letter group code to a title string resource. For example, "Q" selects
     * push_survey_title and "A" selects push_ask_title. A code outside T, C, S, I, M, Q and A
     * returns early, so setTopBarTitle is not called and the top bar keeps whatever title it had.
     */
    public void setTopTitle(String messageType) {
        int topTitleId;
        switch (messageType) {
            case "T":
                // 考试
                topTitleId = R.string.push_test_title;
                break;
            case "C":
                // 学习
                topTitleId = R.string.push_study_title;
                break;
            case "S":
                // 商城
                topTitleId = R.string.push_mall_title;
                break;
            case "I":
                // 公告
                topTitleId = R.string.push_announce_title;
                break;
            case "M":
                // 圈子
                topTitleId = R.string.push_circle_title;
                break;
            case "Q":
                // 问卷
                topTitleId = R.string.push_survey_title;
                break;
            case "A":
                // 问答
                topTitleId = R.string.push_ask_title;
                break;
            default:
                return;
        }

        setTopBarTitle(topTitleId);
    }

    private void requestData() {
        // Sends the group code read in initData along with the callback, so refreshes query the
        // same group every time.
        mActionImpl.getPushGroupList(mMessageType, new IApiCallbackListener<PushMessageGroupApiResponse>() {
            @Override
            public void onSuccess(PushMessageGroupApiResponse response) {
                // Called first on success, so the indicator stops whatever the response code is.
                refreshComplete();
                // 数据处理
                if (response.getCode() == 0) {
                    // Code 0 replaces the whole list; other codes leave the previous entries on
                    // screen.
                    mMessageGroupMap.clear();

                    List<PushMessageGroupEntity> messageGroupList = response.getMessageGroupList();
                    if (messageGroupList != null && messageGroupList.size() > 0) {
                        mMessageGroupMap.addAll(messageGroupList);
                    }

                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                // A failure only ends the refresh and keeps the current rows.
                refreshComplete();
            }
        });
    }

    /**
     * Item taps on this screen have no action.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onLoadMore() {
        refreshComplete();
    }
}
