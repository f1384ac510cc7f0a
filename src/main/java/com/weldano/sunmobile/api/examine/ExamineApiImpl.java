/*
 * Builds the request parameters for each exam and survey call and hands them to the HttpEngine's
 * postHandle, together with an endpoint path from IExamineApi and a Gson Type for the expected
 * response class, under this instance's request tag. Every method adds the token and a fixed vs
 * value of "1.0.1", then its own ids or paging values converted to decimal strings. The two save
 * methods differ from the rest: they write into a map the caller supplies rather than a fresh one,
 * and they do nothing at all when that map is null. No method keeps state between calls beyond the
 * engine and the tag.
 */
package com.weldano.sunmobile.api.examine;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.ExamineEnrollApiResponse;
import com.weldano.sunmobile.model.api.ExamineQuestionResultApiResponse;
import com.weldano.sunmobile.model.api.ExamineSaveTestApiResponse;
import com.weldano.sunmobile.model.api.ExamineStartTestApiResponse;
import com.weldano.sunmobile.model.api.ExamineSurveyListApiResponse;
import com.weldano.sunmobile.model.api.ExamineSurveySaveApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestAnswerApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestDetailApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestHistoryApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestListApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 考试相关接口实现
 */
public class ExamineApiImpl implements IExamineApi {
    /**
     * Taken from HttpEngine.getInstance() when the object is built, and every request in this
     * class goes through it.
     */
    private HttpEngine mHttpEngine = HttpEngine.getInstance();
    /**
     * Passed as the first argument of every postHandle call; it stays null when the no-argument
     * constructor is used.
     */
    private String requestTag;

    /**
     * Chaining to this() adds no work, because the engine field initializer runs for either
     * constructor; only the tag differs.
     */
    public ExamineApiImpl(String requestTag) {
        this();
        this.requestTag = requestTag;
    }

    public ExamineApiImpl() {

    }

    /**
     * Requests one page of the exam list for a project; page and rp are sent as decimal strings,
     * so page 2 with rp 10 becomes "2" and "10".
     */
    @Override
    public void getExamineTestList(String token, int projectId, int page, int rp, IApiCallbackListener<? extends ApiResponse> listener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("vs", "1.0.1");
        paramsMap.put("projectId", Integer.toString(projectId));
        paramsMap.put("page", Integer.toString(page));
        paramsMap.put("rp", Integer.toString(rp));

        // The empty anonymous subclass lets Gson's TypeToken capture the response class as a Type,
        // which is passed to postHandle with the parameters; the same pattern recurs in every
        // method below.
        Type type = new TypeToken<ExamineTestListApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_EXAMINE_TEST_LIST, paramsMap, type, listener);
    }

    @Override
    public void getExamineTestDetail(String token, int moduleId,
                               IApiCallbackListener<? extends ApiResponse> listener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("vs", "1.0.1");
        paramsMap.put("moduleId", Integer.toString(moduleId));

        Type type = new TypeToken<ExamineTestDetailApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_EXAMINE_TEST_DETAIL, paramsMap, type, listener);
    }

    /**
     * Sends the same parameter set as getExamineTestDetail and startTest (token, vs, moduleId);
     * only the endpoint and the response type differ.
     */
    @Override
    public void enrollTest(String token, int moduleId, IApiCallbackListener<? extends ApiResponse> listener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("vs", "1.0.1");
        paramsMap.put("moduleId", Integer.toString(moduleId));

        Type type = new TypeToken<ExamineEnrollApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_EXAMINE_TEST_ENROLL, paramsMap, type, listener);
    }

    @Override
    public void startTest(String token, int moduleId, IApiCallbackListener<? extends ApiResponse> listener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("vs", "1.0.1");
        paramsMap.put("moduleId", Integer.toString(moduleId));

        Type type = new TypeToken<ExamineStartTestApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_EXAMINE_TEST_START, paramsMap, type, listener);
    }

    /**
     * Needs both the module id and a test history id, and parses the reply as
     * ExamineTestAnswerApiResponse.
     */
    @Override
    public void getAnswerList(String token, int moduleId, int actTestHistoryId, IApiCallbackListener<? extends ApiResponse> listener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("vs", "1.0.1");
        paramsMap.put("moduleId", Integer.toString(moduleId));
        paramsMap.put("actTestHistoryId", Integer.toString(actTestHistoryId));

        Type type = new TypeToken<ExamineTestAnswerApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_EXAMINE_TEST_ANSWER, paramsMap, type, listener);
    }

    /**
     * Returns at once without calling the listener when params is null. Otherwise the fixed fields
     * are written into the caller's own map, so they replace any entries under the same keys and
     * stay in that map after the call; startTimestamp goes through Long.toString, so a value such
     * as 123456789012 keeps every digit.
     */
    @Override
    public void saveSubmit(String token, int examActivityId, int moduleId, int actTestAttId, int actTestHistoryId, long startTimestamp, Map<String, String> params, IApiCallbackListener<? extends ApiResponse> listener) {
        if (params == null) return;
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("examActivityId", Integer.toString(examActivityId));
        params.put("moduleId", Integer.toString(moduleId));
        params.put("actTestAttId", Integer.toString(actTestAttId));
        params.put("actTestHistoryId", Integer.toString(actTestHistoryId));
        params.put("startTimestamp", Long.toString(startTimestamp));

        Type type = new TypeToken<ExamineSaveTestApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_EXAMINE_TEST_SAVE, params, type, listener);
    }

    @Override
    public void getTestHistoryList(String token, int moduleId, int actTestAttId, int page, int rp, IApiCallbackListener<? extends ApiResponse> listener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("vs", "1.0.1");
        paramsMap.put("moduleId", Integer.toString(moduleId));
        paramsMap.put("actTestAttId", Integer.toString(actTestAttId));
        paramsMap.put("page", Integer.toString(page));
        paramsMap.put("rp", Integer.toString(rp));

        Type type = new TypeToken<ExamineTestHistoryApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_EXAMINE_TEST_HISTORY, paramsMap, type, listener);
    }

    /**
     * The boolean becomes "1" for true and "0" for false in the survey field, and the results come
     * from the API_EXAMINE_TEST_SEARCH endpoint.
     */
    @Override
    public void getTestResultList(String token, boolean survey, int actTestHistoryId, IApiCallbackListener<? extends ApiResponse> listener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("vs", "1.0.1");
        paramsMap.put("actTestHistoryId", Integer.toString(actTestHistoryId));
        if (survey) {
            paramsMap.put("survey", Integer.toString(1));
        } else {
            paramsMap.put("survey", Integer.toString(0));
        }

        Type type = new TypeToken<ExamineQuestionResultApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_EXAMINE_TEST_SEARCH, paramsMap, type, listener);
    }

    /**
     * Unlike the exam list, no project id is sent, only token, vs and the two paging values.
     */
    @Override
    public void getExamineSurveyList(String token, int page, int rp, IApiCallbackListener<? extends ApiResponse> listener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("vs", "1.0.1");
        paramsMap.put("page", Integer.toString(page));
        paramsMap.put("rp", Integer.toString(rp));

        Type type = new TypeToken<ExamineSurveyListApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_EXAMINE_SURVEY_LIST, paramsMap, type, listener);
    }

    /**
     * Reuses ExamineTestAnswerApiResponse, the same response type as getAnswerList, but calls the
     * survey endpoint with a qnId instead of module and history ids.
     */
    @Override
    public void getSurveyAnswerList(String token, int qnId, IApiCallbackListener<? extends ApiResponse> listener) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", token);
        paramsMap.put("vs", "1.0.1");
        paramsMap.put("qnId", Integer.toString(qnId));

        Type type = new TypeToken<ExamineTestAnswerApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_EXAMINE_SURVEY_ANSWER, paramsMap, type, listener);
    }

    /**
     * Follows the same rules as saveSubmit: a null map means no request and no callback, and
     * otherwise testId, qnId and startTimestamp join token and vs in the caller's map.
     */
    @Override
    public void saveSurveySubmit(String token, int testId, int qnId, long startTimestamp, Map<String, String> params, IApiCallbackListener<? extends ApiResponse> listener) {
        if (params == null) return;
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("testId", Integer.toString(testId));
        params.put("startTimestamp", Long.toString(startTimestamp));
        params.put("qnId", Integer.toString(qnId));

        Type type = new TypeToken<ExamineSurveySaveApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_EXAMINE_SURVEY_SAVE, params, type, listener);
    }

}
