/*
 * Starts this service on the first getDownloadManager call, so the process has a running service
 * while downloads go on. The manager itself works whether or not the service starts. started
 * prevents repeated startService calls, and onDestroy resets it.
 */
package com.weldano.sunmobile.okhttp.server.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.weldano.sunmobile.okhttp.OkHttpUtils;

/**
 * 下载服务：有下载时保持进程在后台运行；下载管理器本身不依赖服务是否启动。
 */
public class DownloadService extends Service {
    private static boolean started;

    public static DownloadManager getDownloadManager() {
        if (!started) {
            try {
                // startService throws when the system does not allow a start from the background.
                // started then stays false, so the next call tries again.
                OkHttpUtils.getContext().startService(new Intent(OkHttpUtils.getContext(), DownloadService.class));
                started = true;
            } catch (RuntimeException e) {
                // 后台时系统不允许启动服务，下载照常在线程池中进行
                Log.w("DownloadService", "service not started: " + e.getMessage());
            }
        }
        return DownloadManager.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        started = true;
        // Not sticky: if the system kills the process, the service is not recreated.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        started = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
