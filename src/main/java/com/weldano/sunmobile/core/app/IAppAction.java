/*
 * Declares the app-level actions that screens call: account login and registration, version check,
 * home and project data, likes, collections, shares, comments and tags. Methods taking an
 * IActionCallbackListener get results filtered by the implementation, while those taking an
 * IApiCallbackListener hand the listener to the API layer.
 */
package com.weldano.sunmobile.core.app;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.model.app.ProjectEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Login state is kept between calls, so login or getloggedInUser comes before the calls that need
 * a session.
 */
public interface IAppAction {

    void register(String loginName, String phoneNo,
                  String loginPwd, final IActionCallbackListener listener);

    void saveMonitoringTime(long startTime, long endTime, final IActionCallbackListener listener);

    void getNewestAPK(final IActionCallbackListener listener);

    void login(final String loginName, String loginPwd, String deviceToken,
               String pushUserId, final IActionCallbackListener listener);

    void getHome(final IActionCallbackListener listener);

    void getProjectList(final IActionCallbackListener listener);

    void getAnnounceList(final IApiCallbackListener listener);

    void getAnnounceDetail(int id, IApiCallbackListener listener);

    void updateProjectList(ArrayList<ProjectEntity> list, final IApiCallbackListener listener);

    /**
     * Reports the stored user and project together, or a failure if either is missing.
     */
    void getloggedInUser(final IActionCallbackListener listener);

    void setLoggedInProject(ProjectEntity projectEntity);

    /**
     * zanCourse, zanQuestion and the collect shortcuts each fix the type string and delegate to
     * this general form.
     */
    void zan(String zanType, int targetId, final IActionCallbackListener listener);

    void zanCourse(int targetId, final IActionCallbackListener listener);

    void zanQuestion(int targetId, final IActionCallbackListener listener);

    void collect(String collectType, int targetId, final IActionCallbackListener listener);

    void collectCourse(int targetId, final IActionCallbackListener listener);

    void collectQuestion(int targetId, final IActionCallbackListener listener);

    void collectCancel(int targetId, final IActionCallbackListener listener);

    void deleteShare(int shareId, IApiCallbackListener listener);

    void saveShare(String content, String shareType, List<File> files, int targetId, IApiCallbackListener listener);

    void deleteCommentReply(int commentId, String commentType, IApiCallbackListener listener);

    void saveCommentReply(int targetId, int rootId, int parentId, int parentUserId, String targetType, String content, IApiCallbackListener listener);

    /**
     * firstResult and maxResult set the window of replies, so the caller controls paging here.
     */
    void getRestReplyList(int commentId, int targetId, String targetType, int firstResult, int maxResult, IApiCallbackListener listener);

    void getCommentReplyList(int targetId, String targetType, IApiCallbackListener listener);

    void getTagList(IApiCallbackListener listener);

    void saveTag(String name, int id, IApiCallbackListener listener);

    void deleteTag(int id, IApiCallbackListener listener);
}
