/*
 * Lazily creates one executor with three threads and an unbounded queue. At most three downloads
 * transfer at once, and later tasks wait in the queue in order.
 */
package com.weldano.sunmobile.okhttp.server.download;

import com.weldano.sunmobile.okhttp.server.task.ExecutorWithListener;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 下载线程池，同时最多下载 MAX_POOL_SIZE 个任务，其余排队等待。
 */
public class DownloadThreadPool {
    private static final int MAX_POOL_SIZE = 3;
    private ExecutorWithListener executor;

    public synchronized ExecutorWithListener getExecutor() {
        if (executor == null) {
            executor = new ExecutorWithListener(MAX_POOL_SIZE, MAX_POOL_SIZE, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            // Core threads end after 60 idle seconds, so the pool keeps no threads between
            // downloads.
            executor.allowCoreThreadTimeOut(true); //空闲时不保留线程
        }
        return executor;
    }

    public void execute(Runnable runnable) {
        // Null runnables are ignored.
        if (runnable != null) getExecutor().execute(runnable);
    }
}
