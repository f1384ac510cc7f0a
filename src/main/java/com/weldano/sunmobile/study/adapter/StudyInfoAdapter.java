/*
 * Holds the two pages of a course-detail pager, resources at position 0 and description at
 * position 1, and routes course data to them. Data that arrives after a page's fragment exists
 * goes straight to it. Data that arrives earlier is parked in fields and delivered by finishUpdate
 * once the fragment has been created. isDownload is passed to the resource fragment when it is
 * made.
 */
package com.weldano.sunmobile.study.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseExamEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.study.StudyInfoDescFragment;
import com.weldano.sunmobile.study.StudyInfoResFragment;
import com.weldano.sunmobile.utils.log.MyLog;

import java.util.List;

public class StudyInfoAdapter extends FragmentPagerAdapter {
    private StudyInfoDescFragment mStudyInfoDescFragment;
    private StudyInfoResFragment mStudyInfoResFragment;
    private String tabTitle[];
    /**
     * Fixed by the constructor and read only when the resource fragment is first created.
     */
    private boolean isDownload = false;
    //页面建好前到达的数据
    private CourseEntity mResCourse, mDescCourse;
    /**
     * These are meaningful only while mResCourse is non-null, because finishUpdate uses mResCourse
     * alone to decide whether to deliver them.
     */
    private List<CourseResEntity> mResList;
    private CourseExamEntity mBeforeExam, mAfterExam;

    public StudyInfoAdapter(FragmentManager fm, String[] title, boolean isDownload) {
        super(fm);
        tabTitle = title;
        this.isDownload = isDownload;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 returns null.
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
     * Data that arrives before the resource page exists is kept and handed over in finishUpdate.
     */
    public void setCourseResEntity(CourseEntity courseEntity, List<CourseResEntity> courseResEntityList, CourseExamEntity beforeExam, CourseExamEntity afterExam) {
        if (mStudyInfoResFragment != null) {
            mStudyInfoResFragment.setStudyResExamShow(courseEntity, courseResEntityList, beforeExam, afterExam);
        } else {
            // If this is called again before the fragment exists, the newer values replace the
            // parked ones. A null courseEntity parks the other values, but finishUpdate will never
            // deliver them.
            mResCourse = courseEntity;
            mResList = courseResEntityList;
            mBeforeExam = beforeExam;
            mAfterExam = afterExam;
        }
    }

    /**
     * Data that arrives before the description page exists is kept and handed over in finishUpdate.
     */
    public void setCourseDescEntity(CourseEntity courseEntity) {
        if (mStudyInfoDescFragment != null) {
            mStudyInfoDescFragment.setCourseDetailEntity(courseEntity);
        } else {
            // The latest value wins. A null is parked as nothing to deliver.
            mDescCourse = courseEntity;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // the pages have their views now: hand over what came before them, once
        super.finishUpdate(container);
        // mResCourse is cleared before the call so later finishUpdate passes do not deliver it
        // again. The list and exam fields stay set, but they are ignored while mResCourse is null.
        if (mResCourse != null && mStudyInfoResFragment != null) {
            CourseEntity courseEntity = mResCourse;
            mResCourse = null;
            mStudyInfoResFragment.setStudyResExamShow(courseEntity, mResList, mBeforeExam, mAfterExam);
        }
        // The same one-time handover applies to the description page.
        if (mDescCourse != null && mStudyInfoDescFragment != null) {
            CourseEntity courseEntity = mDescCourse;
            mDescCourse = null;
            mStudyInfoDescFragment.setCourseDetailEntity(courseEntity);
        }
    }
}
