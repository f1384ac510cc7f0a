package com.weldano.sunmobile.core.examine;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.model.api.ApiResponse;

import java.util.Map;

/**
 * <p>@desc 测评相关Action入口接口定义</p>
 */

public interface IExamineAction {

    /**
     * 获取测评活动列表
     *
     * @param projectId 项目Id
     * @param listener {@link IApiCallbackListener}<{@link ApiResponse}>
     */
    void getExamineTestList(int projectId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取测评详情
     *
     * @param testId   测评Id
     * @param listener {@link ApiResponse}
     */
    void getExamineTestDetail(int testId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 报名测评活动
     *
     * @param testId   测评Id
     * @param listener {@link ApiResponse}
     */
    void enrollTest(int testId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 开始测评
     *
     * @param testId
     * @param listener
     */
    void startTest(int testId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取答题列表
     *
     * @param testId
     * @param historyId
     * @param listener
     */
    void getAnswerList(int testId, int historyId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 保存用户答案
     * @param examActivityId  测评ID
     * @param moduleId
     * @param actTestAttId
     * @param actTestHistoryId 测评结果记录ID
     * @param startTimestamp 开始时间戳
     * @param params  用户答案
     * @param listener
     */
    void saveSubmit(int examActivityId, int moduleId, int actTestAttId, int actTestHistoryId, long startTimestamp, Map<String, String> params, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取测评记录
     *
     * @param moduleId
     * @param actTestAttId
     * @param listener
     */
    void getTestHistoryList(int moduleId, int actTestAttId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取测评结果
     *
     * @param clear
     * @param historyId 历史ID
     * @param listener
     */
    void getTestResultList(boolean clear, int historyId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取洞察者问卷列表
     *
     * @param listener
     */
    void getExamineSurveyList(IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取洞察者问卷答题列表
     *
     * @param qnId
     * @param listener
     */
    void getSurveyAnswerList(int qnId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 保存洞察者问卷答案
     *
     * @param testId 测评ID
     * @param qnId 调查id
     * @param startTimestamp 开始时间戳
     * @param params  用户答案
     * @param listener
     */
    void saveSurveySubmit(int testId, int qnId, long startTimestamp, Map<String, String> params, IApiCallbackListener<? extends ApiResponse> listener);


}
