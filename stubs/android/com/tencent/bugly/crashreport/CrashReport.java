/*
 * Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.CrashReport (the real SDK uploads
 * crash reports to Tencent's servers). initCrashReport sets InnerAPI.context as the real SDK does;
 * nothing is uploaded.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

import com.tencent.bugly.crashreport.inner.InnerAPI;

public class CrashReport {

    /**
     * Only stores the context, while Bugly itself also captures and uploads crashes.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        InnerAPI.context = context;
        if (isDebug) Log.d("CrashReport", "Bugly stand-in initialized, appId = " + appId);
    }
}
