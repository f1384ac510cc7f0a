/*
 * Lists the sub-catalogs and courses under one catalog, which arrives as a serializable extra.
 * StudyActionImpl keeps the page number: refresh sets it to 1, load-more increments it, and a
 * failed load-more rolls it back. The first page replaces both lists and is the only page whose
 * catalogs are used. Later pages append only courses. Rows for catalogs come before rows for
 * courses: tapping a catalog opens another instance of this activity for it, and tapping a course
 * opens StudyInfoActivity.
 */
package com.weldano.sunmobile.study;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.study.StudyActionImpl;
import com.weldano.sunmobile.model.api.StudyCatalogListApiResponse;
import com.weldano.sunmobile.model.app.study.CatalogEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.adapter.StudyCourseListAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习目录界面
 */

public class StudyCatalogListActivity extends BaseActivityWithTopList {

    /**
     * Its public page field decides in the callback whether a response replaces the lists or
     * appends to them.
     */
    private StudyActionImpl mIStudyAction;

    /**
     * If it is missing or its id is 0 or less, initData returns before the adapter and action are
     * created, so the screen keeps showing its loading state.
     */
    private CatalogEntity mCatalogEntity;
    private StudyCourseListAdapter mAdapter;
    private List<CatalogEntity> mCatalogEntityList;
    private List<CourseEntity> mCourseEntityList;

    @Override
    public void initWidget() {
        super.initWidget();
        showLoading();
        // An empty title extra falls back to the study_open_catalog string.
        String activityTitle = getIntent().getStringExtra(AppConstants.ACTIVITY_TITLE);
        if (StrUtil.isEmpty(activityTitle)) {
            setTopBarTitle(R.string.study_open_catalog);
        } else {
            setTopBarTitle(activityTitle);
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_ptr_list;
    }


    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        mCatalogEntity = (CatalogEntity) getIntent().getSerializableExtra(AppConstants.INTENT_STUDY_CATALOGID);
        if (mCatalogEntity == null || mCatalogEntity.getCatalogId() <= 0) {
            return;
        }
        mCatalogEntityList = new ArrayList<>();
        mCourseEntityList = new ArrayList<>();
        // The adapter keeps these same list instances, so clear or addAll followed by
        // notifyDataSetChanged updates the rows without a new adapter.
        mAdapter = new StudyCourseListAdapter(this, mCourseEntityList, mCatalogEntityList);
        setAdapter(mAdapter);
        mIStudyAction = new StudyActionImpl(this);
        requestData();
    }

    private void requestData() {
        // AppConstants.selectProjectEntity must be set before this runs, because getId() is called
        // on it.
        mIStudyAction.getCourseListForCatalog(AppConstants.selectProjectEntity.getId(), mCatalogEntity.getCatalogId(), new IActionCallbackListener<StudyCatalogListApiResponse>() {
            @Override
            public void onSuccess(StudyCatalogListApiResponse response, Object... objects) {
                refreshComplete();
                // Page 1 clears both lists, so a refresh does not stack duplicates on top of the
                // old rows.
                if (mIStudyAction.page == 1) {
                    mCatalogEntityList.clear();
                    mCourseEntityList.clear();
                    mCatalogEntityList.addAll(response.getCatalogList());
                }
                mCourseEntityList.addAll(response.getCourseList());
                // An empty result keeps the loading view instead of showing empty content.
                if (mCatalogEntityList.size() > 0 || mCourseEntityList.size() > 0) {
                    showContent();
                } else {
                    showLoading();
                }
                mAdapter.notifyDataSetChanged();
                // loadMoreFinish(false) is called only when no course is held at all after this
                // page.
                if (mCourseEntityList.size() == 0) {
                    loadMoreFinish(false);
                }
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                refreshComplete();
                // The rollback makes the next load-more ask for the same page again: if page 3
                // fails, page becomes 2 and the next load-more requests 3. Page 1 is never
                // decremented.
                if (mIStudyAction.page > 1) {
                    mIStudyAction.page--;
                }
                ToastUtil.showToast(getApplicationContext(), errMsg);
            }
        });
    }

    @Override
    public void onRefresh() {
        mIStudyAction.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mIStudyAction.page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //当前position 减去 目录 的size 就是课程对象的index
        int index = position - mAdapter.getCatalogSize();
        // With 2 catalogs, positions 0 and 1 open catalogs, and position 3 gives index 3 - 2 = 1,
        // the second course.
        if (mAdapter.isHasCatalog() && position < mAdapter.getCatalogSize()) {
            //条目点击跳转目录
            Intent intent = new Intent(StudyCatalogListActivity.this, StudyCatalogListActivity.class);
            // Catalog rows come first, so the raw position is the catalog index.
            CatalogEntity entity = mCatalogEntityList.get(position);
            intent.putExtra(AppConstants.INTENT_STUDY_CATALOGID, entity);
            intent.putExtra(AppConstants.ACTIVITY_TITLE, entity.getCatalogName());
            startActivity(intent);
        } else {
            //条目点击跳转课程详情
            Intent intent = new Intent(StudyCatalogListActivity.this, StudyInfoActivity.class);
            intent.putExtra("Course", mCourseEntityList.get(index));
            startActivity(intent);
        }
    }
}
