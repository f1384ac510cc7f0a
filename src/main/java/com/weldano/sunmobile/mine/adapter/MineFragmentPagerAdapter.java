/*
 * Provides relation pages, each a MineAttentionFragment built with empty search text and the
 * relation tag at that index.
 */
package com.weldano.sunmobile.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldano.sunmobile.mine.frag.MineAttentionFragment;

import java.util.ArrayList;

/**
 * 人脉分页：每页一个关系类型（tags 与 titles 按下标对应）的用户列表
 */
public class MineFragmentPagerAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private ArrayList<String> mTags;

    public MineFragmentPagerAdapter(FragmentManager fm, String[] titles, ArrayList<String> tags) {
        super(fm);
        mTitles = titles;
        mTags = tags;
    }

    @Override
    public Fragment getItem(int position) {
        return MineAttentionFragment.newInstance("", mTags.get(position));
    }

    @Override
    public int getCount() {
        // The page count follows the tags list, not the titles. The titles array must be at least
        // as long as tags, or getPageTitle goes out of bounds.
        return mTags.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }
}
