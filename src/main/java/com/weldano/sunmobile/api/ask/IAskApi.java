package com.weldano.sunmobile.api.ask;

import com.weldano.sunmobile.api.IApiCallbackListener;

import java.io.File;
import java.util.List;

/**
 * Ask（问）接口接口定义类
 *
 */
public interface IAskApi {

    // 问题列表
    String API_QUESTIONLIST = "interfaceapi/know/knowquestion!searchKnowQuestionList.action?";

    // 删除我的提问
    String API_DELQUESTION = "interfaceapi/know/knowquestion!deleteKnowQuestion.action?";

    // 常见问题列表
    String API_FAQLIST = "interfaceapi/know/knowquestion!knowQuestionFAQList.action?";

    // 问题列表详情
    String API_QUESTIONDETAILS = "interfaceapi/know/knowquestion!getKnowQuestionDetail.action?";

    // 删除我的回答
    String API_DELTEANSWER = "interfaceapi/know/knowquestion!deleteAnswer.action?";

    // 保存我的问题
    String API_SAVEQUESTION = "interfaceapi/know/knowquestion!saveQuestion.action?";

    // 问题分类
    String API_QUESTIONCATALOG = "interfaceapi/know/knowquestion!getQuestionCatalog.action?";

    // 保存我的回答
    String API_SAVEANSWER = "interfaceapi/know/knowquestion!saveAnswer.action?";

    // 追问
    String API_SAVEQUESTIONADDTEXT = "interfaceapi/know/knowquestion!saveQuestionAddText.action?";

    // 采纳答案
    String API_SETBESTANSWER = "interfaceapi/know/knowquestion!setBestAnswer.action?";

    // 预提问
    String API_PRE_SAVE_QUESTION = "interfaceapi/know/knowquestion!preSaveQuestion.action?";

    // 谁能回答用户列表
    String API_SURE_WHO = "interfaceapi/know/knowquestion!searchAttentionUserListByType.action?";

    // 问题类型：我的提问
    String ASK_TYPE_MYPROVIDE = "MYPROVIDE";

    // 问题类型：已解决
    String ASK_TYPE_SOLVED = "SOLVED";

    // 问题类型：待解决
    String ASK_TYPE_PENDING = "PENDING";

    // 问题类型：我的回答
    String ASK_TYPE_MYANSWER = "MYANSWER";

    // 问题类型：所有
    String ASK_TYPE_ALL = "ALL";

    /**
     * 获取问题列表
     *
     * @param token      Token
     * @param searchType 问题类型
     * @param keywords   搜索关键字
     * @param page       页码
     * @param rp         页大小
     * @param callback   回调
     */
    void getKnowQuestionList(String token, String searchType, String keywords, int page, int rp, IApiCallbackListener callback);

    /**
     * 获取所有的问题列表
     *
     * @param token    Token
     * @param page     页码
     * @param rp       页大小
     * @param callback 回调
     */
    void getKnowQuestionListForAll(String token, int page, int rp, IApiCallbackListener callback);

    /**
     * 获取常见问题列表
     *
     * @param token    Token
     * @param page     页码
     * @param rp       页大小
     * @param callback 回调
     */
    void getFAQList(String token, int page, int rp, IApiCallbackListener callback);

    /**
     * 获取我的提问问题列表
     *
     * @param token    Token
     * @param page     页码
     * @param rp       页大小
     * @param callback 回调
     */
    void getKnowQuestionListForMyProvide(String token, int page, int rp, IApiCallbackListener callback);

    /**
     * 获取我的回答问题列表
     *
     * @param token    Token
     * @param page     页码
     * @param rp       页大小
     * @param callback 回调
     */
    void getKnowQuestionListForMyAnswer(String token, int page, int rp, IApiCallbackListener callback);

    /**
     * 获取已解决问题列表
     *
     * @param token    Token
     * @param page     页码
     * @param rp       页大小
     * @param callback 回调
     */
    void getKnowQuestionListForSolved(String token, int page, int rp, IApiCallbackListener callback);

    /**
     * 获取待解决问题列表
     *
     * @param token    Token
     * @param page     页码
     * @param rp       页大小
     * @param callback 回调
     */
    void getKnowQuestionListForPending(String token, int page, int rp, IApiCallbackListener callback);

    /**
     * 获取问题详情
     *
     * @param token           Token
     * @param knowQuestionId  问题ID
     * @param page            页码
     * @param rp              页大小
     * @param callback        callback
     */
    void getKnowQuestionDetails(String token, int knowQuestionId, int page, int rp, IApiCallbackListener callback);

    /**
     * 删除回答问题
     *
     * @param token          Token
     * @param knowQuestionId 问题ID
     * @param knowAnswerId   答案ID
     * @param callback       callback
     */
    void deleteAnswer(String token, int knowQuestionId, int knowAnswerId, IApiCallbackListener callback);

    /**
     * 删除问题
     *
     * @param token          Token
     * @param knowQuestionId 问题ID
     * @param callback       callback
     */
    void deleteQuestion(String token, int knowQuestionId, IApiCallbackListener callback);

    /**
     * 保存问题
     *
     * @param token     Token
     * @param title     问题
     * @param goldCoins 金币
     * @param catelogId 分类ID
     * @param toUserIds 指定回答人ID
     * @param fileList  图片文件
     * @param callback  callback
     */
    void saveQuestion(String token, String title, int goldCoins, int catelogId, String toUserIds, List<File> fileList, IApiCallbackListener callback);

    /**
     * 获取问题的分类
     *
     * @param token              Token
     * @param questionCatalogId 分类ID
     * @param callback           callback
     */
    void getQuestionCatalog(String token, int questionCatalogId, IApiCallbackListener callback);

    /**
     * 保存回答
     *
     * @param token          Token
     * @param knowQuestionId 问题ID
     * @param answerText     回答内容
     * @param fileList       图片文件
     * @param callback       callback
     */
    void saveAnswer(String token, int knowQuestionId, String answerText, List<File> fileList,
                    IApiCallbackListener callback);

    /**
     * 保存追问
     *
     * @param token          Token
     * @param knowQuestionId 问题ID
     * @param addText        追问内容
     * @param callback       callback
     */
    void saveQuestionAddText(String token, int knowQuestionId, String addText, IApiCallbackListener callback);

    /**
     * 设置最佳答案
     *
     * @param token          Token
     * @param knowQuestionId 问题Id
     * @param knowAnswerId   答案Id
     * @param callback       callback
     */
    void setBestAnswer(String token, int knowQuestionId, int knowAnswerId, IApiCallbackListener callback);

    /**
     * 预提问
     *
     * @param token    Token
     * @param callback callback
     */
    void preSaveQuestion(String token, IApiCallbackListener callback);

    /**
     * 获取谁能回答
     *
     * @param token      Token
     * @param searchType 搜索类型
     * @param rp         页大小
     * @param page       页码
     * @param callback   callback
     */
    void getAskWhoList(String token, String searchType, int rp, int page, IApiCallbackListener callback);

}
