/*
 * Holds one download's key, file location, sizes, speed, state and listener. DownloadManager
 * creates, persists and restores these objects, DownloadTask updates them on a pool thread, and
 * listener callbacks read them on the main thread. The counters, the state and the listener are
 * volatile, so a value the worker writes is seen by the main thread without a lock.
 */
package com.weldano.sunmobile.okhttp.server.download;

import com.weldano.sunmobile.okhttp.request.BaseRequest;
import com.weldano.sunmobile.okhttp.server.listener.DownloadListener;

/**
 * 一个下载任务的信息：地址、保存位置、状态和进度。
 */
public class DownloadInfo {
    /**
     * The state values are saved as plain ints in the task file, so renumbering them changes how
     * saved tasks restore.
     */
    public static final int NONE = 0;         //无状态
    public static final int WAITING = 1;      //等待
    public static final int DOWNLOADING = 2;  //下载中
    public static final int PAUSE = 3;        //暂停
    public static final int FINISH = 4;       //完成
    public static final int ERROR = 5;        //错误

    private String url;
    /**
     * taskKey is the lookup key DownloadManager uses. Two tasks may share a url.
     */
    private String taskKey;
    private String targetFolder;
    /**
     * targetPath is the full file path, and targetFolder and fileName are its parent and its name.
     * DownloadManager always sets the three together.
     */
    private String targetPath;
    private String fileName;
    /**
     * A totalLength of 0 means the size is not known.
     */
    private volatile long totalLength;
    /**
     * downloadLength includes bytes already on disk from earlier runs when a download resumes.
     */
    private volatile long downloadLength;
    private volatile long networkSpeed;
    private volatile int state = NONE;
    /**
     * This request is sent again on each start, and DownloadTask sets a Range header on it.
     */
    private BaseRequest request;
    /**
     * addTask replaces the task each time it restarts the download.
     */
    private DownloadTask task;
    private volatile DownloadListener listener;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getTargetFolder() {
        return targetFolder;
    }

    public void setTargetFolder(String targetFolder) {
        this.targetFolder = targetFolder;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public void setTargetPath(String targetPath) {
        this.targetPath = targetPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** 下载进度 0..1，总大小未知时为 0 */
    public float getProgress() {
        // Example: 512 of 2048 bytes gives 0.25. A zero or unknown total gives 0 instead of
        // Infinity or NaN.
        return totalLength > 0 ? downloadLength * 1.0f / totalLength : 0;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    /** 下载速度(字节/秒) */
    public long getNetworkSpeed() {
        return networkSpeed;
    }

    public void setNetworkSpeed(long networkSpeed) {
        this.networkSpeed = networkSpeed;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public BaseRequest getRequest() {
        return request;
    }

    public void setRequest(BaseRequest request) {
        this.request = request;
    }

    public DownloadTask getTask() {
        return task;
    }

    public void setTask(DownloadTask task) {
        this.task = task;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * Once the listener is cleared, callbacks stop, because DownloadTask reads it on the main
     * thread just before each call.
     */
    public void removeListener() {
        this.listener = null;
    }
}
