/*
 * Wraps android.util.Log behind one static switch. Every method returns without logging while
 * isShowLog is false, and most use the fixed tag MyLog. The switch starts true and is shared by
 * all callers, so one init call affects the whole app.
 */
package com.weldano.sunmobile.utils.log;

import android.util.Log;

/**
 * 日志工具, init(false)后不输出任何日志
 */
public class MyLog {
    private static final String TAG = "MyLog";
    private static boolean isShowLog = true;

    public static void init(boolean showLog) {
        isShowLog = showLog;
    }

    public static boolean isShowLog() {
        return isShowLog;
    }

    public static void e(Object obj) {
        if (!isShowLog) {
            return;
        }
        if (obj instanceof Throwable) {
            // A Throwable is logged with its message and stack trace; String.valueOf turns a null
            // message into the text null.
            Log.e(TAG, String.valueOf(((Throwable) obj).getMessage()), (Throwable) obj);
        } else {
            Log.e(TAG, String.valueOf(obj));
        }
    }

    public static void e(String tag, String msg) {
        if (isShowLog) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg, Throwable tr) {
        if (isShowLog) {
            Log.e(TAG, String.valueOf(msg), tr);
        }
    }

    public static void i(Object obj) {
        if (isShowLog) {
            Log.i(TAG, String.valueOf(obj));
        }
    }

    public static void i(String tag, String msg) {
        if (isShowLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void a(String msg) {
        if (isShowLog) {
            // Logs at ASSERT priority, the highest level.
            Log.println(Log.ASSERT, TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        if (isShowLog) {
            Log.d(TAG, String.valueOf(msg));
        }
    }
}
