package com.weldano.sunmobile.okhttp.server.download;

import android.text.TextUtils;

import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.request.BaseRequest;
import com.weldano.sunmobile.okhttp.server.listener.DownloadListener;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载管理：以 taskKey 区分任务，文件保存在下载目录中。
 */
public class DownloadManager {
    private static DownloadManager mInstance;

    private final List<DownloadInfo> mDownloadInfoList = new CopyOnWriteArrayList<>();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();

    public static synchronized DownloadManager getInstance() {
        if (mInstance == null) mInstance = new DownloadManager();
        return mInstance;
    }

    private DownloadManager() {
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public List<DownloadInfo> getAllTask() {
        return mDownloadInfoList;
    }

    public DownloadInfo getDownloadInfo(String taskKey) {
        for (DownloadInfo info : mDownloadInfoList) {
            if (TextUtils.equals(taskKey, info.getTaskKey())) return info;
        }
        return null;
    }

    /**
     * 添加任务：新任务或暂停、出错的任务进入等待队列（已下载部分续传），
     * 等待中、下载中和已完成的任务保持不变；保存路径立即可得。
     */
    public DownloadInfo addTask(String taskKey, BaseRequest request, DownloadListener listener) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) {
            info = new DownloadInfo();
            info.setUrl(request.getUrl());
            info.setTaskKey(taskKey);
            info.setFileName(fileNameOf(request.getUrl()));
            info.setTargetFolder(OkHttpUtils.getDownloadDir().getAbsolutePath());
            info.setTargetPath(new File(info.getTargetFolder(), info.getFileName()).getAbsolutePath());
            mDownloadInfoList.add(info);
        }
        if (listener != null) info.setListener(listener);
        int state = info.getState();
        if (state == DownloadInfo.NONE || state == DownloadInfo.PAUSE || state == DownloadInfo.ERROR) {
            info.setRequest(request);
            info.setState(DownloadInfo.WAITING);
            DownloadTask task = new DownloadTask(info);
            info.setTask(task);
            task.postState(null, null);
            threadPool.execute(task.getRunnable());
        } else {
            info.getTask().postState(null, null);
        }
        return info;
    }

    /** 由 url 的路径得到文件名，不同路径的同名文件不会互相覆盖 */
    private static String fileNameOf(String url) {
        String path = url == null ? "" : url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        path = path.replaceAll("^/+", "").replaceAll("[/\\\\:*\"<>|]", "_");
        return path.length() > 0 ? path : "download_" + System.currentTimeMillis();
    }

    public void pauseTask(String taskKey) {
        pause(getDownloadInfo(taskKey));
    }

    public void pauseAllTask() {
        for (DownloadInfo info : mDownloadInfoList) {
            pause(info);
        }
    }

    private void pause(DownloadInfo info) {
        if (info == null || info.getTask() == null) return;
        int state = info.getState();
        if (state == DownloadInfo.WAITING || state == DownloadInfo.DOWNLOADING) info.getTask().pause();
    }

    /** 移除任务，deleteFile 为 true 时同时删除已下载的文件 */
    public void removeTask(String taskKey, boolean deleteFile) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) return;
        if (info.getTask() != null) info.getTask().remove();
        info.removeListener();
        mDownloadInfoList.remove(info);
        if (deleteFile) {
            File file = new File(info.getTargetPath());
            if (file.exists() && !file.delete()) file.deleteOnExit();
        }
    }
}
