package com.weldano.sunmobile.core.examine;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.examine.ExamineApiImpl;
import com.weldano.sunmobile.api.examine.IExamineApi;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

import java.util.Map;

/**
 * <p>@desc 测评相关Action入口接口实现类</p>
 */

public class ExamineActionImpl implements IExamineAction {

    /**
     * Held so getToken can read the stored token from shared preferences when the cached one is
     * empty.
     */
    private Context mContext; // Context
    /**
     * Every public method hands its request to this object, adding the token first.
     */
    private IExamineApi mExamineApi; // 测评相关Api接口

    /**
     * Shared by every paged call in this object (test list, history list, survey list); callers
     * set it before each call and nothing here resets it.
     */
    public int page = 1; // 第多少页
    /**
     * Page size for the same paged calls; changing it changes every list fetched through this
     * object.
     */
    public int rp = 10; // 每页少条数
    /**
     * 构造函数
     *
     * @param activity {@link Activity}
     */
    public ExamineActionImpl(Activity activity) {
        // Keeps the application context rather than the activity, so holding this object does not
        // hold the activity itself.
        this.mContext = activity.getApplicationContext();
        // The Api gets the simple class name of the activity, for example "MainActivity".
        this.mExamineApi = new ExamineApiImpl(activity.getClass().getSimpleName());
    }

    /**
     * 构造函数
     *
     * @param fragment {@link Fragment}
     */
    public ExamineActionImpl(Fragment fragment) {
        // Fragment.getContext() returns null while the fragment is detached; getToken would then
        // read preferences with a null context.
        this.mContext = fragment.getContext();
        this.mExamineApi = new ExamineApiImpl(fragment.getClass().getSimpleName());
    }

    /**
     * 构造函数
     *
     * @param context {@link Context}
     */
    public ExamineActionImpl(Context context) {
        this.mContext = context;
        // This constructor gives the Api no caller name, unlike the other two.
        this.mExamineApi = new ExamineApiImpl();
    }

    /**
     * 获取token
     *
     * @return String
     */
    private String getToken() {
        // CoreConstants.TOKEN is a static cache shared by every action object, so the preferences
        // are read only while it is null or empty.
        if (TextUtils.isEmpty(CoreConstants.TOKEN)) {
            // If the store also has nothing, the empty value is kept and each later call reads the
            // preferences again.
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
        }
        return CoreConstants.TOKEN;
    }

    /**
     * 获取测评活动列表
     *
     * @param projectId 项目Id
     * @param listener {@link IApiCallbackListener}<{@link ApiResponse}>
     */
    @Override
    public void getExamineTestList(int projectId, IApiCallbackListener<? extends ApiResponse> listener) {
        // A null listener drops the request, logs it and sends nothing; no error reaches the
        // caller.
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Sends the current page and rp fields, so the page loaded is whatever the caller last
        // set.
        mExamineApi.getExamineTestList(getToken(), projectId, page, rp, listener);
    }

    /**
     * 获取测评详情
     *
     * @param testId
     * @param listener
     */
    @Override
    public void getExamineTestDetail(int testId, IApiCallbackListener<? extends ApiResponse> listener) {

        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mExamineApi.getExamineTestDetail(getToken(), testId, listener);
    }

    /**
     * 报名测评
     *
     * @param testId
     * @param listener
     */
    @Override
    public void enrollTest(int testId, IApiCallbackListener<? extends ApiResponse> listener) {

        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mExamineApi.enrollTest(getToken(), testId, listener);
    }

    /**
     * 开始测评
     *
     * @param testId
     * @param listener
     */
    @Override
    public void startTest(int testId, IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mExamineApi.startTest(getToken(), testId, listener);
    }

    /**
     * 获取答题列表
     *
     * @param testId
     * @param historyId
     * @param listener
     */
    @Override
    public void getAnswerList(int testId, int historyId, IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mExamineApi.getAnswerList(getToken(), testId, historyId, listener);
    }

    /**
     * 保存用户答案
     *
     * @param examActivityId  测评ID
     * @param moduleId
     * @param actTestAttId
     * @param actTestHistoryId 测评结果记录ID
     * @param startTimestamp 开始时间戳
     * @param params  用户答案
     * @param listener
     */
    @Override
    public void saveSubmit(int examActivityId, int moduleId, int actTestAttId, int actTestHistoryId, long startTimestamp,  Map<String, String> params, IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // startTimestamp and params go to the Api unchanged; no check is made on their values
        // here.
        mExamineApi.saveSubmit(getToken(), examActivityId, moduleId, actTestAttId, actTestHistoryId, startTimestamp, params, listener);
    }

    /**
     * 获取测评历史记录
     *
     * @param moduleId
     * @param actTestAttId
     * @param listener
     */
    @Override
    public void getTestHistoryList(int moduleId, int actTestAttId, IApiCallbackListener<? extends ApiResponse> listener) {
        // Unlike the calls above, a null listener is dropped here without any log line.
        if (listener == null) {
            return;
        }
        // Uses the same page and rp fields as getExamineTestList, so paging one list moves the
        // other too.
        mExamineApi.getTestHistoryList(getToken(), moduleId, actTestAttId, page, rp, listener);
    }

    /**
     * 获取测评结果
     *
     * @param clearFlag
     * @param historyId
     * @param listener
     */
    @Override
    public void getTestResultList(boolean clearFlag, int historyId, IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            return;
        }
        mExamineApi.getTestResultList(getToken(), clearFlag, historyId, listener);
    }


    /**
     * 洞察者问卷列表
     *
     * @param listener
     */
    @Override
    public void getExamineSurveyList(IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            return;
        }
        // Paged through the same shared page and rp fields.
        mExamineApi.getExamineSurveyList(getToken(), page, rp, listener);
    }

    /**
     * 获取洞察者问卷答题列表
     *
     * @param qnId
     * @param listener
     */
    @Override
    public void getSurveyAnswerList(int qnId, IApiCallbackListener<? extends ApiResponse> listener) {
        if (listener == null) {
            return;
        }
        mExamineApi.getSurveyAnswerList(getToken(), qnId, listener);
    }

    /**
     * 洞察者保存问卷答案
     *
     * @param testId 测评ID
     * @param qnId 调查id
     * @param startTimestamp 开始时间戳
     * @param params  用户答案
     * @param listener
     */
    @Override
    public void saveSurveySubmit(int testId, int qnId, long startTimestamp,  Map<String, String> params, IApiCallbackListener<? extends ApiResponse>listener) {
        if (listener == null) {
            return;
        }
        mExamineApi.saveSurveySubmit(getToken(), testId, qnId, startTimestamp, params, listener);
    }

}
