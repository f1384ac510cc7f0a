/*
 * Supplies the pages of a tab pager: one MallTabFragment per title, each built with the type at
 * the same index and an empty search text. Each fragment is kept in a map, so repeated requests
 * for a position return the same instance.
 */
package com.weldano.sunmobile.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldano.sunmobile.mall.frag.MallTabFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 适配器
 *
 */
public class MallPagerFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTabTitle;//标题
    /**
     * Fragments already built, keyed by page position.
     */
    private Map<Integer, Fragment> mFragmentMap;
    private String[] mType;

    public MallPagerFragmentAdapter(FragmentManager fm, String[] titles, String[] type) {
        super(fm);
        mTabTitle = titles;
        mFragmentMap = new HashMap<>();
        mType = type;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        try {
            if (mFragmentMap.containsKey(position)) {
                fragment = mFragmentMap.get(position);
            }
            if (fragment == null) {
                // mType must have an entry for every title index; page 1, for example, uses
                // mType[1].
                fragment = MallTabFragment.newInstance(mType[position], "");
                mFragmentMap.put(position, fragment);
            }
        } catch (Exception e) {
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabTitle[position];
    }

    @Override
    public int getCount() {
        return mTabTitle.length;
    }
}
