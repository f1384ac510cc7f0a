package com.weldano.sunmobile.core.ask;

import com.weldano.sunmobile.core.IActionCallbackListener;

import java.io.File;
import java.util.List;

/**
 * Question-and-answer operations. Results come back through the listener, and the list methods
 * take their paging from the implementation rather than from their parameters.
 */
public interface IAskAction {

    /**
     * 获取所有问题
     *
     * @param listener
     */
    void getKnowQuestionListForAll(final IActionCallbackListener listener);

    /**
     * 获取FAQ问题
     *
     * @param listener
     */
    void getFAQList(final IActionCallbackListener listener);

    /**
     * 获取我的供给
     *
     * @param listener
     */
    void getKnowQuestionListForMyProvide(final IActionCallbackListener listener);

    /**
     * 获取我的回答
     *
     * @param listener
     */
    void getKnowQuestionListForMyAnswer(final IActionCallbackListener listener);

    /**
     * 获取已解决
     *
     * @param listener
     */
    void getKnowQuestionListForSolved(final IActionCallbackListener listener);

    /**
     * 获取待解决
     *
     * @param listener
     */
    void getKnowQuestionListForPending(final IActionCallbackListener listener);

    /**
     * 获取搜索所有问题
     *
     * @param questionName
     * @param listener
     */
    void getKnowQuestionListForSearch(final String questionName, final IActionCallbackListener listener);

    /**
     * 获取问答详情
     *
     * @param knowQuestionId
     * @param listener
     */
    void getKnowQuestionDetails(int knowQuestionId, final IActionCallbackListener listener);

    /**
     * 删除回答
     *
     * @param knowQuestionId
     * @param answerId
     * @param listener
     */
    void deleteAnswer(int knowQuestionId, int answerId, final IActionCallbackListener listener);

    /**
     * 删除问题
     *
     * @param knowQuestionId
     * @param listener
     */
    void deleteQuestion(int knowQuestionId, final IActionCallbackListener listener);

    /**
     * 新建问题
     *
     * @param questionName
     * @param goldCoins
     * @param catalogId
     * @param toUserIds
     * @param files
     * @param listener
     */
    void saveQuestion(String questionName, int goldCoins,
                      int catalogId, String toUserIds,
                      List<File> files,
                      final IActionCallbackListener listener);

    /**
     * 分类树
     *
     * @param parentId
     * @param listener
     */
    void getQuestionCatalog(int parentId, final IActionCallbackListener listener);


    /**
     * 回答问题
     *
     * @param knowQuestionId
     * @param answerContent
     * @param files
     * @param listener
     */
    void saveAnswer(int knowQuestionId, String answerContent, List<File> files,
                    final IActionCallbackListener listener);

    /**
     * 追问
     *
     * @param knowQuestionId
     * @param appendText
     * @param listener
     */
    void saveQuestionAddText(int knowQuestionId, String appendText,
                             final IActionCallbackListener listener);

    /**
     * 设置最佳回答
     *
     * @param knowQuestionId
     * @param answerId
     * @param listener
     */
    void setBestAnswer(int knowQuestionId, int answerId,
                       final IActionCallbackListener listener);


    /**
     * 获取预存问题
     *
     * @param listener
     */
    void preSaveQuestion(final IActionCallbackListener listener);

    /**
     * 获取ask提问人列表
     *
     * @param searchType
     * @param listener
     */
    void getAskWhoList(String searchType, final IActionCallbackListener listener);
}
