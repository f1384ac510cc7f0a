/*
 * Shows a list of courses of one type (reading, required, recommended or search results) fetched
 * through StudyActionImpl. The type and any search text come from the arguments bundle that
 * newInstance builds, and initData creates the list and adapter and sends the first request.
 * Paging state lives in mIStudyAction.page: refresh sets it to 1, load-more raises it, a
 * successful page 1 replaces the list while later pages append to it, and a failed load steps the
 * page back. EventBus events trigger reloads: a project change restarts from page 1, and new
 * search text is taken only after setSearch(true). Tapping an item opens StudyInfoActivity with
 * that course.
 */
package com.weldano.sunmobile.study;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.study.StudyActionImpl;
import com.weldano.sunmobile.model.api.StudyCourseListApiResponse;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.adapter.StudyCourseListAdapter;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.MainSearchMsgEvent;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyCourseListFragment extends BaseFragmentWithList {

    private StudyCourseListAdapter mAdapter;
    private List<CourseEntity> mCourseEntityList;
    private StudyActionImpl mIStudyAction;
    private String courseType;
    private String searchContent;
    /**
     * Read from the arguments on each search request; true sends app id 0 instead of the selected
     * project's id.
     */
    private boolean isAll;
    /**
     * Only when true does onUpdateSearch accept new search text; it returns this so it can be
     * chained after newInstance.
     */
    private boolean isSearch = false;

    public StudyCourseListFragment setSearch(boolean search) {
        isSearch = search;
        return this;
    }

    /**
     * Used for non-search lists, so no search content is stored and searchContent stays null.
     */
    public static StudyCourseListFragment newInstance(String type){
        StudyCourseListFragment fragment = new StudyCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.INTENT_STUDY_COURSETYPE,type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Used for search lists: content is the first query, and isAll chooses a search across all
     * projects rather than within the selected one.
     */
    public static StudyCourseListFragment newInstance(String type,String content,boolean isAll){
        StudyCourseListFragment fragment = new StudyCourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.INTENT_STUDY_COURSETYPE,type);
        bundle.putString(AppConstants.INTENT_STUDY_SEARCHCONTENT,content);
        bundle.putBoolean(AppConstants.INTENT_STUDY_SEARCHALL,isAll);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initWidget() {
        super.initWidget();
        // The loading state stays until onSuccess receives a non-empty list.
        showLoading();
        registerEventBus();
    }

    @Override
    public void initData() {
        // Both factory methods set an arguments bundle, so getArguments is expected to be non-null
        // here.
        courseType = getArguments().getString(AppConstants.INTENT_STUDY_COURSETYPE);
        mCourseEntityList = new ArrayList<>();
        mAdapter = new StudyCourseListAdapter(getContext(),mCourseEntityList);
        setAdapter(mAdapter);

        //搜索内容
        searchContent = getArguments().getString(AppConstants.INTENT_STUDY_SEARCHCONTENT);

        //获取P层接口
        mIStudyAction = new StudyActionImpl(getContext());
        requestData();
    }

    /**
     * 获取课程列表数据
     *
     * */
    private void requestData(){

        // requestData is also reached from event handlers, not just from initData, so the action
        // object is created here if it does not exist yet.
        if (mIStudyAction == null){
            mIStudyAction = new StudyActionImpl(getContext());
        }

        // Every branch except an all-projects search reads the selected project's id, so without a
        // selected project the request is skipped and refreshComplete is called with the list left
        // unchanged.
        if (AppConstants.selectProjectEntity == null && !(AppConstants.INTENT_STUDY_SEARCH.equals(courseType)
                && getArguments().getBoolean(AppConstants.INTENT_STUDY_SEARCHALL))){
            refreshComplete();
            return;
        }

        //调用各类课程各自的接口请求数据
        if (AppConstants.INTENT_STUDY_READ.equals(courseType)){
            //请求读书内容
            mIStudyAction.getCourseListForRead(AppConstants.selectProjectEntity.getId(),mActionCallbackListener);
        }else if (AppConstants.INTENT_STUDY_REQUIRED.equals(courseType)){
            //请求必修课
            mIStudyAction.getCourseListForRequired(AppConstants.selectProjectEntity.getId(),mActionCallbackListener);
        }else if (AppConstants.INTENT_STUDY_RECOMMED.equals(courseType)){
            //请求推荐课程
            mIStudyAction.getCourseListForRecommed(AppConstants.selectProjectEntity.getId(),mActionCallbackListener);
        }else if (AppConstants.INTENT_STUDY_SEARCH.equals(courseType)){
            //搜索
            isAll = getArguments().getBoolean(AppConstants.INTENT_STUDY_SEARCHALL);
            // For example, isAll true sends 0; false sends the id of
            // AppConstants.selectProjectEntity.
            int appId = isAll?0:AppConstants.selectProjectEntity.getId();
            mIStudyAction.getCourseListForSearch(appId,searchContent,mActionCallbackListener);
        }
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes onSuccess replace the list instead of appending to it.
        mIStudyAction.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; a failed load steps it back.
        mIStudyAction.page += 1;
        requestData();
    }

    /**
     * 更新搜索内容
     *
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSearch(MainSearchMsgEvent searchMsgEvent){
        if (!isSearch){
            return;
        }
        // The new query restarts from page 1, so a successful response clears the results of the
        // old query.
        searchContent = searchMsgEvent.getSearchContent();
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterEventBus();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size map to no course and are ignored.
        if (position >= mCourseEntityList.size()){
            return;
        }

        Intent intent = new Intent(getContext(), StudyInfoActivity.class);
        // The course is sent under the extra key "Course" for StudyInfoActivity to read.
        intent.putExtra("Course",mCourseEntityList.get(position));
        startActivity(intent);
    }

    /**
     * 课程列表请求响应
     * */
    private IActionCallbackListener mActionCallbackListener = new IActionCallbackListener<StudyCourseListApiResponse>() {
        @Override
        public void onSuccess(StudyCourseListApiResponse result, Object... others) {
            // Example: on page 2 with 10 courses shown and 10 received, the list grows to 20; on
            // page 1 it holds only the 10 new ones.
            if (mIStudyAction.page == 1){
                mCourseEntityList.clear();
            }
            mCourseEntityList.addAll(result.getCourseList());

            // An empty result keeps the loading view instead of showing an empty list.
            if (mCourseEntityList.size() > 0){
                showContent();
            }else {
                showLoading();
            }

            mAdapter.notifyDataSetChanged();
            refreshComplete();

        }

        @Override
        public void onFailure(String errorEvent, String message) {
            // Undoes the increment from onLoadMore, so the next load-more asks for the same page
            // again; page 1 is never lowered.
            if (mIStudyAction.page > 1){
                mIStudyAction.page -= 1;
            }
            refreshComplete();
        }
    };

    /**
     * Sticky, so a project chosen before this fragment registered is still delivered once on
     * registration and the list reloads for it. The page is reset to the first.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onProjectMsgEventMain(ProjectMsgEvent s) {
        MyLog.e(s.getProjectId());
        // A null action object is skipped here because requestData creates it when needed.
        if (mIStudyAction != null){
            mIStudyAction.page = 1;
        }
        requestData();
    }
}
