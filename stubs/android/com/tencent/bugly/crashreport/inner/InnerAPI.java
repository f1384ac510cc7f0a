/*
 * Stand-in for Tencent Bugly's com.tencent.bugly.crashreport.inner.InnerAPI (crash reporting service;
 * the real SDK posts to Tencent's servers). The app reads the public static context that
 * CrashReport.initCrashReport sets.
 */
package com.tencent.bugly.crashreport.inner;

import android.content.Context;

public class InnerAPI {
    public static Context context;
}
