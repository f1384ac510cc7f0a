/*
 * Shows the examine screen: a top bar titled with the selected project's app name and a tab strip
 * over a ViewPager whose pages come from ExamineFragmentAdapter. The tab titles come from a string
 * array resource. It listens on the event bus for project changes and retitles the bar when one
 * arrives.
 */
package com.weldano.sunmobile.examine;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseFragmentWithTopPull;
import com.weldano.sunmobile.examine.adapter.ExamineFragmentAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;
import com.astuetz.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.BindView;

public class ExamineFragment extends BaseFragmentWithTopPull {
    @BindView(R.id.pager_tabs)
    PagerSlidingTabStrip pagerTabs;
    @BindView(R.id.vp_context)
    ViewPager vpContext;

    private ExamineFragmentAdapter mStudyFragmentAdapter;

    @Override
    public void initWidget() {
        registerEventBus();
        setTopBarBackVisible(false);
        // With no project selected yet, the study string is used as the title instead.
        if (AppConstants.selectProjectEntity != null)
            setTopBarTitle(AppConstants.selectProjectEntity.getAppName());
        else
            setTopBarTitle(R.string.study);
        //绑定数据
        String[] arrays = getResources().getStringArray(R.array.examine_tab_title);
        mStudyFragmentAdapter = new ExamineFragmentAdapter(getChildFragmentManager(), arrays);
        vpContext.setAdapter(mStudyFragmentAdapter);
        // Limit equals the tab count, so with three titles all three pages stay alive and keep
        // their state when switching tabs.
        vpContext.setOffscreenPageLimit(arrays.length);//设置页面缓存
        // Must follow setAdapter, since the strip builds its tabs from the pager's adapter.
        pagerTabs.setViewPager(vpContext);//设置tabsstrip联动
    }

    @Override
    public void initData() {

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_pagertabstrip_big;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    /**
     * Sticky, so a ProjectMsgEvent posted before registration is still delivered once
     * registerEventBus runs in initWidget; the title then comes from the current
     * selectProjectEntity, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onProjectMsgEventMain(ProjectMsgEvent event) {
        setTopBarTitle(AppConstants.selectProjectEntity.getAppName());
    }
}
