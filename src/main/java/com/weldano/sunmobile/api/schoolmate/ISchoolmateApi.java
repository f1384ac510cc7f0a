package com.weldano.sunmobile.api.schoolmate;

import com.weldano.sunmobile.api.IApiCallbackListener;

/**
 * FileName: ISchoolmateApi
 */

public interface ISchoolmateApi {
    /**
     * 同学圈列表
     */
    String API_SCHOOLMATE_DYNAMIC_LIST = "interfaceapi/shareintmgt/share!getDynamicList.action?";

    /**
     * 分享动态详情
     */
    String API_SCHOOLMATE_DYNAMIC_DETAIL = "interfaceapi/shareintmgt/share!getDynamicDetail.action?";

    /**
     * 好友分享列表
     */
    String API_SCHOOLMATE_SHARE = "interfaceapi/shareintmgt/share!getShareList.action?";

    /**
     * 自身评论互动列表
     */
    String API_SCHOOLMATE_COMMENT = "interfaceapi/shareintmgt/share!getSelfCommentList.action?";

    /**
     * 分享动态列表
     *
     * @param token
     * @param page
     * @param rp
     * @param listener
     */
    void getSchoolmateList(String token, int page, int rp, IApiCallbackListener listener);

    /**
     * 动态详情信息
     *
     * @param token
     * @param shareId
     * @param listener
     */
    void getDynamicDetail(String token, int shareId, IApiCallbackListener listener);

    /**
     * 好友分享信息列表
     *
     * @param token
     * @param friendId
     * @param page
     * @param rp
     * @param listener
     */
    void getShareList(String token, int friendId,int page, int rp, IApiCallbackListener listener);

    /**
     * 自身评论互动列表
     *
     * @param token
     * @param page
     * @param rp
     * @param listener
     */
    void getSelfCommentList(String token, int page, int rp, IApiCallbackListener listener);
}
