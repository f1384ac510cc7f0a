/*
 * Declares the exam and survey operations as callback-style methods that return nothing, plus the
 * relative endpoint paths that the implementation passes to HttpEngine. Each path constant ends in
 * "?" and is used unchanged. Interface constants are implicitly public static final, so callers
 * can read them through the interface.
 */
package com.weldano.sunmobile.api.examine;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.model.api.ApiResponse;

import java.util.Map;

/**
 * 考试相关接口
 */
public interface IExamineApi {
    // 考试库中考试列表
    String API_EXAMINE_TEST_LIST = "interfaceapi/testintmgt/test!getTestList.action?";

    //获取考试详情
    String API_EXAMINE_TEST_DETAIL = "interfaceapi/testintmgt/test!getTestDetailById.action?";

    //获取考试答案列表
    String API_EXAMINE_TEST_ANSWER = "interfaceapi/testintmgt/test!getQuestionList.action?";

    //报名考试
    String API_EXAMINE_TEST_ENROLL = "interfaceapi/testintmgt/test!enrollTest.action?";

    //开始考试
    String API_EXAMINE_TEST_START = "interfaceapi/testintmgt/test!startTest.action?";

    //考试提交
    String API_EXAMINE_TEST_SAVE = "interfaceapi/testintmgt/test!save.action?";

    //获取考试历史列表
    String API_EXAMINE_TEST_HISTORY = "interfaceapi/testintmgt/test!getTestHistoryList.action?";

    //获取考试结果
    String API_EXAMINE_TEST_SEARCH = "interfaceapi/testintmgt/test!getQuestionResultList.action?";


    //考试库中调查列表
    String API_EXAMINE_SURVEY_LIST = "interfaceapi/testintmgt/questionnaire!getQuestionNaireList.action?";

    //获取调查答案列表
    String API_EXAMINE_SURVEY_ANSWER = "interfaceapi/testintmgt/questionnaire!getQuestionList.action?";

    //调查提交
    String API_EXAMINE_SURVEY_SAVE = "interfaceapi/testintmgt/questionnaire!save.action?";

    /**
     * page and rp are paging values that the implementation passes on as decimal strings.
     */
    void getExamineTestList(String token,int projectId,int page,int rp ,IApiCallbackListener<? extends ApiResponse> listener);
    void getExamineTestDetail(String token,int moduleId,IApiCallbackListener<? extends ApiResponse> listener);
    void enrollTest(String token,int moduleId,IApiCallbackListener<? extends ApiResponse> listener);
    /**
     * enrollTest and startTest take the same arguments as getExamineTestDetail and differ only in
     * endpoint and response type.
     */
    void startTest(String token,int moduleId,IApiCallbackListener<? extends ApiResponse> listener);
    void getAnswerList(String token,int moduleId,int actTestHistoryId,IApiCallbackListener<? extends ApiResponse> listener);
    /**
     * params must be non-null for a request to be made, because the implementation writes the
     * other arguments into it.
     */
    void saveSubmit(String token, int examActivityId, int moduleId, int actTestAttId, int actTestHistoryId, long startTimestamp, Map<String,String> params,IApiCallbackListener<? extends ApiResponse> listener);
    void getTestHistoryList(String token,int moduleId,int actTestAttId,int page,int rp,IApiCallbackListener<? extends ApiResponse> listener);
    /**
     * survey picks between "1" and "0" for the survey field sent to the server.
     */
    void getTestResultList(String token,boolean survey,int actTestHistoryId,IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取调查列表
     * @param token
     * @param page
     * @param rp
     * @param listener
     */
    void getExamineSurveyList(String token,int page,int rp ,IApiCallbackListener<? extends ApiResponse> listener);

    /**
     * 获取调查问卷中的答题内容
     * @param token
     * @param qnId 调查id
     * @param listener
     */
    void getSurveyAnswerList(String token,int qnId,IApiCallbackListener<? extends ApiResponse> listener);
    /**
     * As with saveSubmit, params is filled in place, and a null map skips the request entirely.
     */
    void saveSurveySubmit( String token, int testId, int qnId, long startTimestamp,Map<String,String> params, IApiCallbackListener<? extends ApiResponse> listener);
}
