/*
 * Wraps the server calls of the app layer so that screens get simple callbacks, and keeps login
 * state in shared preferences and in the static CoreConstants.TOKEN. Each instance records the
 * installed version name when it is built, and getNewestAPK compares it with the server's version.
 * login and getloggedInUser write and read the same preference keys: "SP_TOKEN", "SP_USER" and
 * "SP_PROJECT". Most calls that need a session read CoreConstants.TOKEN at call time, so login,
 * getHome or getloggedInUser must have set it first. Wrapped callbacks pass on success only when
 * the response code is 0, and pass every failure through unchanged.
 */
package com.weldano.sunmobile.core.app;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.app.AppApiImpl;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.R;
import com.weldano.sunmobile.core.download.DownloadTaskManager;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.ApkVersionApiResponse;
import com.weldano.sunmobile.model.api.CollectApiResponse;
import com.weldano.sunmobile.model.api.HomeApiResponse;
import com.weldano.sunmobile.model.api.LoginApiResponse;
import com.weldano.sunmobile.model.api.ProjectListApiResponse;
import com.weldano.sunmobile.model.api.ZanApiResponse;
import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.Des3;
import com.weldano.sunmobile.utils.util.SerializableUtil;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用作用接口实现
 *
 */
public class AppActionImpl implements IAppAction {
    /**
     * Held for resource strings, the content resolver and preference access. The Activity
     * constructor stores the application context, not the activity itself.
     */
    private Context mContext;

    /**
     * Page number and page size sent by getAnnounceList and getCommentReplyList. They are public
     * and mutable, so callers can set a later page before the next call.
     */
    public int page = 1;
    public int rp = 10;

    private AppApiImpl mIApi;
    /**
     * Installed version name, set once by getAppVersion in every constructor and used as the old
     * version in checkVersion. It stays null if the package lookup fails.
     */
    private String curN;

    /**
     * All three constructors call getAppVersion last, so curN is ready before any method of the
     * new instance can run.
     */
    public AppActionImpl(Activity activity) {
        this.mContext = activity.getApplicationContext();
        this.mIApi = new AppApiImpl(activity.getClass().getSimpleName());
        getAppVersion();
    }

    public AppActionImpl(Context context) {
        this.mContext = context;
        this.mIApi = new AppApiImpl();
        getAppVersion();
    }

    public AppActionImpl(Fragment fragment) {
        this.mContext = fragment.getContext();
        this.mIApi = new AppApiImpl(fragment.getClass().getSimpleName());
        getAppVersion();
    }

    /**
     * 获取当前版本号
     */
    private void getAppVersion() {
        try {
            // Flag 0 asks for no extra package data, since only versionName is read.
            PackageInfo packageInfo = mContext.getPackageManager()
                    .getPackageInfo(mContext.getPackageName(), 0);

            curN = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册
     */
    @Override
    public void register(final String loginName, final String phoneNo,
                         String loginPwd, final IActionCallbackListener listener) {
        // The password is sent only in Des3-encoded form. If encoding throws, the listener gets
        // empty code and message and no request is made.
        try {
            loginPwd = Des3.encode(loginPwd);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure("", "");
            }
            return;
        }
        mIApi.register(loginName, phoneNo, loginPwd,
                new IApiCallbackListener<ApiResponse>() {

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // Only a non-null response with code 0 reaches onSuccess; any other
                        // response reaches neither callback.
                        if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                            listener.onSuccess(apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                    }
                });
    }

    /**
     * 保存使用时间
     */
    @Override
    public void saveMonitoringTime(long startTime, long endTime, final IActionCallbackListener listener) {

        // Without a session token the call returns at once, and the listener is not called at all.
        if (StrUtil.isEmpty(CoreConstants.TOKEN)) {
            return;
        }

        // The ANDROID_ID secure setting is sent with the time range to identify the device.
        String deviceId = Settings.Secure.getString(
                mContext.getContentResolver(), Settings.Secure.ANDROID_ID);


        mIApi.saveMonitoringTime(CoreConstants.TOKEN, startTime, endTime, deviceId,
                new IApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                            listener.onSuccess(apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                    }
                });
    }

    /**
     * 获取最新版本号
     */
    @Override
    public void getNewestAPK(final IActionCallbackListener listener) {
        mIApi.getNewestAPK(new IApiCallbackListener<ApkVersionApiResponse>() {
            @Override
            public void onSuccess(ApkVersionApiResponse apiResponse) {
                // A new version reaches onSuccess only if its code is non-empty and checkVersion
                // says it is newer than curN. The two-argument form with true is used when
                // isForces equals 1, and the one-argument form is used otherwise. Same or older
                // versions are reported as onFailure with empty strings.
                if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                    if (apiResponse.getApkversion() != null && !StrUtil.isEmpty(apiResponse.getApkversion().getCode()) &&
                            checkVersion(apiResponse.getApkversion().getCode(), curN)) {

                        if (apiResponse.getApkversion().getIsForces() == 1) {
                            listener.onSuccess(apiResponse, true);
                        } else {
                            listener.onSuccess(apiResponse);
                        }
                    } else {
                        listener.onFailure("", "");
                    }
                }
            }

            @Override
            public void onFailure(String code, String message) {
                if (listener != null) {
                    listener.onFailure(code, message);
                }
            }
        });
    }

    public boolean checkVersion(String newV, String oldV) {
        if (StrUtil.isEmpty(newV)) {
            return false;
        }
        String[] newArr = newV.split("\\.");
        String[] oldArr = oldV.split("\\.");
        if (newArr.length >= 4 && oldArr.length >= 4) {

            // Each part is compared as an integer, so "10" counts as newer than "9". The first
            // part that differs decides the result.
            if (Integer.parseInt(newArr[0]) > Integer.parseInt(oldArr[0])) {
                return true;
            } else if (Integer.parseInt(newArr[0]) < Integer.parseInt(oldArr[0])) {
                return false;
            }

            if (Integer.parseInt(newArr[1]) > Integer.parseInt(oldArr[1])) {
                return true;
            } else if (Integer.parseInt(newArr[1]) < Integer.parseInt(oldArr[1])) {
                return false;
            }

            if (Integer.parseInt(newArr[2]) > Integer.parseInt(oldArr[2])) {
                return true;
            } else if (Integer.parseInt(newArr[2]) < Integer.parseInt(oldArr[2])) {
                return false;
            }

            // The fourth part is compared again in two pieces split on "_", first the number
            // before the underscore and then the number after it.
            String[] newS = newArr[3].split("_");
            String[] oldS = oldArr[3].split("_");

            if (Integer.parseInt(newS[0]) > Integer.parseInt(oldS[0])) {
                return true;
            } else if (Integer.parseInt(newS[0]) < Integer.parseInt(oldS[0])) {
                return false;
            }

            if (Integer.parseInt(newS[1]) > Integer.parseInt(oldS[1])) {
                return true;
            } else if (Integer.parseInt(newS[1]) < Integer.parseInt(oldS[1])) {
                return false;
            }

        }

        // Reached when all five numbers are equal or the strings have fewer than four parts, so an
        // update is never suggested in those cases.
        return false;
    }

    /**
     * 登录
     */
    @Override
    public void login(final String loginName, String loginPwd, String deviceToken,
                      String pushUserId, final IActionCallbackListener listener) {
        // Empty name or password is rejected before any device data is gathered. The failure uses
        // code "PARAM_NULL" and a localized message from resources.
        if (TextUtils.isEmpty(loginName)) {
            if (listener != null) {
                listener.onFailure("PARAM_NULL", mContext.getResources().getString(R.string.app_login_nameerror));
            }
            return;
        }
        if (TextUtils.isEmpty(loginPwd)) {
            if (listener != null) {
                listener.onFailure("PARAM_NULL", mContext.getResources().getString(R.string.app_login_pwderror));
            }
            return;
        }

        // Device id, OS release, model, brand and build display string are each passed through
        // StrUtil.encode with UTF-8 before being sent.
        String deviceId = Settings.Secure.getString(mContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceId = StrUtil.encode(deviceId, "UTF-8");
        // 版本号
        String version = android.os.Build.VERSION.RELEASE;

        String os = StrUtil.encode(version, "UTF-8");
        // 获取手机型号
        String model = android.os.Build.MODEL;
        model = StrUtil.encode(model, "UTF-8");
        // 获取手机品牌
        String brand = android.os.Build.BRAND;
        brand = StrUtil.encode(brand, "UTF-8");

        String display = android.os.Build.DISPLAY;

        display = StrUtil.encode(display, "UTF-8");

        // The password is encoded only after validation, and an encoding failure stops the login
        // with empty code and message.
        try {
            loginPwd = Des3.encode(loginPwd);
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure("", "");
            }
            return;
        }

        mIApi.login(loginName, loginPwd, deviceId, os, display, model, brand,
                deviceToken, pushUserId, new IApiCallbackListener<LoginApiResponse>() {

                    @Override
                    public void onSuccess(LoginApiResponse result) {
                        // On code 0, the login name is set on the returned user before it is
                        // serialized, so the stored copy carries the name typed at login.
                        if (result != null && listener != null && result.getCode() == 0) {
                            try {
                                result.getUserEntity().setLoginName(loginName);
                                String userJson = SerializableUtil.obj2Str(result.getUserEntity());
                                SharedpreferencesUtil.write(mContext, "SP_USER", "SP_USER_NAME", userJson);

                                // The token is persisted here so that getHome and getloggedInUser
                                // can restore it into CoreConstants.TOKEN later.
                                SharedpreferencesUtil.write(mContext, "SP_TOKEN", "SP_TOKEN_NAME", result.getToken());

                                // A missing default project leaves the previous "SP_PROJECT" entry
                                // untouched, and getloggedInUser fails when none was ever stored.
                                if (result.getDefaultProject() != null) {
                                    String pJson = SerializableUtil.obj2Str(result.getDefaultProject());
                                    SharedpreferencesUtil.write(mContext, "SP_PROJECT", "SP_PROJECT_NAME", pJson);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // The static token is set before the listener runs, so requests made
                            // from inside onSuccess already carry the new session.
                            CoreConstants.TOKEN = result.getToken();
                            listener.onSuccess(result.getUserEntity(), result.getDefaultProject());
                            // Called with the logged-in user's id after the listener is notified;
                            // getloggedInUser makes the same call.
                            DownloadTaskManager.getImpl(result.getUserEntity().getUserId());
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                    }
                });
    }

    /**
     * Overwrites the user stored by login under the same key, and a null user is ignored.
     */
    public static void saveUserInfo(Context context, UserEntity userEntity) {
        if (userEntity == null) {
            return;
        }
        try {
            SharedpreferencesUtil.write(context, "SP_USER", "SP_USER_NAME", SerializableUtil.obj2Str(userEntity));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes false to the first-use flag, which isFirstUser reads with a default of true. It
     * reports true until this has been called once.
     */
    public static void saveFristUser(Context context) {
        SharedpreferencesUtil.write(context, "SP_USER", "SP_USER_FIRST", false);
    }

    public static boolean isFirstUser(Context context) {
        return SharedpreferencesUtil.readBoolean(context, "SP_USER", "SP_USER_FIRST", true);
    }

    /**
     * 首页
     */
    @Override
    public void getHome(final IActionCallbackListener listener) {
        // Reloads the token from preferences on every call, so a session saved by login is used
        // even after CoreConstants.TOKEN was lost.
        CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
        if (StrUtil.isEmpty(CoreConstants.TOKEN)) {
            if (listener != null) {
                listener.onFailure("PARAM_NULL", "");
            }
            return;
        }
        // An empty token fails with "PARAM_NULL" before this request is made.
        mIApi.getHome(CoreConstants.TOKEN,
                new IApiCallbackListener<HomeApiResponse>() {

                    @Override
                    public void onSuccess(HomeApiResponse apiResponse) {
                        if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                            listener.onSuccess(apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                    }
                });
    }

    /**
     * 项目列表
     */
    @Override
    public void getProjectList(final IActionCallbackListener listener) {
        // Uses whatever CoreConstants.TOKEN holds now and does not reload it from preferences.
        mIApi.getProjectList(CoreConstants.TOKEN,
                new IApiCallbackListener<ProjectListApiResponse>() {

                    @Override
                    public void onSuccess(ProjectListApiResponse apiResponse) {
                        if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                            listener.onSuccess(apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                    }
                });
    }

    /**
     * 获取公告列表
     */
    @Override
    public void getAnnounceList(final IApiCallbackListener listener) {
        // Calls that take an IApiCallbackListener pass it straight to the API layer unwrapped, so
        // the response code is not checked here. A null listener is logged and no request is sent.
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mIApi.getAnnounceList(CoreConstants.TOKEN, page, rp, listener);
    }

    /**
     * 公告详情
     */
    @Override
    public void getAnnounceDetail(int id, final IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mIApi.getAnnounceDetail(CoreConstants.TOKEN, id, listener);
    }

    /**
     * 修改项目排序
     */
    @Override
    public void updateProjectList(ArrayList<ProjectEntity> list, final IApiCallbackListener listener) {
        // A null or empty list returns without a request or a callback.
        if (list == null || list.size() == 0) {
            return;
        }
        // Joins the project ids in list order, each followed by a comma. For example, ids 3 and 7
        // give "3,7,", with a trailing comma.
        StringBuffer strBuffer = new StringBuffer();
        for (ProjectEntity pe : list) {
            strBuffer.append(pe.getId());
            strBuffer.append(",");
        }

        mIApi.updateProjectList(CoreConstants.TOKEN, strBuffer.toString(),
                new IApiCallbackListener<ApiResponse>() {

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // Unlike the other wrappers, success is passed on whatever the response
                        // code is.
                        if (listener != null) {
                            listener.onSuccess(apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        if (listener != null) {
                            listener.onFailure(code, message);
                        }
                    }
                });
    }

    /**
     * 当前登录的用户信息
     */
    @Override
    public void getloggedInUser(IActionCallbackListener listener) {
        try {
            // Rebuilds the session from three preference entries: token, serialized user and
            // serialized project. The first missing one ends the call with "PARAM_NULL".
            CoreConstants.TOKEN = SharedpreferencesUtil.readString(mContext, "SP_TOKEN", "SP_TOKEN_NAME");
            if (StrUtil.isEmpty(CoreConstants.TOKEN) && listener != null) {
                listener.onFailure("PARAM_NULL", "");
                return;
            }

            String userStr = SharedpreferencesUtil.readString(mContext, "SP_USER", "SP_USER_NAME");
            if (StrUtil.isEmpty(userStr)) {
                if (listener != null) {
                    listener.onFailure("PARAM_NULL", "");
                }
                return;
            }

            String projectStr = SharedpreferencesUtil.readString(mContext, "SP_PROJECT", "SP_PROJECT_NAME");
            if (StrUtil.isEmpty(projectStr)) {
                if (listener != null) {
                    listener.onFailure("PARAM_NULL", "");
                }
                return;
            }
            // Both entries hold objects serialized by SerializableUtil.obj2Str in login,
            // saveUserInfo or setLoggedInProject, and they are cast back here.
            UserEntity ue = (UserEntity) SerializableUtil.str2Obj(userStr);
            ProjectEntity pe = (ProjectEntity) SerializableUtil.str2Obj(projectStr);

            if (listener != null) {
                listener.onSuccess(ue, pe);
            }
            DownloadTaskManager.getImpl(ue.getUserId());
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure("PARAM_NULL", "");
            }
        }
    }

    /**
     * 保存当前登录项目
     */
    @Override
    public void setLoggedInProject(ProjectEntity projectEntity) {
        // Stores the project under the key that getloggedInUser reads, replacing the default
        // project saved at login. A null project is ignored.
        if (projectEntity == null) {
            return;
        }
        try {
            SharedpreferencesUtil.write(mContext, "SP_PROJECT", "SP_PROJECT_NAME", SerializableUtil.obj2Str(projectEntity));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void zan(String zanType, int targetId, final IActionCallbackListener listener) {
        mIApi.zan(CoreConstants.TOKEN, zanType, targetId,
                new IApiCallbackListener<ZanApiResponse>() {

                    @Override
                    public void onSuccess(ZanApiResponse apiResponse) {
                        if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                            // A negative zanId is treated as failure even when the code is 0, and
                            // the server's codeDesc is passed as the message.
                            if (apiResponse.getZanId() < 0) {
                                listener.onFailure("", apiResponse.getCodeDesc());
                            } else {
                                listener.onSuccess(apiResponse);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String code, String errorMem) {
                        if (listener != null) {
                            listener.onFailure(code, errorMem);
                        }
                    }
                });
    }

    /**
     * Sends "C" as the zan type; zanQuestion sends "Q".
     */
    @Override
    public void zanCourse(int targetId, IActionCallbackListener listener) {
        zan("C", targetId, listener);
    }

    @Override
    public void zanQuestion(int targetId, IActionCallbackListener listener) {
        zan("Q", targetId, listener);
    }

    @Override
    public void collect(String collectType, int targetId, final IActionCallbackListener listener) {
        mIApi.collect(CoreConstants.TOKEN, collectType, targetId,
                new IApiCallbackListener<CollectApiResponse>() {

                    @Override
                    public void onSuccess(CollectApiResponse apiResponse) {
                        if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                            listener.onSuccess(apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String errorMem) {
                        if (listener != null) {
                            listener.onFailure(code, errorMem);
                        }
                    }
                });
    }

    /**
     * Sends "C" as the collect type; collectQuestion sends "Q".
     */
    @Override
    public void collectCourse(int targetId, IActionCallbackListener listener) {
        collect("C", targetId, listener);
    }

    @Override
    public void collectQuestion(int targetId, IActionCallbackListener listener) {
        collect("Q", targetId, listener);
    }

    /**
     * 取消收藏
     */
    @Override
    public void collectCancel(int targetId, final IActionCallbackListener listener) {
        mIApi.collectCancel(CoreConstants.TOKEN, targetId,
                new IApiCallbackListener<ApiResponse>() {

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                            listener.onSuccess(apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(String code, String errorMem) {
                        if (listener != null) {
                            listener.onFailure(code, errorMem);
                        }
                    }
                });
    }

    @Override
    public void deleteShare(int shareId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mIApi.deleteShare(CoreConstants.TOKEN, shareId, listener);
    }

    @Override
    public void saveShare(String content, String shareType,
                          List<File> files, int targetId, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mIApi.saveShare(CoreConstants.TOKEN, content, shareType, files, targetId, listener);
    }

    @Override
    public void deleteCommentReply(int commentId, String commentType, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mIApi.deleteCommentReply(CoreConstants.TOKEN, commentId, commentType, listener);
    }

    @Override
    public void saveCommentReply(int targetId, int rootId, int parentId, int parentUserId, String targetType, String content, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mIApi.saveCommentReply(CoreConstants.TOKEN, targetId, rootId, parentId, parentUserId, targetType, content, listener);
    }

    @Override
    public void getRestReplyList(int commentId, int targetId, String targetType, int firstResult, int maxResult, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        mIApi.getRestReplyList(CoreConstants.TOKEN, commentId, targetId, targetType, firstResult, maxResult, listener);
    }

    @Override
    public void getCommentReplyList(int targetId, String targetType, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }
        // Sends the instance's page and rp fields, unlike getRestReplyList, which takes its offset
        // and size as arguments.
        mIApi.getCommentReplyList(CoreConstants.TOKEN, targetId, targetType, page, rp, listener);
    }

    @Override
    public void getTagList(IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mIApi.getTagList(CoreConstants.TOKEN, listener);
    }

    @Override
    public void saveTag(String name, int id, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mIApi.saveTag(CoreConstants.TOKEN, name, id, listener);
    }

    @Override
    public void deleteTag(int id, IApiCallbackListener listener) {
        if (listener == null) {
            MyLog.e("IApiCallbackListener (listener) is null");
            return;
        }

        mIApi.deleteTag(CoreConstants.TOKEN, id, listener);
    }
}
