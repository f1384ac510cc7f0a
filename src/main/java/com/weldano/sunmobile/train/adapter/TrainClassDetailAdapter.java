/*
 * Supplies the two pages of a course-detail pager. Position 0 is a courseware fragment and
 * position 1 is a schedule fragment; each is created the first time it is requested and reused
 * after that. The page count and the titles come from the tab title array given at construction.
 * When detail data arrives, setCourseDetailEntity pushes it into the fragments that getItem has
 * already built, so getItem must have created page 0 before any data can reach them.
 */
package com.weldano.sunmobile.train.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.model.api.TrainClassDetailApiResponse;
import com.weldano.sunmobile.train.TrainClassResFragment;
import com.weldano.sunmobile.train.TrainScheduleFragment;
import com.weldano.sunmobile.utils.log.MyLog;

/**
 * Description：内训课程详情adapter
 */
public class TrainClassDetailAdapter extends FragmentPagerAdapter {

    /**
     * 表头
     */
    private String[] tabTitle;

    /**
     * 课件内容Fragment
     */
    private TrainClassResFragment mTrainClassResFragment;

    /**
     * 培训安排
     */
    private TrainScheduleFragment mTrainScheduleFragment;

    public TrainClassDetailAdapter(FragmentManager fm, String[] tabTitle) {
        super(fm);
        this.tabTitle = tabTitle;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions other than 0 and 1 match no case and leave this null, so the title array is
        // expected to hold two entries.
        BaseFragment fragment = null;
        try {
            switch (position) {
                case 0:
                    // 课程内容
                    if (null == mTrainClassResFragment) {
                        mTrainClassResFragment = new TrainClassResFragment();
                    }
                    fragment = mTrainClassResFragment;
                    break;
                case 1:
                    // 培训安排
                    if (null == mTrainScheduleFragment) {
                        mTrainScheduleFragment = new TrainScheduleFragment();
                    }
                    fragment = mTrainScheduleFragment;
                    break;
            }
        } catch (Exception e) {
            MyLog.e("zh", "exception:" + e.getMessage());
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

    /**
     * Does nothing until the courseware page exists. The courseware fragment receives the whole
     * response, and the schedule fragment receives only its training list.
     */
    public void setCourseDetailEntity(TrainClassDetailApiResponse trainClassDetailApiResponse) {
        if (null != mTrainClassResFragment) {
            mTrainClassResFragment.setTrainResOrSurvey(trainClassDetailApiResponse);
            mTrainScheduleFragment.setTrainScheduleList(trainClassDetailApiResponse.getTraningList());
        }
    }
}
