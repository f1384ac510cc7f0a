/*
 * Supplies the pages of a study tab pager. Positions 0 to 2 are course-list fragments made with
 * the read, required and recommended constants, and position 3 is the catalog list. Each fragment
 * is created on first request and kept in a field, so repeated calls for a position return the
 * same instance. Page count and titles both come from the title array. A title array longer than
 * four entries yields a null page for positions past 3.
 */
package com.weldano.sunmobile.study.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.study.StudyCatalogListFragment;
import com.weldano.sunmobile.study.StudyCourseListFragment;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.log.MyLog;

public class StudyFragmentAdapter extends FragmentPagerAdapter {
    private StudyCatalogListFragment mStudyCatalogFragment;
    private StudyCourseListFragment mStudyReadFragment;
    private StudyCourseListFragment mStudyRequiredFragment;
    private StudyCourseListFragment mStudyRecommendFragment;
    /**
     * Its length sets getCount, and each entry is the title of the page at the same index.
     */
    private String tabTitle[];

    public StudyFragmentAdapter(FragmentManager fm, String[] title) {
        super(fm);
        tabTitle = title;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        try {
            switch (position) {
                case 0:
                    if (mStudyReadFragment == null) {
                        mStudyReadFragment = StudyCourseListFragment.newInstance(AppConstants.INTENT_STUDY_READ);
                    }
                    fragment = mStudyReadFragment;
                    break;
                case 1:
                    if (mStudyRequiredFragment == null) {
                        mStudyRequiredFragment = StudyCourseListFragment.newInstance(AppConstants.INTENT_STUDY_REQUIRED);
                    }
                    fragment = mStudyRequiredFragment;
                    break;
                case 2:
                    if (mStudyRecommendFragment == null) {
                        mStudyRecommendFragment = StudyCourseListFragment.newInstance(AppConstants.INTENT_STUDY_RECOMMED);
                    }
                    fragment = mStudyRecommendFragment;
                    break;
                case 3:
                    if (mStudyCatalogFragment == null) {
                        mStudyCatalogFragment = new StudyCatalogListFragment();
                    }
                    fragment = mStudyCatalogFragment;
                    break;
            }
        } catch (Exception ex) {
            MyLog.e("zh", "exception:" + ex.getMessage());
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the title array throws ArrayIndexOutOfBoundsException.
        return tabTitle[position];
    }


    @Override
    public int getCount() {
        return tabTitle.length;
    }
}
