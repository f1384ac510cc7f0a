/*
 * Shows the user's gifts as tabs. initWidget registers for EventBus, sets the title, builds a
 * MallGiftAdapter from the mall_gift_tab_arr titles, and then links the tab strip to the pager.
 */
package com.weldano.sunmobile.mall;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.mall.adapter.MallGiftAdapter;
import com.astuetz.PagerSlidingTabStrip;

/**
 * 商城我的礼物
 */
public class MallGiftActivity extends BaseActivityWithTop {
  PagerSlidingTabStrip pagerTabs;
  ViewPager vpContext;

  private MallGiftAdapter mFragmentAdapter;

  @Override protected int getLayoutId() {
    return R.layout.include_pagertabstrip_big;
  }

  @Override protected int getTopBarId() {
    return R.layout.include_topbar_right;
  }

  @Override public void initWidget() {
    registerEventBus();
    setTopBarTitle(R.string.mall_gift_title);
    String[] tabArr = getResources().getStringArray(R.array.mall_gift_tab_arr);

    mFragmentAdapter =
        new MallGiftAdapter(getSupportFragmentManager(), tabArr);
    vpContext.setAdapter(mFragmentAdapter);
    // The offscreen limit equals the tab count, so every gift page is kept once it has been
    // created.
    vpContext.setOffscreenPageLimit(tabArr.length);
    pagerTabs.setViewPager(vpContext);
  }

  @Override public void initData() {

  }

  @Override public void onWidgetClick(View v) {

  }
}
