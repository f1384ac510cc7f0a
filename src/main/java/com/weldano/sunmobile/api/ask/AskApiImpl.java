/*
 * Builds a form-parameter map for each question-and-answer request and passes it to an HttpEngine,
 * together with an endpoint path from IAskApi and a Gson Type naming the response class to parse
 * into. Every request carries the caller's token and a fixed "vs" value of "1.0.1", and numeric
 * arguments are sent as decimal strings. The five list shortcuts all go through
 * getKnowQuestionList with a fixed searchType and an empty search string. Ordinary requests use
 * postHandle tagged with requestTag, while the two upload calls use postImageHandle, which takes
 * no tag. Every method is void, so results can only reach the caller through the callback it
 * passes in.
 */
package com.weldano.sunmobile.api.ask;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.AskCatalogApiResponse;
import com.weldano.sunmobile.model.api.AskPreSaveQuestionApiResponse;
import com.weldano.sunmobile.model.api.AskQuestionListApiResponse;
import com.weldano.sunmobile.model.api.AskWhoUserApiResponse;
import com.weldano.sunmobile.model.app.ask.KnowQuestionDetailEntity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Ask（问）接口api类
 *
 */
public class AskApiImpl implements IAskApi {

    /**
     * Passed unchanged to every postHandle call; it stays null when the no-argument constructor is
     * used.
     */
    private String requestTag;

    /**
     * Assigned once in the constructor and used by every request method below.
     */
    private HttpEngine mHttpEngine;

    public AskApiImpl() {
        mHttpEngine = HttpEngine.getInstance();
    }

    public AskApiImpl(String requestTag) {
        // Chaining to this() first means the engine is set on both construction paths.
        this();
        this.requestTag = requestTag;
    }

    @Override
    public void getKnowQuestionList(String token, String searchType, String words, int page, int rp, IApiCallbackListener callback) {
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        // Each method in this class puts the same "vs" value, so changing it means editing every
        // method.
        param.put("vs", "1.0.1");
        param.put("searchType", searchType);
        // The keywords argument is sent under the key "searchContent", not under its parameter
        // name.
        param.put("searchContent", words);
        // String.valueOf turns the ints into text, so page 2 with rp 20 becomes "2" and "20".
        param.put("page", String.valueOf(page));
        param.put("rp", String.valueOf(rp));
        // The empty anonymous subclass keeps the generic type at runtime, so the engine can parse
        // the reply as AskQuestionListApiResponse.
        Type type = new TypeToken<AskQuestionListApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_QUESTIONLIST, param, type, callback);
    }

    @Override
    public void getKnowQuestionListForAll(String token, int page, int rp, IApiCallbackListener
            callback) {
        // Sends ASK_TYPE_ALL with an empty searchContent; the four shortcuts below differ from
        // this one only in the type constant.
        getKnowQuestionList(token, ASK_TYPE_ALL, "", page, rp, callback);
    }

    @Override
    public void getFAQList(String token, int page, int rp, IApiCallbackListener callback) {
        // Parses into the same response class as the question list, but sends no searchType or
        // searchContent keys.
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("vs", "1.0.1");
        param.put("page", String.valueOf(page));
        param.put("rp", String.valueOf(rp));
        Type type = new TypeToken<AskQuestionListApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_FAQLIST, param, type, callback);
    }

    @Override
    public void getKnowQuestionListForMyProvide(String token, int page, int rp, IApiCallbackListener callback) {
        getKnowQuestionList(token, ASK_TYPE_MYPROVIDE, "", page, rp, callback);
    }

    @Override
    public void getKnowQuestionListForMyAnswer(String token, int page, int rp, IApiCallbackListener callback) {
        getKnowQuestionList(token, ASK_TYPE_MYANSWER, "", page, rp, callback);
    }

    @Override
    public void getKnowQuestionListForSolved(String token, int page, int rp, IApiCallbackListener callback) {
        getKnowQuestionList(token, ASK_TYPE_SOLVED, "", page, rp, callback);
    }

    @Override
    public void getKnowQuestionListForPending(String token, int page, int rp, IApiCallbackListener callback) {
        getKnowQuestionList(token, ASK_TYPE_PENDING, "", page, rp, callback);
    }

    @Override
    public void getKnowQuestionDetails(String token, int knowQuestionId, int page, int rp, IApiCallbackListener callback) {
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("vs", "1.0.1");
        param.put("knowQuestionId", String.valueOf(knowQuestionId));
        param.put("page", String.valueOf(page));
        param.put("rp", String.valueOf(rp));
        // The detail reply is parsed straight into KnowQuestionDetailEntity instead of an
        // ApiResponse subclass, and it is paged with page and rp.
        Type type = new TypeToken<KnowQuestionDetailEntity>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_QUESTIONDETAILS, param, type, callback);
    }

    @Override
    public void deleteAnswer(String token, int knowQuestionId, int knowAnswerId, IApiCallbackListener callback) {
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("vs", "1.0.1");
        param.put("knowQuestionId", String.valueOf(knowQuestionId));
        param.put("knowAnswerId", String.valueOf(knowAnswerId));
        // Only the generic ApiResponse is parsed, since the caller needs just the outcome of the
        // delete.
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_DELTEANSWER, param, type, callback);
    }

    @Override
    public void deleteQuestion(String token, int knowQuestionId, IApiCallbackListener callback) {
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("vs", "1.0.1");
        param.put("knowQuestionId", String.valueOf(knowQuestionId));
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_DELQUESTION, param, type, callback);
    }

    @Override
    public void saveQuestion(String token, String title, int goldCoins, int catelogId, String
            toUserIds, List<File> fileList, IApiCallbackListener callback) {
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("vs", "1.0.1");
        param.put("title", title);
        param.put("goldCoins", String.valueOf(goldCoins));
        param.put("catelogId", String.valueOf(catelogId));
        // TextUtils.isEmpty is true for both null and "", so in either case the toUserIds key is
        // left out of the request rather than sent empty.
        if (!TextUtils.isEmpty(toUserIds)) {
            param.put("toUserIds", toUserIds);
        }
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        // Goes through the image upload path with fileList, and unlike postHandle it receives no
        // requestTag.
        mHttpEngine.postImageHandle(API_SAVEQUESTION, param, fileList, type, callback);
    }

    @Override
    public void getQuestionCatalog(String token, int questionCatalogId, IApiCallbackListener callback) {
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("vs", "1.0.1");
        // Sent as a decimal string like the other ids; the reply is parsed as
        // AskCatalogApiResponse.
        param.put("questionCatalogId", String.valueOf(questionCatalogId));
        Type type = new TypeToken<AskCatalogApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_QUESTIONCATALOG, param, type, callback);
    }

    @Override
    public void saveAnswer(String token, int knowQuestionId, String answerText, List<File>
            fileList, IApiCallbackListener callback) {
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("vs", "1.0.1");
        param.put("answerText", answerText);
        param.put("knowQuestionId", String.valueOf(knowQuestionId));
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        // Like saveQuestion, this sends the answer's files through postImageHandle without the
        // request tag.
        mHttpEngine.postImageHandle(API_SAVEANSWER, param, fileList, type, callback);
    }

    @Override
    public void saveQuestionAddText(String token, int knowQuestionId, String addText, IApiCallbackListener callback) {
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("vs", "1.0.1");
        param.put("knowQuestionId", String.valueOf(knowQuestionId));
        // The follow-up text is sent under "addText" alongside the question id it belongs to.
        param.put("addText", addText);
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_SAVEQUESTIONADDTEXT, param, type, callback);
    }

    @Override
    public void setBestAnswer(String token, int knowQuestionId, int knowAnswerId, IApiCallbackListener callback) {
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("vs", "1.0.1");
        param.put("knowQuestionId", String.valueOf(knowQuestionId));
        // Both ids are sent, so the server gets the question and the answer chosen for it.
        param.put("knowAnswerId", String.valueOf(knowAnswerId));
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_SETBESTANSWER, param, type, callback);
    }

    @Override
    public void preSaveQuestion(String token, IApiCallbackListener callback) {
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        // Only the token and the version key are sent; the reply is parsed as
        // AskPreSaveQuestionApiResponse.
        param.put("vs", "1.0.1");
        Type type = new TypeToken<AskPreSaveQuestionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_PRE_SAVE_QUESTION, param, type, callback);
    }

    @Override
    public void getAskWhoList(String token, String searchType, int rp, int page, IApiCallbackListener callback) {
        Map<String, String> param = new HashMap<>();
        param.put("token", token);
        param.put("vs", "1.0.1");
        param.put("searchType", searchType);
        // Integer.toString gives the same text as String.valueOf elsewhere; note that this
        // signature takes rp before page, unlike the list methods.
        param.put("rp", Integer.toString(rp));
        param.put("page", Integer.toString(page));
        Type type = new TypeToken<AskWhoUserApiResponse>() {}.getType();
        // Uses API_SURE_WHO, and the reply is parsed as AskWhoUserApiResponse.
        mHttpEngine.postHandle(requestTag, API_SURE_WHO, param, type, callback);
    }

}
