/*
 * Lists the study items of an online course or an offline training class and opens the item the
 * user taps. One of two setters stores the data and calls updateListView, which rebuilds
 * mStudyInfoList (title and content rows) and mVideoResList, then installs a fresh
 * StudyInfoResAdapter carrying the click listener made in initWidget. Tapping a resource row runs
 * saveResourceAttendance: outside download mode it asks the server to record attendance, and the
 * callback saves the returned start time and opens the resource, after which the next onResume
 * reports the study period. Exam rows open ExamineTestDetailActivity with the exam's module id.
 */
package com.weldano.sunmobile.study;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.core.study.StudyActionImpl;
import com.weldano.sunmobile.examine.ExamineTestDetailActivity;
import com.weldano.sunmobile.model.api.StudyResAttendanceApiResponse;
import com.weldano.sunmobile.model.api.TrainClassDetailApiResponse;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseExamEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.model.app.train.TrainSurveyEntity;
import com.weldano.sunmobile.study.adapter.StudyInfoResAdapter;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.JumpPermissionUtil;
import com.weldano.sunmobile.utils.eventbus.StudyInfoDownloadMsgEvent;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StudyInfoResFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    RecyclerView recyclerview;

    private TrainClassDetailApiResponse mTrainClassDetailApiResponse;
    private CourseEntity mCourseEntity;
    private List<CourseResEntity> mResourceEntityList;
    /**
     * Pre-course and after-course exams; each gets a title row and a content row only when
     * non-null with a positive module id.
     */
    private CourseExamEntity mCoursePREntity, mCourseAFEntity;
    private TrainSurveyEntity mTrainSurveyEntity;

    private RecyclerView.LayoutManager mLayoutManager;
    private StudyInfoResAdapter mStudyInfoResAdapter;

    //列表数据[给adapter使用]
    private List<StudyInfoResAdapter.StudyInfoEntity> mStudyInfoList;
    //视频资源数据[给播放列表使用]
    private List<CourseResEntity> mVideoResList;

    /**
     * Resource from the last tapped row, shared by saveResourceAttendance, the attendance
     * callback, startResource and onResume.
     */
    private CourseResEntity clickResEntity;
    /**
     * Set only after the server records attendance, so onResume saves a study period only for
     * resources opened that way.
     */
    private boolean mResourceOpened;
    /**
     * Taken from whichever setter ran last and sent with the attendance and study-period requests.
     */
    private int courseId, actAttId;
    private boolean mIsCourse = true;//是否是在线课程
    /**
     * Read from the arguments in initData; when true, resources open without any server call.
     */
    private boolean isDownload = false;

    private AdapterView.OnItemClickListener mOnItemClickListener;
    private StudyActionImpl mStudyAction;

    /**
     * Stores the flag under "isDownload", the key initData reads back.
     */
    public static StudyInfoResFragment newInstance(boolean isDownload) {
        StudyInfoResFragment full = new StudyInfoResFragment();
        Bundle b = new Bundle();
        b.putBoolean("isDownload", isDownload);
        full.setArguments(b);
        return full;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_frag_infores1;
    }

    @Override
    public void initWidget() {
        showContent();

        mLayoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);

        // The tapped position indexes mStudyInfoList directly; it lines up with the rows because
        // each rebuild passes that same list to the adapter. Title rows match no case and do
        // nothing.
        mOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mIsCourse) {// 线上课程 处理：课程学习任务点
                    int itemType = mStudyInfoList.get(position).mType;
                    switch (itemType) {
                        case StudyInfoResAdapter.TYPE_RES_CONENT:// 资源学习任务点
                            clickResEntity = mStudyInfoList.get(position).mCourseResEntity;
                            saveResourceAttendance();
                            break;
                        case StudyInfoResAdapter.TYPE_PREXAM_CONTENT:// 学前测试
                            Intent prIntent = new Intent(getContext(), ExamineTestDetailActivity.class);
                            // This row is added only when mCoursePREntity is non-null with a
                            // positive module id, so the dereference holds while the list is
                            // current; the after-test case below relies on the same rule.
                            prIntent.putExtra("moduleId", mCoursePREntity.getModuleId());
                            getContext().startActivity(prIntent);
                            break;
                        case StudyInfoResAdapter.TYPE_AFEXAM_CONTENT:// 学后测试
                            Intent aftIntent = new Intent(getContext(), ExamineTestDetailActivity.class);
                            aftIntent.putExtra("moduleId", mCourseAFEntity.getModuleId());
                            getContext().startActivity(aftIntent);
                            break;
                    }
                } else {// 线下培训[资源/调研]
                    // In offline mode only resource rows react; every other row type falls
                    // through.
                    int itemType = mStudyInfoList.get(position).mType;
                    switch (itemType) {
                        case StudyInfoResAdapter.TYPE_RES_CONENT:// 资源学习任务点
                            clickResEntity = mStudyInfoList.get(position).mCourseResEntity;
                            saveResourceAttendance();
                            break;
                    }
                }
            }
        };
    }

    @Override
    public void initData() {
        // Without arguments, e.g. when built by the plain constructor rather than newInstance,
        // isDownload stays false.
        if (getArguments() != null) {
            isDownload = getArguments().getBoolean("isDownload");
        }

        mStudyAction = new StudyActionImpl(getContext());
        // Both lists are created once here and then refilled by updateListView, so a setter called
        // before initData would fail on them.
        mStudyInfoList = new ArrayList<>();
        mVideoResList = new ArrayList<>();
    }

    /**
     * @param courseEntity       课程信息
     * @param resourceEntityList 资源列表
     * @param coursePREntity     学前
     * @param courseAFEntity     学后
     */
    public void setStudyResExamShow(CourseEntity courseEntity,
                                    List<CourseResEntity> resourceEntityList,
                                    CourseExamEntity coursePREntity,
                                    CourseExamEntity courseAFEntity) {
        this.mCourseEntity = courseEntity;
        this.mResourceEntityList = resourceEntityList;
        this.mCoursePREntity = coursePREntity;
        this.mCourseAFEntity = courseAFEntity;
        // courseEntity must be non-null, since its ids are read at once.
        this.courseId = mCourseEntity.getCourseId();
        this.actAttId = mCourseEntity.getActAttId();
        this.mIsCourse = true;

        updateListView();
    }

    /**
     * @param trainClassDetailApiResponse 线下培训返回的课程信息
     */
    public void setTrainResOrSurvey(TrainClassDetailApiResponse trainClassDetailApiResponse) {
        this.mTrainClassDetailApiResponse = trainClassDetailApiResponse;
        // trainClassDetailApiResponse must be non-null; a null resource list from it is replaced
        // by an empty one in updateListView.
        this.mResourceEntityList = mTrainClassDetailApiResponse.getResourceList();
        this.mTrainSurveyEntity = mTrainClassDetailApiResponse.getSurveyEntity();
        this.courseId = mTrainClassDetailApiResponse.getCourseId();
        this.actAttId = mTrainClassDetailApiResponse.getActAttId();
        this.mIsCourse = false;

        updateListView();
    }

    /**
     * Each call clears and rebuilds mStudyInfoList and mVideoResList from the current data.
     */
    private void updateListView() {
        mStudyInfoList.clear();
        mVideoResList.clear();
        // A null list becomes empty, so the resources title row is still added, just with no
        // resource rows under it.
        if (mResourceEntityList == null) {
            mResourceEntityList = new ArrayList<>();
        }

        // Example: a pre-test with module id 7, two resources and no after-test give five rows:
        // pre-test title, pre-test content, resources title and two resource rows.
        if (mIsCourse) {//在线课程 - 学前、资源、学后
            updatePRTestView();
            updateResView();
            updateAFTestView();

            // Each rebuild makes a new adapter. The course form also receives mCourseEntity and
            // the video list; the offline form receives the survey entity instead.
            mStudyInfoResAdapter = new StudyInfoResAdapter(getContext(), mCourseEntity, mStudyInfoList, mVideoResList);
        } else {// 线下培训 - 资源/调研
            updateResView();

            mStudyInfoResAdapter = new StudyInfoResAdapter(getContext(), mTrainSurveyEntity, mStudyInfoList);
        }

        // mOnItemClickListener is built in initWidget, so a rebuild before initWidget would give
        // the adapter a null listener.
        mStudyInfoResAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerview.setAdapter(mStudyInfoResAdapter);
    }

    private void updateResView() {
        // The title row is added even when there are no resources.
        StudyInfoResAdapter.StudyInfoEntity infoEntity = new StudyInfoResAdapter.StudyInfoEntity(StudyInfoResAdapter.TYPE_RES_TITLE);
        mStudyInfoList.add(infoEntity);

        for (CourseResEntity resEntity : mResourceEntityList) {
            StudyInfoResAdapter.StudyInfoEntity infoResEntity = new StudyInfoResAdapter.StudyInfoEntity(StudyInfoResAdapter.TYPE_RES_CONENT);
            infoResEntity.mCourseResEntity = resEntity;
            mStudyInfoList.add(infoResEntity);

            // The match is exact and case-sensitive; matching resources keep their list order in
            // mVideoResList.
            if ("VIDEO".equals(resEntity.getResType())) {
                mVideoResList.add(resEntity);
            }
        }
    }

    private void updatePRTestView() {
        // A module id of zero or less counts as no pre-test, so no rows are added.
        if (mCoursePREntity != null && mCoursePREntity.getModuleId() > 0) {
            StudyInfoResAdapter.StudyInfoEntity preTestEntity = new StudyInfoResAdapter.StudyInfoEntity(StudyInfoResAdapter.TYPE_PREXAM_TITLE);
            StudyInfoResAdapter.StudyInfoEntity prEntity = new StudyInfoResAdapter.StudyInfoEntity(StudyInfoResAdapter.TYPE_PREXAM_CONTENT);
            prEntity.mCourseExamEntity = mCoursePREntity;

            mStudyInfoList.add(preTestEntity);
            mStudyInfoList.add(prEntity);
        }
    }

    private void updateAFTestView() {
        // Same rule as the pre-test: both rows are added or neither is.
        if (mCourseAFEntity != null && mCourseAFEntity.getModuleId() > 0) {
            StudyInfoResAdapter.StudyInfoEntity afTestEntity = new StudyInfoResAdapter.StudyInfoEntity(StudyInfoResAdapter.TYPE_AFEXAM_TITLE);
            StudyInfoResAdapter.StudyInfoEntity afEntity = new StudyInfoResAdapter.StudyInfoEntity(StudyInfoResAdapter.TYPE_AFEXAM_CONTENT);
            afEntity.mCourseExamEntity = mCourseAFEntity;

            mStudyInfoList.add(afTestEntity);
            mStudyInfoList.add(afEntity);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * 播放音频/视频
     *
     */
    private void saveResourceAttendance() {
        // The dialog is dismissed on success, on failure, on denied permission or in onResume.
        showProgressDialog(R.string.alert_load_ing);
        // In download mode the resource opens at once with no attendance call, and mResourceOpened
        // stays false, so onResume saves no study period.
        if (isDownload) {
            startResource();
        } else {
            // Attendance is requested only when this check returns false; when it returns true, a
            // message is shown and nothing opens.
            if (!JumpPermissionUtil.getStudyResEnterPermission(clickResEntity.getAllowEnter())) {
                mStudyAction.saveResourceAttendance(courseId, clickResEntity.getResId(), clickResEntity.getModuleId(),
                        actAttId, mActionCallbackListener);
            } else {
                ToastUtil.showToast(getContext(), R.string.study_res_permission);
                dismissDialog();
            }
        }
    }

    /**
     * Works on clickResEntity as it stands when the response arrives.
     */
    private IActionCallbackListener<StudyResAttendanceApiResponse> mActionCallbackListener
            = new IActionCallbackListener<StudyResAttendanceApiResponse>() {
        @Override
        public void onSuccess(StudyResAttendanceApiResponse apiResponse, Object... params) {
            // The start time is saved on the resource and the flag is set before the resource
            // opens, so the resume after returning can report the period from that time.
            clickResEntity.setStartTimestamp(apiResponse.getStartTimestamp());
            mResourceOpened = true;
            startResource();

            dismissDialog();
        }

        @Override
        public void onFailure(String errorEvent, String message) {
            dismissDialog();
            ToastUtil.showToast(getContext(), message);
        }
    };

    /**
     * A video whose download has finished plays from its local path; otherwise it streams from the
     * resource path with the flag false. Every other type goes to the resource viewer with its
     * type and content.
     */
    private void startResource() {
        if ("VIDEO".equals(clickResEntity.getResType())) {
            boolean isFinish = DownloadTaskManager.getImpl().isDownloadFinish(clickResEntity);
            if (isFinish) {
                IntentJumpUtil.studyVideoIntent(getContext(), clickResEntity.getModuleName(), clickResEntity.getLocalPath(), true);
            } else {
                IntentJumpUtil.studyVideoIntent(getContext(), clickResEntity.getModuleName(), clickResEntity.getResPath(), false);
            }

        } else {
            IntentJumpUtil.studyResWatchIntent(getActivity(), clickResEntity.getResType(), clickResEntity.getResContent(), clickResEntity);
        }
    }


    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on the first resume after a resource was opened, the return from the player, to
        // record the study period since the saved start time once.
        if (!isDownload && clickResEntity != null && mResourceOpened) {//保存音频/视频  学习记录
            mResourceOpened = false;
            // Both callbacks are empty, so the outcome of saving the period is not reported to the
            // user.
            mStudyAction.saveStudyPeriod(clickResEntity.getResId(), clickResEntity.getModuleId(), actAttId,
                    clickResEntity.getStartTimestamp(), new IActionCallbackListener() {
                        @Override
                        public void onSuccess(Object apiResponse, Object... params) {
                        }

                        @Override
                        public void onFailure(String errorEvent, String message) {

                        }
                    });
        }

        dismissDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posts 0, where StudyInfoDescFragment posts 1.
        EventBus.getDefault().post(new StudyInfoDownloadMsgEvent(0));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter exists only if a setter has run at least once.
        if (mStudyInfoResAdapter != null) {
            mStudyInfoResAdapter.removeResListener();//移除资源状态的监听
        }
    }
}
