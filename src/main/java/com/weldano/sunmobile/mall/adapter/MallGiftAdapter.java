/*
 * Provides the pages of the gift order list, one MallOrderFragment per title.
 */
package com.weldano.sunmobile.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldano.sunmobile.mall.frag.MallOrderFragment;

/**
 * 我的礼物（订单）分页：第一页为全部订单（状态 -1），其后依次为状态 0 待付款、1 待收货、2 待评价……
 */
public class MallGiftAdapter extends FragmentPagerAdapter {

    private String[] mTitles;

    public MallGiftAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a new fragment; FragmentPagerAdapter calls getItem only for positions
        // that have no fragment yet.
        return MallOrderFragment.newInstance(position - 1);
    }

    @Override
    public int getCount() {
        // The titles array sets the page count, so it needs exactly one entry per status page.
        return mTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
