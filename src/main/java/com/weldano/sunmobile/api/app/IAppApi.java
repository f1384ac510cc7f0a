/*
 * Declares the client-side contract for the app's server calls: a shared protocol version, one
 * relative endpoint path per operation, and one method per operation. Implementations such as
 * AppApiImpl pair each method with its path constant and report through an IApiCallbackListener,
 * so every method returns void. Every method except register, login and getNewestAPK takes a token
 * argument, which the implementation sends under "token".
 */
package com.weldano.sunmobile.api.app;

import com.weldano.sunmobile.api.IApiCallbackListener;

import java.io.File;
import java.util.List;

/**
 * Constants declared in an interface are implicitly public static final, so implementations and
 * callers read them directly. Each endpoint path is relative and ends in "?". AppApiImpl passes
 * each one unchanged as the URL argument of its HttpEngine calls, so editing a path here changes
 * the request for every caller. API_VERSION is the value that every AppApiImpl method except
 * getHome sends under "vs".
 */
public interface IAppApi {

    /**
     * API版本
     */
    public static final String API_VERSION = "1.0.1";

    /**
     * 注册
     */
    public static final String API_REGISTER = "interfaceapi/userintmgt/user!saveRegister.action?";
    /**
     * 登录
     */
    public static final String API_LOGIN = "interfaceapi/userintmgt/user!login.action?";
    /**
     * 首页
     */
    public static final String API_HOME = "interfaceapi/indexintmgt/index!index.action?";

    /**
     * 项目
     */
    public static final String API_PROJECTLIST = "interfaceapi/projectintmgt/project!getProjectList.action?";
    /**
     * 通告列表
     */
    public static final String API_ANNOUNCE_LIST = "interfaceapi/announintmgt/announce!getAnnounceList.action?";
    /**
     * 通告详情
     */
    public static final String API_ANNOUNCE_DETAIL = "interfaceapi/announintmgt/announce!getAnnounceDetailById.action?";
    /**
     * 更新项目列表
     */
    public static final String API_UPDATEPROJECTLIST = "interfaceapi/projectintmgt/project!updateProjectLisOrder.action?";
    /**
     * 发布赞
     */
    public static final String API_ZAN = "interfaceapi/zanintmgt/zan!saveOrUpdateZan.action?";
    /**
     * 收藏
     */
    public static final String API_COLLECT = "interfaceapi/collectintmgt/collect!saveCollect.action?";
    /**
     * 取消收藏
     */
    public static final String API_COLLECTCANCEL = "interfaceapi/collectintmgt/collect!cancelCollect.action?";


    /**
     * 发布分享
     */
    public static final String API_SAVE_SHARE = "interfaceapi/shareintmgt/share!saveShare.action?";
    /**
     * 删除分享
     */
    public static final String API_DELETE_SHARE = "interfaceapi/shareintmgt/share!cancelShare.action?";
    /**
     * 发布评论
     */
    public static final String API_SAVE_COMMENT_REPLY = "interfaceapi/commentintmgt/comment!saveCommentOrReply.action?";
    /**
     * 获取评论余下回复
     */
    public static final String API_GET_REST_REPLY = "interfaceapi/commentintmgt/comment!getRestReplyList.action?";

    /**
     * 获取评论或回复列表
     */
    public static final String API_GET_COMMENT_REPLY = "interfaceapi/commentintmgt/comment!getCommentList.action?";

    /**
     * 用户监测时间
     */
    public static final String API_TRACE_TIMER = "interfaceapi/userintmgt/user!monitoringTime.action?";

    /**
     * 获得最新的版本
     */
    public static final String API_NEWESTAPK = "interfaceapi/apkversion/apkversion!getNewestAPK.action?";
    /**
     * 删除评论或回复
     */
    public static final String API_DELETE_COMMENT_REPLY = "interfaceapi/commentintmgt/comment!deleteCommentOrReply.action?";

    /**
     * 删除分类
     */
    public static final String API_GET_DELETE_TAG = "interfaceapi/tagintmgt/tag!deleteTag.action?";
    /**
     * 获取分类
     */
    public static final String API_GET_TAG_LIST = "interfaceapi/tagintmgt/tag!getTagList.action?";
    /**
     * 保存分类
     */
    public static final String API_GET_SAVE_TAG = "interfaceapi/tagintmgt/tag!saveTag.action?";

    /**
     * Registration takes a login name, email and password. AppApiImpl posts them to API_REGISTER
     * together with the version and parses the reply as the base ApiResponse. The listener type is
     * raw, so nothing at compile time ties the listener's data type to the reply model; the same
     * holds for every method in this interface.
     */
    public void register(String loginName, String email, String password, IApiCallbackListener apiCallbackListener);

    /**
     * 用户登录
     *
     * @param loginName:
     *            登录名
     * @param password:
     *            密码
     * @param apiCallbackListener
     *            回调的接口
     */
    public void login(String loginName, String password, String identification, String system, String version,
                      String models, String brand, String deviceToken, String pushUserId,
                      IApiCallbackListener apiCallbackListener);

    /**
     * 首页
     */
    public void getHome(String token, IApiCallbackListener apiCallbackListener);

    /**
     * 项目列表获取
     **/
    public void getProjectList(String token, IApiCallbackListener apiCallbackListener);

    /**
     * 通告列表
     */
    public void getAnnounceList(String token, int page, int rp, IApiCallbackListener apiCallbackListener);

    /**
     * 通告详情
     */
    public void getAnnounceDetail(String token, int announceId, IApiCallbackListener apiCallbackListener);

    /**
     * 更新项目列表
     **/
    public void updateProjectList(String token, String projectIdList, IApiCallbackListener apiCallbackListener);

    /**
     * 发布赞
     **/
    public void zan(String token, String targetType, int targetId, IApiCallbackListener apiCallbackListener);

    /**
     * 收藏
     **/
    public void collect(String token, String targetType, int targetId, IApiCallbackListener apiCallbackListener);

    /**
     * 取消收藏
     **/
    public void collectCancel(String token, int collectId, IApiCallbackListener apiCallbackListener);

    /**
     * 删除分享
     **/
    public void deleteShare(String token, int shareId, IApiCallbackListener apiCallbackListener);

    /**
     * 保存分享
     **/
    public void saveShare(String token, String content, String targetType, List<File> pictures, int targetId, IApiCallbackListener apiCallbackListener);

    /**
     * 删除评论或回复
     **/
    public void deleteCommentReply(String token, int deleteId, String targetType,
                                   IApiCallbackListener apiCallbackListener);

    /**
     * 发布评论或回复
     **/
    public void saveCommentReply(String token, int targetId, int rootId, int parentId, int parentUserId,
                                 String targetType, String content, IApiCallbackListener apiCallbackListener);

    /**
     * 获取评论的余下的回复列表
     **/
    public void getRestReplyList(String token, int commentId, int targetId, String targetType, int firstResult,
                                 int maxResult, IApiCallbackListener apiCallbackListener);

    /**
     * 获得评论或回复列表
     **/
    public void getCommentReplyList(String token, int targetId, String targetType, int page, int rp,
                                    IApiCallbackListener apiCallbackListener);

    /**
     * 获取分类列表
     **/
    public void getTagList(String token, IApiCallbackListener apiCallbackListener);

    /**
     * 保存分类
     **/
    public void saveTag(String token, String tagName, int collectId, IApiCallbackListener apiCallbackListener);

    /**
     * 删除分类
     **/
    public void deleteTag(String token, int tagId, IApiCallbackListener apiCallbackListener);

    /**
     * 保持监测时间
     **/
    public void saveMonitoringTime(String token, long intoAppDate, long outAppDate, String identification,
                                   IApiCallbackListener apiCallbackListener);

    /**
     * 获得最新的APK
     **/
    public void getNewestAPK(IApiCallbackListener apiCallbackListener);

}
