/*
 * Shows one paged list of questions whose source is chosen by the type argument given to
 * newInstance. initData reads the type, builds the adapter over a shared list and makes the first
 * request. onRefresh resets the page to 1 and onLoadMore advances it, both through requestData,
 * and a single callback then either replaces or appends the results. EventBus events refresh the
 * list after a save event or a new search, and remove the matching entry after a delete event.
 */
package com.weldano.sunmobile.ask;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.ask.adapter.AskListAdapter;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.ask.AskActionImpl;
import com.weldano.sunmobile.model.api.AskQuestionListApiResponse;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.eventbus.AskDelMsgEvent;
import com.weldano.sunmobile.utils.eventbus.AskSaveMsgEvent;
import com.weldano.sunmobile.utils.eventbus.MainSearchMsgEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * [问答列表]
 */

public class AskListFragment extends BaseFragmentWithList {

    private String type;
    private String searchContent;
    private List<KnowQuestionEntity> mKnowQuestionList;
    private AskListAdapter mAskListAdapter;
    private AskActionImpl mAskAction;

    /**
     * The page counter lives on mAskAction, so the callback reads it to tell a first page from a
     * later one.
     */
    private IActionCallbackListener mActionCallbackListener = new IActionCallbackListener<AskQuestionListApiResponse>() {
        @Override
        public void onSuccess(AskQuestionListApiResponse apiResponse, Object... objects) {
            // Page 1 replaces the list and later pages append; for example, a refresh returning 10
            // rows followed by one load-more of 10 leaves 20.
            if (mAskAction.page == 1) {
                mKnowQuestionList.clear();
            }
            mKnowQuestionList.addAll(apiResponse.getKnowQuestionList());
            if (mKnowQuestionList.size() > 0) {
                showContent();
            } else {
                showLoading();
            }
            mAskListAdapter.notifyDataSetChanged();
            refreshComplete();
        }

        @Override
        public void onFailure(String errorEvent, String message) {
            refreshComplete();
            // Only a page above 1 is stepped back, so a failed page 3 returns the counter to 2,
            // while a failed refresh stays on 1.
            if (mAskAction.page > 1) {
                mAskAction.page--;
            }
        }
    };

    /**
     * The type string selects which request requestData makes.
     */
    public static AskListFragment newInstance(String type) {
        AskListFragment askListFragment = new AskListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        askListFragment.setArguments(bundle);
        return askListFragment;
    }

    /**
     * Used for the search type; searchContent is read from these arguments on the first search
     * request.
     */
    public static AskListFragment newInstance(String type, String searchContent) {
        AskListFragment askListFragment = new AskListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("searchContent", searchContent);
        askListFragment.setArguments(bundle);
        return askListFragment;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        showLoading();
    }

    @Override
    public void initData() {
        registerEventBus();
        type = getArguments().getString("type");
        // The adapter holds this same list, so later changes to it show up after
        // notifyDataSetChanged.
        mKnowQuestionList = new ArrayList<KnowQuestionEntity>();
        mAskListAdapter = new AskListAdapter(getContext(), mKnowQuestionList);
        mAskListAdapter.setType(type);
        setAdapter(mAskListAdapter);
        mAskAction = new AskActionImpl(getContext());
        requestData();
    }

    /**
     * 加载数据
     */
    private void requestData() {
        // A type that matches none of these names makes no request.
        if ("ALL".equals(type)) {
            mAskAction.getKnowQuestionListForAll(mActionCallbackListener);
        } else if ("MYPROVIDE".equals(type)) {
            mAskAction.getKnowQuestionListForMyProvide(mActionCallbackListener);
        } else if ("MYANSWER".equals(type)) {
            mAskAction.getKnowQuestionListForMyAnswer(mActionCallbackListener);
        } else if ("SOLVED".equals(type)) {
            mAskAction.getKnowQuestionListForSolved(mActionCallbackListener);
        } else if ("PENDING".equals(type)) {
            mAskAction.getKnowQuestionListForPending(mActionCallbackListener);
        } else if ("ASK_TYPE_SEARCH".equals(type)) {
            // keep a search text set by a search event instead of the initial argument
            if (searchContent == null) {
                searchContent = getArguments().getString("searchContent");
            }
            mAskAction.getKnowQuestionListForSearch(searchContent, mActionCallbackListener);
        } else if ("FAQ".equals(type)) {
            mAskAction.getFAQList(mActionCallbackListener);
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Positions at or past the list size have no entry and are ignored.
        if (i >= mKnowQuestionList.size())
            return;
        KnowQuestionEntity entity = mKnowQuestionList.get(i);
        IntentJumpUtil.jumpAskInfoIntent(getContext(), entity);
    }

    @Override
    public void onRefresh() {
        mAskAction.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request and is lowered again if the request fails, so a
        // failed load retries that page next time.
        mAskAction.page++;
        requestData();
    }

    /**
     * The new text replaces searchContent, so requestData sends it instead of the argument,
     * starting again from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSearch(MainSearchMsgEvent onSearchEvent) {
        searchContent = onSearchEvent.getSearchContent();
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initData, so the fragment stops receiving events once it
        // is destroyed.
        unregisterEventBus();
    }

    /**
     * Sticky, so an event posted before this fragment registered is still delivered when it
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAskSaveMsgEventMain(AskSaveMsgEvent event) {
        onRefresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAskSaveMsgEventMain(AskDelMsgEvent event) {
        if (mKnowQuestionList != null) {
            for (KnowQuestionEntity knowQuestionEntity : mKnowQuestionList) {
                if (knowQuestionEntity.getKnowQuestionId() == event.getAskId()) {
                    // Breaking right after the removal stops the for-each iterator from advancing
                    // over a changed list, which would throw ConcurrentModificationException; only
                    // the first entry with a matching id is removed.
                    mKnowQuestionList.remove(knowQuestionEntity);
                    mAskListAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }

}
