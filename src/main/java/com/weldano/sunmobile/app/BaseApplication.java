/*
 * Sets up the process-wide services once when the app starts: location, vibrator, map SDK,
 * logging, crash reporting, database, HTTP wrapper and file encryption. When the base URL uses
 * https, it also loads certificates into the shared OkHttp client and routes Glide image loads
 * through that client. It then tracks how many activities are started, so it can tell a single
 * registered listener when the app comes to the foreground or goes to the background. The listener
 * is stored statically, and the counter lives on the application instance.
 */
package com.weldano.sunmobile.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.AppTraceTimer;
import com.weldano.sunmobile.core.db.DBHelper;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.service.LocationService;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.FileEncryptUtil;
import com.weldano.sunmobile.utils.widget.loadandretry.LoadingAndRetryManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.InputStream;

public class BaseApplication extends MultiDexApplication {

    public LocationService locationService;
    public Vibrator mVibrator;
    /**
     * Holds the application itself and is set first in onCreate. Other code can then reach a
     * Context without passing one around. It is null until onCreate runs.
     */
    public static Context CONTEXT;

    @Override
    public void onCreate() {
        super.onCreate();
        CONTEXT = this;
        /**
         * 百度地图
         */
        locationService = new LocationService(getApplicationContext());
        mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        SDKInitializer.initialize(getApplicationContext());
        /**
         * 日志
         */
        MyLog.init(false);
        /**
         * bugly腾讯性能监控
         */
        CrashReport.initCrashReport(getApplicationContext(), "BUGLY_APP_ID", false);
        /**
         * lite orm 数据库
         */
        DBHelper.getLiteOrm(this, false);

        /**
         * okhttp 包装
         */
        OkHttpUtils.init(this);

        //文件加密
        FileEncryptUtil.init(this);

        /**
         * 设置Https证书
         */
        if (ApiConstants.API_URL.startsWith("https")) {
            /**
             * 加载客户端证书（支持https双向认证时所需）
             */
            InputStream client = getApplicationContext().getResources().openRawResource(R.raw.client_trust);
            /**
             * 加载CA证书（支持https单向认证时所需）
             */
            InputStream ca = getApplicationContext().getResources().openRawResource(R.raw.ca__trust);
            // This block runs only when API_URL starts with "https" at startup. API_URL is read
            // once here, so reassigning it later does not redo the certificate setup or the Glide
            // registration.
            OkHttpUtils.getInstance().setCertificates(client, "KEYSTORE_PASSWORD", null);
            //设置完证书后，给 Glide 注册 okhttp client
            Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpUtils.getInstance().getOkHttpClient()));
        }


        /**
         * 默认的加载布局
         */
        LoadingAndRetryManager.BASE_LOADING_LAYOUT_ID = R.layout.include_loading;

        /**
         *  监听每一个 activity状态的改变
         */
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts activities that are started but not yet stopped. Only the change from 0
                // to 1 reports a return to the foreground. When moving from activity A to B, B
                // starts (count 2) before A stops (count 1), so switching screens does not report
                // a trip to the background.
                mAppCount++;
                if (mAppCount == 1) {
                    if (mBackgroundListener != null)
                        mBackgroundListener.inProscenium();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Only the change from 1 to 0 reports the background. This means every started
                // activity has been stopped.
                mAppCount--;
                if (mAppCount == 0) {
                    if (mBackgroundListener != null)
                        mBackgroundListener.inBackground();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate. Installing MultiDex here lets classes in
        // secondary dex files load before the SDKs are initialised.
        MultiDex.install(base);
    }

    /**
     * Number of started activities. 0 means no activity of this app is visible.
     */
    private int mAppCount = 0;

    public int getAppCount() {
        return mAppCount;
    }

    /**
     * Static and null until setBackgroundListener is called, so earlier transitions go unreported.
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    private static AppTraceTimer.OnBackgroundListener mBackgroundListener;

    public void setBackgroundListener(AppTraceTimer.OnBackgroundListener listener) {
        mBackgroundListener = listener;
    }
}
