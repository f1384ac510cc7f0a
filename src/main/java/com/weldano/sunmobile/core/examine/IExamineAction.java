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
     * @param isHome   是否是首页模块 1 首页模块 0 测评模块
     * @param listener {@link IApiCallbackListener}<{@link ApiResponse}>
     */
    void getExamineTestList(int isHome, IApiCallbackListener<? extends ApiResponse> listener);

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
     * @param testId  测评ID
     * @param historyId 测评结果记录ID
     * @param questionId
     * @param answerType
     * @param questionSpendTime 每题/秒耗时， 测评总耗时
     * @param content  用户答案
     * @param listener
     */
    void saveSubmit(int testId, int historyId, int questionId, int answerType, long questionSpendTime, Map<String, String> content, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取测评记录
     *
     * @param testId   测评Id
     * @param state    类型
     * @param listener
     */
    void getTestHistoryList(int testId, int state, IApiCallbackListener<? extends ApiResponse> listener);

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
     * @param historyId
     * @param listener
     */
    void getSurveyAnswerList(int historyId, IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 保存洞察者问卷答案
     *
     * @param questionId 问卷问题ID
     * @param questionSpendTime 每题/秒耗时， 测评总耗时
     * @param content  用户答案
     * @param listener
     */
    void saveSurveySubmit(int questionId, int surveyId, long questionSpendTime, Map<String, String> content, IApiCallbackListener<? extends ApiResponse> listener);


}
