/*
 * Push message centre screen: it lists message groups fetched through PushActionImpl and opens
 * PushMessageDetailActivity for the tapped group. On start it clears the stored new-message flag,
 * builds an adapter over a list it owns, and loads data. Pull-to-refresh reloads the data. Each
 * response ends the refresh indicator and, when its code is 0, replaces the list contents in place
 * before notifying the adapter.
 */
package com.weldano.sunmobile.push;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.push.PushActionImpl;
import com.weldano.sunmobile.model.api.PushMessageApiResponse;
import com.weldano.sunmobile.model.app.push.PushMessageEntity;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.push.adapter.PushMessageCenterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件名：PushMessageCenterActivity
 * 描述：推送中心
 */

public class PushMessageCenterActivity extends BaseActivityWithTopList {

    private PushActionImpl mActionImpl;

    private List<PushMessageEntity> mMessageEntityList;
    private PushMessageCenterAdapter mAdapter;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initData() {
        // Opening the centre lowers the new-message flag that PushMessageHandler raises when a
        // push arrives.
        PushUtils.saveHasMessage(OkHttpUtils.getContext(), false);

        setTopBarTitle(R.string.push_center_title);

        mActionImpl = new PushActionImpl(this);

        mMessageEntityList = new ArrayList<>();
        // The adapter is handed the same list instance that requestData later clears and refills,
        // so updates appear only after notifyDataSetChanged.
        mAdapter = new PushMessageCenterAdapter(this, mMessageEntityList);
        setAdapter(mAdapter);

        requestData();
    }

    @Override
    public void onWidgetClick(View view) {
    }

    private void requestData() {
        mActionImpl.getPushList(new IApiCallbackListener<PushMessageApiResponse>() {
            @Override
            public void onSuccess(PushMessageApiResponse response) {
                // The refresh indicator ends before the code is checked, so it also stops when the
                // server returns a non-zero code.
                refreshComplete();

                // 数据处理
                if (response.getCode() == 0) {
                    // Only code 0 replaces the list. A null or empty message list leaves the
                    // screen empty, and any other code keeps the old entries.
                    mMessageEntityList.clear();

                    List<PushMessageEntity> messageList = response.getMessageList();
                    if (messageList != null && messageList.size() > 0) {
                        mMessageEntityList.addAll(messageList);
                    }

                    notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String errorNo, String strMsg) {
                refreshComplete();
            }
        });
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    @Override
    public void onLoadMore() {
        // There is no paging here, so load-more ends at once.
        refreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getApplicationContext(), PushMessageDetailActivity.class);
        // The position indexes the backing list directly. The group code passed on becomes the
        // detail screen's title choice and its query argument.
        intent.putExtra("messageGroup", mMessageEntityList.get(position).getMessageGroup());
        startActivity(intent);
    }
}
