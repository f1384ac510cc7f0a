/*
 * Seven priority levels: three for UI threads, a default, and three for background threads.
 */
package com.weldano.sunmobile.okhttp.server.task;

public enum Priority {
    UI_TOP, UI_NORMAL, UI_LOW,//高中低三个优先级作用于UI线程的优先级枚举
    DEFAULT,    //默认的线程优先级
    BG_TOP, BG_NORMAL, BG_LOW,//高中低三个优先级作用于后台线程的优先级枚举
}
