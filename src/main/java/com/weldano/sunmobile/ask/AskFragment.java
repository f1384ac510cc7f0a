/*
 * Hosts the question-and-answer section as a tabbed pager under a top bar. The base class takes
 * the layout and top-bar ids and the three click listeners from the overrides here. The left
 * button opens SearchModuleActivity in ask-search mode, the first right button opens
 * AskQuestionActivity, and the second right button opens AskListActivity. initWidget sets the
 * bar's title, text and icons, then wires the adapter, the pager and the tab strip together.
 */
package com.weldano.sunmobile.ask;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.ask.adapter.AskFragmentAdapter;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseFragmentWithTop;
import com.weldano.sunmobile.main.SearchModuleActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.astuetz.PagerSlidingTabStrip;

/**
 * [问答模块fragment]
 */
public class AskFragment extends BaseFragmentWithTop {

    PagerSlidingTabStrip pagerTabs;
    ViewPager vpContext;

    private AskFragmentAdapter mAskFragmentAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.include_pagertabstrip_small;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected ITopClickListener getTopLeftListener() {

        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                //搜索
                startActivity(new Intent(getContext(), SearchModuleActivity.class).putExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_ASK));
            }
        };
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                startActivity(new Intent(getContext(), AskQuestionActivity.class));
            }
        };
    }

    @Override
    protected ITopClickListener getTopRight2Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // 常见问题
                startActivity(new Intent(getContext(), AskListActivity.class));
            }
        };
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.ask);
        setTopRight2Text(R.string.ask_faq);
        setTopBarBackImg(R.drawable.main_search_gray, R.dimen.common_measure_21dp, R.dimen.common_measure_21dp);
        setTopRight1Img(R.drawable.ask_questioning, R.dimen.common_measure_22dp, R.dimen.common_measure_20dp);

        // One page for each entry of the ask_maintitle string array; the child fragment manager
        // ties the page fragments to this fragment's lifecycle.
        mAskFragmentAdapter = new AskFragmentAdapter(getChildFragmentManager(), getResources().getStringArray(R.array.ask_maintitle));
        vpContext.setAdapter(mAskFragmentAdapter);
        // Keeps up to five pages on each side of the current one alive, so swiping between tabs
        // does not recreate those pages.
        vpContext.setOffscreenPageLimit(5);
        // The tab strip builds its tabs from the pager's adapter, so the adapter must be set on
        // the pager first.
        pagerTabs.setViewPager(vpContext);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onWidgetClick(View view) {

    }

}
