/*
 * Keeps one shared stack of activities that callers add to with addActivity. topActivity reads the
 * most recently added one, finishActivity removes and finishes one, and finishAllActivity empties
 * the whole stack. Only getAppManager is synchronized.
 */
package com.weldano.sunmobile.utils.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    /**
     * Creates the single instance on the first call. Because the method is synchronized,
     * concurrent first calls all get the same object.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 当前栈顶Activity, 栈为空时返回null
     */
    public Activity topActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 移出栈并结束(已在结束或已销毁的不再调用finish)
     */
    public void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            activity.finish();
        }
    }

    public void finishAllActivity() {
        // Popping from the end finishes the most recently added activity first, and the loop ends
        // with the stack empty.
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
