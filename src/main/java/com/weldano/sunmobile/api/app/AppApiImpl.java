/*
 * Turns each IAppApi call into a form-parameter request on the shared HttpEngine. Every method
 * builds a fresh string map from its arguments, converting ints and longs with String.valueOf,
 * Integer.toString or Long.toString. Every method except getHome also adds API_VERSION under "vs".
 * It then captures the response model as a Gson TypeToken type and hands the endpoint path, map,
 * type and listener to the engine. Methods return nothing, so results reach the caller only
 * through the IApiCallbackListener. Most calls go through postHandle with requestTag, while share
 * saving goes through postImageHandle with a file list and no tag.
 */
package com.weldano.sunmobile.api.app;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.AnnounceDetailApiResponse;
import com.weldano.sunmobile.model.api.AnnounceListApiResponse;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.ApkVersionApiResponse;
import com.weldano.sunmobile.model.api.CollectApiResponse;
import com.weldano.sunmobile.model.api.CommentApiResponse;
import com.weldano.sunmobile.model.api.CommentListApiResponse;
import com.weldano.sunmobile.model.api.HomeApiResponse;
import com.weldano.sunmobile.model.api.LoginApiResponse;
import com.weldano.sunmobile.model.api.ProjectListApiResponse;
import com.weldano.sunmobile.model.api.ReplyApiResponse;
import com.weldano.sunmobile.model.api.ShareApiResponse;
import com.weldano.sunmobile.model.api.TagApiResponse;
import com.weldano.sunmobile.model.api.ZanApiResponse;
import com.weldano.sunmobile.utils.log.MyLog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no per-request state: the engine and tag are fixed at construction and reused by every
 * call, so one instance can issue many requests.
 */
public class AppApiImpl implements IAppApi {

    /**
     * Engine behind every request, taken from HttpEngine.getInstance() in the no-arg constructor,
     * which the tagged constructor also runs.
     */
    private HttpEngine mHttpEngine;

    /**
     * Passed as the first argument of each postHandle call. It stays null when the no-arg
     * constructor is used, and it is never given to postImageHandle.
     */
    private String requestTag;

    public AppApiImpl() {
        mHttpEngine = HttpEngine.getInstance();

    }

    public AppApiImpl(String cancelTag) {
        // Runs the no-arg constructor first so mHttpEngine is set before the tag is stored.
        this();
        requestTag = cancelTag;
    }

    @Override
    public void register(String loginName, String email, String password, IApiCallbackListener apiCallbackListener) {
        // Registration sends vs, loginName, email and password, and the reply is parsed only as
        // the base ApiResponse.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("loginName", loginName);
        paramMap.put("email", email);
        paramMap.put("password", password);

        // The anonymous TypeToken subclass keeps the response class available at runtime.
        // getType() passes it to the engine as the reply model, and the same pattern repeats in
        // every method below.
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_REGISTER, paramMap, type, apiCallbackListener);
    }

    @Override
    public void login(String loginName, String password, String identification, String system, String version, String models, String brand, String deviceToken, String pushUserId, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("loginName", loginName);
        paramMap.put("password", password);
        paramMap.put("identification", identification);
        paramMap.put("system", system);
        paramMap.put("version", version);
        paramMap.put("models",models);
        paramMap.put("brand",brand);
        // deviceType is always "1" here. The caller's nine values go into the map unchanged, so a
        // null argument becomes a null map value, which HashMap allows.
        paramMap.put("deviceType", "1");
        paramMap.put("deviceToken",deviceToken);
        paramMap.put("pushUserId",pushUserId);

        Type type = new TypeToken<LoginApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_LOGIN, paramMap, type, apiCallbackListener);
    }

    @Override
    public void getHome(String token, IApiCallbackListener apiCallbackListener) {
        // Only the token is sent; unlike every other method in this class, no "vs" entry is added.
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("token", token);

        Type type = new TypeToken<HomeApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_HOME, paramMap, type,apiCallbackListener);
    }

    @Override
    public void getProjectList(String token, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);

        Type type = new TypeToken<ProjectListApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_PROJECTLIST, paramMap, type,apiCallbackListener);
    }

    @Override
    public void getAnnounceList(String token, int page, int rp, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // page and rp are sent as decimal strings, e.g. page 2 and rp 20 become "2" and "20". No
        // range check is made, so zero or negative values are sent as they are.
        paramMap.put("page", String.valueOf(page));
        paramMap.put("rp", String.valueOf(rp));

        Type type = new TypeToken<AnnounceListApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_ANNOUNCE_LIST, paramMap, type,apiCallbackListener);
    }

    @Override
    public void getAnnounceDetail(String token, int announceId, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("announceId", String.valueOf(announceId));

        Type type = new TypeToken<AnnounceDetailApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_ANNOUNCE_DETAIL, paramMap, type,apiCallbackListener);
    }

    @Override
    public void updateProjectList(String token, String projectIdList, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // projectIdList is one preformatted string sent unchanged, so the caller is responsible
        // for its format.
        paramMap.put("projectIdList", projectIdList);

        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_UPDATEPROJECTLIST, paramMap, type,apiCallbackListener);
    }

    @Override
    public void zan(String token,String targetType,int targetId, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("targetType",targetType);
        // targetType and targetId together name the liked item; targetId 7 is sent as "7".
        paramMap.put("targetId", String.valueOf(targetId));

        Type type = new TypeToken<ZanApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_ZAN, paramMap, type,apiCallbackListener);
    }

    @Override
    public void collect(String token, String targetType, int targetId, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("targetType",targetType);
        paramMap.put("targetId", String.valueOf(targetId));

        Type type = new TypeToken<CollectApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_COLLECT, paramMap, type,apiCallbackListener);
    }

    @Override
    public void collectCancel(String token, int collectId, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("collectId", String.valueOf(collectId));

        // Cancelling reuses CollectApiResponse, so both collect calls share one reply model and
        // differ only in endpoint and keys.
        Type type = new TypeToken<CollectApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_COLLECTCANCEL, paramMap, type,apiCallbackListener);
    }

    @Override
    public void deleteShare(String token, int shareId, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("shareId", Integer.toString(shareId));

        Type type = new TypeToken<ShareApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_DELETE_SHARE, paramMap, type,apiCallbackListener);
    }

    @Override
    public void saveShare(String token, String content, String targetType, List<File> files, int targetId,
                          IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);

        // Content is left out of the map entirely when it is null or empty, so a share can carry
        // only files. TextUtils.isEmpty treats both cases alike.
        if (!TextUtils.isEmpty(content)) {
            paramMap.put("content", content);
        }

        paramMap.put("targetType", targetType);
        paramMap.put("targetId", Integer.toString(targetId));
        Type type = new TypeToken<ShareApiResponse>() {
        }.getType();

        // Files travel with the map through postImageHandle, which takes no requestTag. This
        // request is therefore not tied to the tag held by this instance.
        mHttpEngine.postImageHandle(API_SAVE_SHARE, paramMap, files, type,
                apiCallbackListener);
    }

    /**
     * Builds the same map and upload as the interface overload above. IAppApi does not declare
     * this signature, so it can only be called through an AppApiImpl reference.
     */
    public void saveShare(Context context,String token, String content, String targetType, List<File> files, int targetId,
                          IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);

        if (!TextUtils.isEmpty(content)) {
            paramMap.put("content", content);
        }

        paramMap.put("targetType", targetType);
        paramMap.put("targetId", Integer.toString(targetId));
        Type type = new TypeToken<ShareApiResponse>() {
        }.getType();

        mHttpEngine.postImageHandle(API_SAVE_SHARE, paramMap, files, type,
                apiCallbackListener);
    }

    @Override
    public void deleteCommentReply(String token, int deleteId, String targetType, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // deleteId and targetType together select the comment or reply to remove. The reply is
        // parsed as the base ApiResponse.
        paramMap.put("deleteId", Integer.toString(deleteId));
        paramMap.put("targetType", targetType);

        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_DELETE_COMMENT_REPLY, paramMap, type, apiCallbackListener);
    }

    @Override
    public void saveCommentReply(String token, int targetId, int rootId, int parentId, int parentUserId,
                                 String targetType, String content, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // rootId, parentId and parentUserId place the new entry within a thread, each sent as a
        // decimal string, e.g. parentId 0 becomes "0". Unlike saveShare, content is put in even
        // when null or empty.
        paramMap.put("targetId", Integer.toString(targetId));
        paramMap.put("rootId", Integer.toString(rootId));
        paramMap.put("parentId", Integer.toString(parentId));
        paramMap.put("parentUserId", Integer.toString(parentUserId));
        paramMap.put("targetType", targetType);
        paramMap.put("content", content);

        Type type = new TypeToken<CommentApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_SAVE_COMMENT_REPLY, paramMap, type, apiCallbackListener);

    }

    @Override
    public void getRestReplyList(String token, int commentId, int targetId, String targetType, int firstResult,
                                 int maxResult, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("commentId", Integer.toString(commentId));
        paramMap.put("targetId", Integer.toString(targetId));
        // The offset goes under the key firsetResult exactly as written here; renaming the key
        // changes the parameter the request carries.
        paramMap.put("firsetResult", Integer.toString(firstResult));
        paramMap.put("maxResult", Integer.toString(maxResult));
        paramMap.put("targetType", targetType);

        Type type = new TypeToken<ReplyApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_GET_REST_REPLY, paramMap, type, apiCallbackListener);
    }

    @Override
    public void getCommentReplyList(String token, int targetId, String targetType, int page, int rp, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        paramMap.put("targetId", Integer.toString(targetId));
        paramMap.put("targetType", targetType);
        // Paging is sent as page and rp strings, the same scheme as getAnnounceList, e.g. page 1,
        // rp 10 become "1" and "10".
        paramMap.put("page", Integer.toString(page));
        paramMap.put("rp", Integer.toString(rp));

        Type type = new TypeToken<CommentListApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_GET_COMMENT_REPLY, paramMap, type, apiCallbackListener);
    }

    @Override
    public void getTagList(String token, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);

        Type type = new TypeToken<TagApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_GET_TAG_LIST, paramMap, type, apiCallbackListener);
    }

    @Override
    public void saveTag(String token, String tagName, int collectId, IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("vs", API_VERSION);
        paramMap.put("token", token);
        // collectId is put in before the tagName check, but the whole map is dropped if that check
        // fails.
        paramMap.put("collectId", Integer.toString(collectId));

        // An empty or null tagName logs an error and returns before any request. The listener then
        // receives neither onSuccess nor onFailure, so callers must validate tagName themselves if
        // they wait on the callback.
        if (TextUtils.isEmpty(tagName)) {
            MyLog.e("tagName = 标签面为\"\"或null");
            return;
        }

        paramMap.put("tagName", tagName);

        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_GET_SAVE_TAG, paramMap, type, apiCallbackListener);
    }

    @Override
    public void deleteTag(String token, int tagId, IApiCallbackListener apiCallbackListener) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("vs", API_VERSION);
        requestMap.put("token", token);
        // tagId is sent as a decimal string; the reply is the base ApiResponse with no extra data
        // model.
        requestMap.put("tagId", Integer.toString(tagId));

        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_GET_DELETE_TAG, requestMap, type, apiCallbackListener);
    }

    @Override
    public void saveMonitoringTime(String token, long intoAppDate, long outAppDate, String identification, IApiCallbackListener apiCallbackListener) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("vs", API_VERSION);
        requestMap.put("token", token);
        // Both times are longs sent as decimal strings, e.g. 1500 becomes "1500". Nothing checks
        // that outAppDate comes after intoAppDate.
        requestMap.put("intoAppDate", Long.toString(intoAppDate));
        requestMap.put("outAppDate", Long.toString(outAppDate));
        requestMap.put("identification", identification);

        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag,API_TRACE_TIMER, requestMap, type, apiCallbackListener);
    }

    @Override
    public void getNewestAPK(IApiCallbackListener apiCallbackListener) {
        Map<String, String> paramMap = new HashMap<>();

        paramMap.put("vs", API_VERSION);
        // No token is sent, and type is always "ANDROID".
        paramMap.put("type", "ANDROID");

        Type type = new TypeToken<ApkVersionApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_NEWESTAPK, paramMap, type, apiCallbackListener);
    }
}
