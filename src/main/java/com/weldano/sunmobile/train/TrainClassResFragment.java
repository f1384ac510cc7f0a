/*
 * Shows a training class's course resources and its optional survey or test as one vertical list,
 * and opens whichever row is tapped. The host passes a class-detail response to
 * setTrainResOrSurvey, which flattens resources and then the survey into mTrainList and sets a new
 * adapter. That adapter uses the click listener made in initWidget, and the rows are appended to
 * the list created in initData, so both must have run first. A resource tap saves attendance
 * through the study action, then opens a video or viewer, and the next onResume reports the study
 * period for it. A survey tap either starts a test or fetches its answers and opens the answer
 * screen; an EventBus message can change the survey's history id in between.
 */
package com.weldano.sunmobile.train;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.core.examine.ExamineActionImpl;
import com.weldano.sunmobile.core.study.StudyActionImpl;
import com.weldano.sunmobile.examine.ExamineTestAnswerActivity;
import com.weldano.sunmobile.model.api.ExamineStartTestApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestAnswerApiResponse;
import com.weldano.sunmobile.model.api.StudyResAttendanceApiResponse;
import com.weldano.sunmobile.model.api.TrainClassDetailApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineStartTestEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.model.app.train.TrainSurveyEntity;
import com.weldano.sunmobile.study.adapter.StudyInfoResAdapter;
import com.weldano.sunmobile.train.adapter.TrainClassResAdapter;
import com.weldano.sunmobile.train.adapter.TrainClassResAdapter.StudyInfoEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.JumpPermissionUtil;
import com.weldano.sunmobile.utils.eventbus.ExamineUpdateData;
import com.weldano.sunmobile.utils.eventbus.StudyInfoDownloadMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainClassResFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Raw resource list from the last response; updateListView turns a null list into an empty
     * one.
     */
    private List<CourseResEntity> mResourceEntityList;
    /**
     * Rows handed to the adapter; each holds either a resource or the survey, as told by its
     * mType.
     */
    private List<TrainClassResAdapter.StudyInfoEntity>
            mTrainList;
    private StudyInfoResAdapter mStudyInfoResAdapter;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    /**
     * Resource row last tapped; kept after the attendance call so onResume can report its ids and
     * start timestamp.
     */
    private CourseResEntity clickResEntity;
    /**
     * True only between a successful attendance save and the next onResume.
     */
    private boolean mResourceOpened;
    private CourseEntity mCourseEntity;
    private TrainClassDetailApiResponse mTrainClassDetailApiResponse;
    private TrainSurveyEntity mTrainSurveyEntity;
    private TrainClassResAdapter mTrainResAdapter;
    /**
     * Both ids come from the class-detail response; actAttId goes into attendance and study-period
     * calls, courseId only into attendance.
     */
    private int actAttId;
    private int courseId;
    private StudyActionImpl mStudyAction;
    private ExamineActionImpl mExamineActionImpl;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    public static TrainClassResFragment newInstance(boolean isDownload) {
        TrainClassResFragment fragment = new TrainClassResFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDownload", isDownload);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.study_frag_infores1;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Posts a StudyInfoDownloadMsgEvent built with 0 to the default EventBus once the host
        // activity exists.
        EventBus.getDefault().post(new StudyInfoDownloadMsgEvent(0));
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void initWidget() {
        showContent();
        mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(mLayoutManager);
        mOnItemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mTrainList directly, so this relies on the adapter showing
                // that same list in the same order.
                int type = mTrainList.get(position).mType;
                switch (type) {
                    case TrainClassResAdapter.TYPE_RES_RES:
                        //普通资源
                        clickResEntity = mTrainList.get(position).mCourseResEntity;
                        saveResourceAttendance();
                        break;
                    case TrainClassResAdapter.TYPE_RES_SURVEY:
                        //调查问卷或考试
                        TrainSurveyEntity excuteEntity = mTrainList.get(position).mSurveyEntity;
                        // Only allowEnter of exactly 1 opens the survey; any other value shows the
                        // entity's error text instead.
                        if (excuteEntity.getAllowEnter() == 1) {
                            //允许进入
                            if (excuteEntity.getActTestHistoryId() <= 0) {
                                //活动考试
                                requestAccessTest(excuteEntity.getModuleId());
                            } else {
                                // With a positive history id the start-test call is skipped and
                                // answers are fetched directly, with no start entity passed along.
                                requestAnswerData(excuteEntity.getModuleId(), excuteEntity.getActTestHistoryId(), null);
                            }
                        } else {
                            ToastUtil.showToast(getContext().getApplicationContext(), excuteEntity.getErrorInfo());
                        }
                        break;
                }
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Asks the server to start the test for moduleId; only a response with code 0 and an entity
     * that allows testing continues into requestAnswerData, using the module and history ids the
     * server returned.
     */
    private void requestAccessTest(int moduleId) {
        if (mExamineActionImpl == null) {
            mExamineActionImpl = new ExamineActionImpl(getContext());
        }
        // A module id of -1 stops here before any dialog is shown, though the action object is
        // still created.
        if (moduleId == -1) {
            return;
        }
        showProgressDialog(R.string.alert_load_ing);
        mExamineActionImpl.startTest(moduleId, new IApiCallbackListener<ExamineStartTestApiResponse>() {
            @Override
            public void onSuccess(ExamineStartTestApiResponse response) {
                // Any other code, or a missing entity, skips straight to closing the dialog with
                // no message.
                if (response.getCode() == 0) {
                    final ExamineStartTestEntity examActivityEntity = response.getExamActivityEntity();
                    if (examActivityEntity != null) {
                        if (examActivityEntity.isAllowTest()) {
                            //进入测试
                            requestAnswerData(examActivityEntity.getModuleId(), examActivityEntity.getActTestHistoryId(),
                                    examActivityEntity);
                        } else {
                            String tip = examActivityEntity.getTip();
                            if (!StrUtil.isEmpty(tip)) {
                                ToastUtil.showToast(getContext(), tip);
                            }
                        }
                    }
                }
                // Reached on every successful response whatever its code, so together with
                // onFailure the dialog is closed on each outcome.
                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
            }
        });
    }

    /**
     * Fetches the answer list and, on code 0, opens ExamineTestAnswerActivity with the whole
     * response; failures and nonzero codes only close the dialog.
     */
    private void requestAnswerData(int moduleId, final int actTestHistoryId, final ExamineStartTestEntity examEntity) {
        if (mExamineActionImpl == null) {
            mExamineActionImpl = new ExamineActionImpl(getContext());
        }
        showProgressDialog(R.string.alert_load_ing);
        mExamineActionImpl.getAnswerList(moduleId, actTestHistoryId, new IApiCallbackListener<ExamineTestAnswerApiResponse>() {
            @Override
            public void onSuccess(ExamineTestAnswerApiResponse response) {
                dismissDialog();
                if (response.getCode() == 0) {
                    Intent intent = new Intent(getContext(), ExamineTestAnswerActivity.class);
                    // A history id of 0 sets isTest and omits isSurvey; for example id 0 gives
                    // isTest true and no isSurvey, while id 42 gives isTest false and isSurvey
                    // true.
                    intent.putExtra("isTest", actTestHistoryId == 0);
                    intent.putExtra("isTrain", true);
                    intent.putExtra("testAnswer", response);
                    intent.putExtra("actTestHistoryId", actTestHistoryId);
                    if (actTestHistoryId != 0) {
                        intent.putExtra("isSurvey", true);
                    }
                    // examEntity is null when reached straight from a survey row, so this extra
                    // can hold null.
                    intent.putExtra(AppConstants.ACTIVITY_CONTENT, examEntity);
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
            }
        });
    }

    @Override
    public void initData() {
        mStudyAction = new StudyActionImpl(getContext());
        // Must exist before setTrainResOrSurvey, which appends rows to it.
        mTrainList = new ArrayList<>();
        // Balanced by unregisterEventBus in onDestroyView; onApiMsgEventUpdate only receives
        // events between the two.
        registerEventBus();
    }

    /**
     * Keeps the response's resource list, survey, course id and attendance id, then rebuilds the
     * list shown.
     */
    public void setTrainResOrSurvey(TrainClassDetailApiResponse trainClassDetailApiResponse) {
        mTrainClassDetailApiResponse = trainClassDetailApiResponse;
        mResourceEntityList = trainClassDetailApiResponse.getResourceList();
        mTrainSurveyEntity = trainClassDetailApiResponse.getSurveyEntity();
        courseId = mTrainClassDetailApiResponse.getCourseId();
        actAttId = mTrainClassDetailApiResponse.getActAttId();
        updateListView();
    }

    /**
     * A null resource list becomes empty, leaving at most the survey row; a new adapter is set
     * each time, carrying whatever click listener initWidget created.
     */
    private void updateListView() {
        if (mResourceEntityList == null) {
            mResourceEntityList = new ArrayList<>();
        }
        updateResView();
        mTrainResAdapter = new TrainClassResAdapter(getActivity(), mTrainList);
        mTrainResAdapter.setOnItemClickListener(mOnItemClickListener);
        recyclerview.setAdapter(mTrainResAdapter);
    }

    private void updateResView() {
        // Resources come first in server order and the survey goes last: three resources and a
        // survey give positions 0 to 2 of TYPE_RES_RES and 3 of TYPE_RES_SURVEY.
        for (CourseResEntity resEntity : mResourceEntityList) {
            StudyInfoEntity infoEntity = new StudyInfoEntity(TrainClassResAdapter.TYPE_RES_RES);
            infoEntity.mCourseResEntity = resEntity;
            mTrainList.add(infoEntity);
        }
        // A module id of 0 means no survey row; the row holds the same object as
        // mTrainSurveyEntity, so a history id changed by onApiMsgEventUpdate is seen on the next
        // tap.
        if (mTrainSurveyEntity != null && mTrainSurveyEntity.getModuleId() != 0) {
            StudyInfoEntity infoEntity = new StudyInfoEntity(TrainClassResAdapter.TYPE_RES_SURVEY);
            infoEntity.mSurveyEntity = mTrainSurveyEntity;
            mTrainList.add(infoEntity);
        }

    }

    private void saveResourceAttendance() {
        // A true result from the permission check blocks entry with a toast and no server call.
        if (JumpPermissionUtil.getStudyResEnterPermission(clickResEntity.getAllowEnter())) {
            ToastUtil.showToast(getContext(),R.string.study_res_permission);
            return;
        }
        showProgressDialog(R.string.alert_load_ing);
        // The result arrives in mActionCallbackListener, which opens the resource only after
        // attendance is saved.
        mStudyAction.saveResourceAttendance(courseId,
                clickResEntity.getResId(), clickResEntity.getModuleId(), actAttId, mActionCallbackListener);
    }

    private IActionCallbackListener mActionCallbackListener
            = new IActionCallbackListener<StudyResAttendanceApiResponse>() {
        @Override
        public void onSuccess(StudyResAttendanceApiResponse attendanceApiResponse, Object... args) {
            // Stored on the clicked entity so onResume can send this start time with the study
            // period.
            clickResEntity.setStartTimestamp(attendanceApiResponse.getStartTimestamp());
            mResourceOpened = true;
            startResource();
            dismissDialog();
        }

        @Override
        public void onFailure(String errorCode, String errorMessage) {
            dismissDialog();
            ToastUtil.showToast(getContext(), errorMessage);
        }
    };

    /**
     * Videos play from the local path with flag true when DownloadTaskManager reports the download
     * finished, otherwise from the remote resPath with flag false; every other type opens the
     * watch screen with its type and content.
     */
    private void startResource() {
        if ("VIDEO".equals(clickResEntity.getResType())) {
            if (DownloadTaskManager.getImpl().isDownloadFinish(clickResEntity)) {
                IntentJumpUtil.studyVideoIntent(getContext(), clickResEntity.getModuleName(),
                        clickResEntity.getLocalPath(), true);
            } else {
                IntentJumpUtil.studyVideoIntent(getContext(), clickResEntity.getModuleName(),
                        clickResEntity.getResPath(), false);
            }
        } else {
            IntentJumpUtil.studyResWatchIntent(getActivity(), clickResEntity.getResType(),
                    clickResEntity.getResContent(), clickResEntity);
        }
    }

    /**
     * Runs on the main thread; an id of -1 is ignored and any other id is written into the survey
     * entity that the survey row shares.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApiMsgEventUpdate(ExamineUpdateData event) {
        int actTestHistoryId = event.getActTestHistoryId();
        if (mTrainSurveyEntity != null && actTestHistoryId != -1) {
            mTrainSurveyEntity.setActTestHistoryId(actTestHistoryId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the screen comes back after a resource has been opened, the study period for
        // the last clicked resource is reported once.
        if (clickResEntity != null && mResourceOpened) {
            mResourceOpened = false;
            // Both callbacks are empty, so a failed report is neither retried nor shown.
            mStudyAction.saveStudyPeriod(clickResEntity.getResId(), clickResEntity.getModuleId(), actAttId,
                    clickResEntity.getStartTimestamp(), new IActionCallbackListener() {

                        @Override
                        public void onSuccess(Object apiResponse, Object... args) {

                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {

                        }
                    });
        }
        // Closes any progress dialog still showing when the screen returns, whether or not a
        // report was sent.
        dismissDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mStudyInfoResAdapter != null) {
            mStudyInfoResAdapter.removeResListener();
        }
        // Stops onApiMsgEventUpdate deliveries once the view is gone.
        unregisterEventBus();
    }
}
