/*
 * Callback base class for one DownloadInfo. DownloadTask calls exactly one method for each state
 * it posts, and userTag lets a caller link the listener to its own object.
 */
package com.weldano.sunmobile.okhttp.server.listener;

import com.weldano.sunmobile.okhttp.server.download.DownloadInfo;

/**
 * 下载任务的监听，所有回调都在主线程。
 */
public abstract class DownloadListener {
    private Object userTag;

    /** 状态或进度变化（等待、下载中、暂停） */
    public abstract void onProgress(DownloadInfo downloadInfo);

    /** 下载完成 */
    public abstract void onFinish(DownloadInfo downloadInfo);

    /** 下载出错 */
    public abstract void onError(DownloadInfo downloadInfo, String errorMsg, Exception e);

    /** 使用者附带的对象，例如列表项 */
    public Object getUserTag() {
        return userTag;
    }

    public void setUserTag(Object userTag) {
        this.userTag = userTag;
    }
}
