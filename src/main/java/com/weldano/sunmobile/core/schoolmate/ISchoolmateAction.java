package com.weldano.sunmobile.core.schoolmate;

import com.weldano.sunmobile.api.IApiCallbackListener;

/**
 * Classmate circle actions; each result goes straight to the given listener.
 */
public interface ISchoolmateAction {

    /**
     * 分页获取同学圈列表
     *
     * @param listener
     */
    void getSchoolmateList(final IApiCallbackListener listener);

    /**
     * 获取同学圈详情
     *
     * @param dynamicId
     * @param listener
     */
    void getDynamicDetail(int dynamicId, final IApiCallbackListener listener);

    /**
     * 转发列表
     *
     * @param friendId
     * @param listener
     */
    void getShareList(int friendId, final IApiCallbackListener listener);

    /**
     * 获取发布的所有评论
     *
     * @param listener
     */
    void getSelfCommentList(final IApiCallbackListener listener);
}
