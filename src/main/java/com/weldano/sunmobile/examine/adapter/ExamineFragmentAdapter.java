/*
 * Supplies the two pages of the examine pager: position 0 gives the test list fragment and
 * position 1 the survey list fragment. Each fragment is built once through its newInstance factory
 * and then kept in a field, so later calls return the same instance. The titles array given to the
 * constructor sets both the page titles and the page count.
 */
package com.weldano.sunmobile.examine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.examine.ExamineSurveyFragment;
import com.weldano.sunmobile.examine.ExamineTestFragment;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.log.MyLog;

/**
 * 考试与调查fragment适配器
 */

public class ExamineFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Its order must match the switch in getItem: index 0 titles the test page and index 1 the
     * survey page.
     */
    private String[] tabTitle;
    private ExamineTestFragment mExamineTestFragment;
    private ExamineSurveyFragment mExamineSurveyFragment;

    public ExamineFragmentAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        tabTitle = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Stays null for any position other than 0 or 1, or when a factory call throws, and that
        // null is what getItem returns.
        BaseFragmentWithList fragment = null;
        try{
            switch (position) {
                case 0:
                    if (mExamineTestFragment == null) {
                        mExamineTestFragment = ExamineTestFragment.newInstance(AppConstants.INTENT_STUDY_READ);
                    }
                    fragment = mExamineTestFragment;
                    break;
                case 1:
                    if (mExamineSurveyFragment == null) {
                        mExamineSurveyFragment = ExamineSurveyFragment.newInstance(AppConstants.INTENT_STUDY_REQUIRED);
                    }
                    fragment = mExamineSurveyFragment;
                    break;
            }
        }catch (Exception e){
            MyLog.e("zh","exception:"+e.getMessage());
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitle[position];
    }

    @Override
    public int getCount() {
        return tabTitle.length;
    }
}
