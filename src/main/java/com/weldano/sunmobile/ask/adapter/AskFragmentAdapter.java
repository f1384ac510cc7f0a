/*
 * Supplies a view pager with question-list pages, mapping positions 0 to 4 to the list types ALL,
 * MYPROVIDE, MYANSWER, SOLVED and PENDING passed to AskListFragment.newInstance. Each page is
 * built on its first request and kept in its own field, so later calls for the same position hand
 * back the same instance. Titles and the page count both come from the tabTitle array given at
 * construction, so its order must match the position switch in getItem.
 */
package com.weldano.sunmobile.ask.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldano.sunmobile.ask.AskListFragment;
import com.weldano.sunmobile.utils.log.MyLog;

public class AskFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Indexed by page position; its length also sets the page count.
     */
    private String tabTitle[];

    /**
     * Each of these fields caches one page and stays null until getItem is first called for that
     * page's position.
     */
    private AskListFragment mAskListFragment;           //全部
    private AskListFragment mAskNotResolvedListFragment;//待解决
    private AskListFragment mAskResolvedFragment;       //已解决
    private AskListFragment mAskMineAskFragment;        //我提问的
    private AskListFragment mAskMineAnswerFragment;     //我回答的

    public AskFragmentAdapter(FragmentManager fm, String[] tabTitle) {
        super(fm);
        this.tabTitle = tabTitle;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }

    /**
     * Fragment缓存方法
     */
    @Override
    public Fragment getItem(int position) {
        try {
            // A position outside 0 to 4 matches no case and falls through to the null return
            // below, even when tabTitle is longer than five.
            switch (position) {
                case 0:
                    if (this.mAskListFragment == null) {
                        this.mAskListFragment = AskListFragment.newInstance("ALL");
                    }
                    return this.mAskListFragment;
                case 1:
                    if (mAskMineAskFragment == null) {
                        mAskMineAskFragment = AskListFragment.newInstance("MYPROVIDE");
                    }
                    return mAskMineAskFragment;
                case 2:
                    if (mAskMineAnswerFragment == null) {
                        mAskMineAnswerFragment = AskListFragment.newInstance("MYANSWER");
                    }
                    return mAskMineAnswerFragment;
                case 3:
                    if (mAskResolvedFragment == null) {
                        mAskResolvedFragment = AskListFragment.newInstance("SOLVED");
                    }
                    return mAskResolvedFragment;
                case 4:
                    if (this.mAskNotResolvedListFragment == null) {
                        this.mAskNotResolvedListFragment = AskListFragment.newInstance("PENDING");
                    }
                    return this.mAskNotResolvedListFragment;
            }
        } catch (Exception e) {
            MyLog.e("zh", "exception:" + e.getMessage());
        }
        return null;
    }

    @Override
    public int getCount() {
        return tabTitle.length;
    }
}
