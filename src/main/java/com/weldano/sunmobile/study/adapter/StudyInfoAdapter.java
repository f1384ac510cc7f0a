package com.weldano.sunmobile.study.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseExamEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.study.StudyInfoDescFragment;
import com.weldano.sunmobile.study.StudyInfoResFragment;
import com.weldano.sunmobile.utils.log.MyLog;

import java.util.List;

/**
 * Tab pager with the resource page at position 0 and the description page at position 1.
 */
public class StudyInfoAdapter extends FragmentPagerAdapter {
    private StudyInfoDescFragment mStudyInfoDescFragment;
    private StudyInfoResFragment mStudyInfoResFragment;
    private String tabTitle[];
    private boolean isDownload = false;

    public StudyInfoAdapter(FragmentManager fm, String[] title, boolean isDownload) {
        super(fm);
        tabTitle = title;
        // Passed to the resource fragment only when it is first created; later changes are not
        // applied.
        this.isDownload = isDownload;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        try {
            switch (position) {
                case 0:
                    if (mStudyInfoResFragment == null) {
                        mStudyInfoResFragment = StudyInfoResFragment.newInstance(isDownload);
                    }
                    fragment = mStudyInfoResFragment;
                    break;
                case 1:
                    if (mStudyInfoDescFragment == null) {
                        mStudyInfoDescFragment = new StudyInfoDescFragment();
                    }
                    fragment = mStudyInfoDescFragment;
                    break;
            }
        } catch (Exception ex) {
            MyLog.e("zh", "exception:" + ex.getMessage());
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
     * Does nothing until the resource page has been created by getItem, so the data can be dropped
     * if it arrives earlier.
     */
    public void setCourseResEntity(CourseEntity courseEntity, List<CourseResEntity> courseResEntityList, CourseExamEntity beforeExam, CourseExamEntity afterExam) {
        if (mStudyInfoResFragment != null) {
            mStudyInfoResFragment.setStudyResExamShow(courseEntity, courseResEntityList, beforeExam, afterExam);
        }
    }

    /**
     * Does nothing until the description page exists, so data set earlier is not kept.
     */
    public void setCourseDescEntity(CourseEntity courseEntity) {
        if (mStudyInfoDescFragment != null) {
            mStudyInfoDescFragment.setCourseDetailEntity(courseEntity);
        }
    }
}
