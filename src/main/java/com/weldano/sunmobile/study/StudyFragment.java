/*
 * Hosts the study section: a top bar with a search button and a title, and tabs over a ViewPager
 * whose pages come from StudyFragmentAdapter and whose titles come from R.array.study_maintitle.
 * The title shows the selected project's name, set in initWidget and set again on each
 * ProjectMsgEvent. The top-left button opens SearchModuleActivity in study-search mode.
 */
package com.weldano.sunmobile.study;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseFragmentWithTopPull;
import com.weldano.sunmobile.main.SearchModuleActivity;
import com.weldano.sunmobile.study.adapter.StudyFragmentAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;
import com.astuetz.PagerSlidingTabStrip;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyFragment extends BaseFragmentWithTopPull {

    @BindView(R.id.pager_tabs)
    PagerSlidingTabStrip pagerTabs;
    @BindView(R.id.vp_context)
    ViewPager vpContext;

    private StudyFragmentAdapter mStudyFragmentAdapter;

    @Override
    public void onWidgetClick(View view) {

    }

    /**
     * 搜索点击
     * */
    @Override
    protected ITopClickListener getTopLeftListener() {
        // The extra tells SearchModuleActivity that the search belongs to the study section.
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                //跳转到关键词搜索Activity
                startActivity(new Intent(getContext(),SearchModuleActivity.class)
                        .putExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_STUDY));
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_pagertabstrip_big;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    public void initWidget() {
        registerEventBus();
        // The top bar's back image is replaced by a 21dp by 21dp search icon, which
        // getTopLeftListener handles.
        setTopBarBackImg(R.drawable.main_search_gray,
                R.dimen.common_measure_21dp,
                R.dimen.common_measure_21dp);

        //初始化默认项目名称
        if (AppConstants.selectProjectEntity != null) {
            setTopBarTitle(AppConstants.selectProjectEntity.getAppName());
        }else{
            setTopBarTitle(R.string.study);
        }

        // The pages are fragments nested inside this one, so they use the child fragment manager.
        mStudyFragmentAdapter = new StudyFragmentAdapter(getChildFragmentManager(),getResources().getStringArray(R.array.study_maintitle));
        vpContext.setAdapter(mStudyFragmentAdapter);
        // Up to four pages on each side of the current one stay alive, so the tab lists are not
        // destroyed and reloaded while swiping.
        vpContext.setOffscreenPageLimit(4);
        // The tab strip reads its titles from the pager's adapter, so the adapter has to be set
        // first.
        pagerTabs.setViewPager(vpContext);
    }

    @Override
    public void initData() {

    }

    /**
     * Sticky, so a project chosen before registration still updates the title once this fragment
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProjectMsgEventMain(ProjectMsgEvent s) {
        setTopBarTitle(AppConstants.selectProjectEntity.getAppName());
    }
}
