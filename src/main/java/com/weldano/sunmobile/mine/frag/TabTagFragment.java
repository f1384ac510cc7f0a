/*
 * Hosts one page per tag in a ViewPager with a tab strip above it. Tags must be set with
 * addSiftList before initWidget builds the adapter, because the adapter reads mTagList directly
 * for its count, titles and pages. Each page fragment comes from the subclass's getTagFragment.
 */
package com.weldano.sunmobile.mine.frag;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.model.app.TagEntity;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 按标签分页的容器：每个标签一页，页签文字为标签名，页面由子类按标签创建
 */
public abstract class TabTagFragment extends BaseFragment {

    // 由 TabTagFragment_ViewBinding 绑定
    ViewPager mVpContent;
    PagerSlidingTabStrip mTabTag;

    private List<TagEntity> mTagList = new ArrayList<>();

    /**
     * 设置标签列表，返回自身以便链式创建
     */
    public TabTagFragment addSiftList(List<TagEntity> tagList) {
        // Copies the caller's list rather than keeping it, so later changes to that list don't
        // reach the pager; a null list yields zero pages.
        mTagList.clear();
        if (tagList != null) {
            mTagList.addAll(tagList);
        }
        return this;
    }

    /**
     * 某一标签的页面
     */
    public abstract Fragment getTagFragment(int position, TagEntity tag);

    @Override
    protected int getLayoutId() {
        return R.layout.include_pagertabstrip_small;
    }

    @Override
    public void initWidget() {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mVpContent.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The position is always within 0..size-1, because getCount returns
                // mTagList.size().
                return getTagFragment(position, mTagList.get(position));
            }

            @Override
            public int getCount() {
                return mTagList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTagList.get(position).getTagName();
            }
        });
        // Must follow setAdapter, since the strip reads its titles from the pager's adapter.
        mTabTag.setViewPager(mVpContent);
    }

    @Override
    public void initData() {
        // 标签在创建时由 addSiftList 传入，页面各自加载数据
    }

    @Override
    public void onWidgetClick(View view) {
    }
}
