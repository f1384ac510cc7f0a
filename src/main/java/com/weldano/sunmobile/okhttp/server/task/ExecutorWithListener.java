/*
 * A ThreadPoolExecutor that, after each task runs, posts to the main looper and passes the
 * finished Runnable to every registered OnTaskEndListener. Listeners are kept in a copy-on-write
 * list, so one can be added from any thread while a callback is iterating.
 */
package com.weldano.sunmobile.okhttp.server.task;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池：每个任务执行结束后（完成、暂停或出错）在主线程通知监听者。
 */
public class ExecutorWithListener extends ThreadPoolExecutor {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnTaskEndListener> mListeners = new CopyOnWriteArrayList<>();

    public ExecutorWithListener(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public void addOnTaskEndListener(OnTaskEndListener listener) {
        // A listener that is already registered is not added again. This class has no way to
        // remove one, so a listener stays for the life of the pool.
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    @Override
    protected void afterExecute(final Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // afterExecute runs on the worker thread even when the task threw, but t is not passed to
        // the listeners.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnTaskEndListener listener : mListeners) {
                    listener.onTaskEnd(r);
                }
            }
        });
    }

    /** 任务结束回调，参数为执行完的 Runnable */
    public interface OnTaskEndListener {
        void onTaskEnd(Runnable r);
    }
}
