/*
 * Holds app-wide helpers. isFastClick is a tap debounce that keeps its baseline time in static
 * fields. The other methods return the screen metrics from resources and the installed version
 * name from the package manager.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.util.DisplayMetrics;

/**
 * 应用信息工具
 */
public class AppUtil {
    /**
     * 两次点击间隔小于该值视为重复点击
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;
    private static boolean hasClicked;

    /**
     * 距上一次(未被判为重复的)点击不足500ms时返回true
     */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // hasClicked makes the very first call return false even when uptime is under 500 ms. For
        // example, if a tap is accepted at 1000, a call at 1300 returns true and leaves the
        // baseline alone, and a call at 1600 returns false and becomes the new baseline.
        if (hasClicked && now >= lastClickTime && now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        hasClicked = true;
        lastClickTime = now;
        return false;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Reports a missing package as an empty string rather than throwing.
            return "";
        }
    }
}
