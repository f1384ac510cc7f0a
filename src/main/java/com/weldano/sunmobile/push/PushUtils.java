/*
 * Push helpers: reading application meta-data from the manifest, checking the app's running count
 * on BaseApplication, and storing a boolean new-message flag. PushMessageHandler raises the flag
 * and checks the count, while PushMessageCenterActivity clears the flag. Each helper is a static
 * method that works on the context it is given.
 */
package com.weldano.sunmobile.push;

import android.app.Service;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.weldano.sunmobile.app.BaseApplication;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

/**
 * 文件名：PushUtils
 * 描述：推送工具类
 */

public class PushUtils {

    // 是否拥有新消息存储数据
    private static final String PUSH_HAS_MESSAGE = "message";

    /**
     * 从 AndroidManifest.xml 中取出相应的字段值
     *
     * @param pContext 上下文
     * @param pKey     关键字
     * @return String 字段值
     */
    public static String getMetaValue(Context pContext, String pKey) {
        // Returns null for a null context, an empty key, an unknown package, a missing meta-data
        // bundle, an absent key, or a value that is not a string.
        String vResultVal = null;
        if (pContext == null || TextUtils.isEmpty(pKey)) {
            return vResultVal;
        }

        try {
            PackageManager vPackageManager = pContext.getPackageManager();
            ApplicationInfo vApplicationInfo = vPackageManager.getApplicationInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);

            Bundle vBundle = null;
            if (vApplicationInfo != null) {
                vBundle = vApplicationInfo.metaData;
            }

            if (vBundle != null) {
                vResultVal = vBundle.getString(pKey);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return vResultVal;
    }

    /**
     * 检测应用是否在前台
     *
     * @return 是否运行在前台
     */
    public static boolean isApplicationBroughtToBackground(Context context) {
        boolean vIsInForeground = false;

        // A Service reaches the application through getApplication. Any other context is cast
        // directly to BaseApplication, so callers pass the application object itself.
        if (context instanceof Service) {
            BaseApplication vApp = (BaseApplication) ((Service) context).getApplication();

            // The method returns true when the count is above zero, which it logs as running in
            // the foreground.
            if (vApp.getAppCount() > 0) {
                vIsInForeground = true;
            }
        } else {
            BaseApplication vApp = (BaseApplication) context;

            if (vApp.getAppCount() > 0) {
                vIsInForeground = true;
            }
        }

        if (vIsInForeground) {
            MyLog.i("当前App运行在前台");
        } else {
            MyLog.i("当前App运行在后台");
        }

        return vIsInForeground;
    }

    // 是否拥有新消息
    public static boolean isHasMessage(Context context) {
        // Returns false when nothing has been saved. The same constant is passed for both name
        // arguments, matching saveHasMessage.
        return SharedpreferencesUtil.readBoolean(
                context, PUSH_HAS_MESSAGE, PUSH_HAS_MESSAGE, false);
    }

    public static void saveHasMessage(Context context, boolean hasMessage) {
        SharedpreferencesUtil.write(
                context, PUSH_HAS_MESSAGE, PUSH_HAS_MESSAGE, hasMessage);
    }
}
