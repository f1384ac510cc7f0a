/*
 * Stand-in for the Baidu Map SDK's com.baidu.mapapi.SDKInitializer (not served by any registry).
 * Only what the app calls: initialize(Context). It keeps the application context and the key the
 * real SDK reads from the manifest meta-data "com.baidu.lbsapi.API_KEY"; no network access.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class SDKInitializer {
    private static Context sContext;
    private static String sApiKey;

    /**
     * The key is only read and logged here; the Baidu SDK verifies it and broadcasts when the
     * check fails.
     */
    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
        try {
            ApplicationInfo info = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            sApiKey = info.metaData == null ? null : info.metaData.getString("com.baidu.lbsapi.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            sApiKey = null;
        }
        Log.i("SDKInitializer", "Baidu map stand-in initialized, API_KEY = " + sApiKey);
    }
}
