/*
 * Keeps the single list of download tasks and starts, pauses and removes them. After each change
 * it writes the list to a file so tasks survive a restart. addTask finds or creates a DownloadInfo
 * by taskKey, wraps it in a fresh DownloadTask and queues that task's Runnable on the shared pool;
 * the task then reports progress itself and calls saveTasks whenever it stops. The file is read
 * once, in the private constructor, so the first getInstance call restores earlier tasks.
 */
package com.weldano.sunmobile.okhttp.server.download;

import android.text.TextUtils;

import android.util.Log;

import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.request.BaseRequest;
import com.weldano.sunmobile.okhttp.server.download.db.DownloadRequest;
import com.weldano.sunmobile.okhttp.server.listener.DownloadListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 下载管理：以 taskKey 区分任务，文件保存在下载目录中。
 * 任务列表保存在文件中，应用再次启动时恢复（未结束的任务恢复为暂停）。
 */
public class DownloadManager {
    private static DownloadManager mInstance;

    /**
     * The main thread and the worker threads iterate this list at the same time. Copy-on-write
     * iteration sees a snapshot, so an add or remove during saveTasks or pauseAllTask does not
     * throw.
     */
    private final List<DownloadInfo> mDownloadInfoList = new CopyOnWriteArrayList<>();
    private final DownloadThreadPool threadPool = new DownloadThreadPool();

    /**
     * Synchronized so two threads cannot each create a manager and restore the same file twice.
     */
    public static synchronized DownloadManager getInstance() {
        if (mInstance == null) mInstance = new DownloadManager();
        return mInstance;
    }

    private DownloadManager() {
        restoreTasks();
    }

    /**
     * The file lives in the app's internal files directory. OkHttpUtils must already hold a
     * context when the manager is first used.
     */
    private static File tasksFile() {
        return new File(OkHttpUtils.getContext().getFilesDir(), "download_tasks");
    }

    /** 保存任务列表：每个任务为 {请求, taskKey, 保存路径, 总大小, 已下载大小, 状态} */
    synchronized void saveTasks() {
        // This method is synchronized because worker threads reach it through postState while the
        // main thread calls it from addTask and removeTask.
        ArrayList<Object[]> records = new ArrayList<>();
        for (DownloadInfo info : mDownloadInfoList) {
            DownloadRequest request = new DownloadRequest();
            request.url = info.getUrl();
            // Only the url and the method are stored, so other headers and params of the first
            // request are not rebuilt on restore.
            request.method = DownloadRequest.getMethod(info.getRequest());
            records.add(new Object[]{request, info.getTaskKey(), info.getTargetPath(),
                    info.getTotalLength(), info.getDownloadLength(), info.getState()});
        }
        // A failed write is only logged, and the tasks in memory stay as they are.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tasksFile()))) {
            out.writeObject(records);
        } catch (Exception e) {
            Log.w("DownloadManager", "tasks not saved: " + e);
        }
    }

    @SuppressWarnings("unchecked")
    private void restoreTasks() {
        if (!tasksFile().exists()) return;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(tasksFile()))) {
            // Fields are read by position in the same order saveTasks writes them, so a change on
            // one side needs the same change on the other. A failed cast or read ends the loop and
            // keeps the tasks already added.
            for (Object[] r : (List<Object[]>) in.readObject()) {
                DownloadRequest request = (DownloadRequest) r[0];
                File file = new File((String) r[2]);
                DownloadInfo info = new DownloadInfo();
                info.setUrl(request.url);
                info.setRequest(DownloadRequest.createRequest(request.url, request.method));
                info.setTaskKey((String) r[1]);
                info.setTargetPath(file.getAbsolutePath());
                info.setTargetFolder(file.getParent());
                info.setFileName(file.getName());
                info.setTotalLength((Long) r[3]);
                // The saved download length is not used. The file's real size is taken instead,
                // because that size decides where the Range resume starts.
                info.setDownloadLength(file.exists() ? file.length() : 0);
                int state = (Integer) r[5];
                // 上次未结束的任务变为暂停，文件已不在的任务重新开始
                if (!file.exists()) state = DownloadInfo.NONE;
                else if (state == DownloadInfo.WAITING || state == DownloadInfo.DOWNLOADING) state = DownloadInfo.PAUSE;
                // Example: a task saved as DOWNLOADING whose file still exists restores as PAUSE.
                // If the file is gone, it restores as NONE and addTask restarts it from zero.
                info.setState(state);
                mDownloadInfoList.add(info);
            }
        } catch (Exception e) {
            Log.w("DownloadManager", "tasks not restored: " + e);
        }
    }

    public DownloadThreadPool getThreadPool() {
        return threadPool;
    }

    public List<DownloadInfo> getAllTask() {
        return mDownloadInfoList;
    }

    /**
     * The search is linear. A null taskKey matches a task whose key is null, because
     * TextUtils.equals treats two nulls as equal.
     */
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
        // An existing task keeps its first path and file name, even if the new request has a
        // different url.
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
        // A null listener keeps the current one, so a task can be added again only to reattach a
        // screen.
        if (listener != null) info.setListener(listener);
        int state = info.getState();
        if (state == DownloadInfo.NONE || state == DownloadInfo.PAUSE || state == DownloadInfo.ERROR) {
            // The caller's request replaces the stored one, so a restored task runs with the full
            // request and not only the saved url and method.
            info.setRequest(request);
            info.setState(DownloadInfo.WAITING);
            // Each start gets a new DownloadTask. The old task's pause flag would make a reused
            // one return at once.
            DownloadTask task = new DownloadTask(info);
            info.setTask(task);
            // WAITING is posted before the pool runs the task, so the UI shows the queued state
            // right away.
            task.postState(null, null);
            threadPool.execute(task.getRunnable());
            // Saving after queueing means a WAITING task restores as PAUSE after a restart.
            saveTasks();
        } else if (info.getTask() != null) {
            // A task that is waiting, running or finished only re-sends its current state,
            // possibly to a new listener.
            info.getTask().postState(null, null);
        }
        return info;
    }

    /** 由 url 的路径得到文件名，不同路径的同名文件不会互相覆盖 */
    private static String fileNameOf(String url) {
        // Example: a url whose path is "/files/a.apk?v=2" loses its scheme and host, then the
        // query, then the leading slash, and the inner slash becomes "_", giving "files_a.apk".
        String path = url == null ? "" : url.replaceFirst("^[a-zA-Z]+://[^/]*", "");
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        path = path.replaceAll("^/+", "").replaceAll("[/\\\\:*\"<>|]", "_");
        // A url with no path falls back to a name built from the current time.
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
        // Paused, finished and failed tasks are left as they are. Restored tasks that have no
        // DownloadTask are skipped by the check above.
        if (state == DownloadInfo.WAITING || state == DownloadInfo.DOWNLOADING) info.getTask().pause();
    }

    /** 移除任务，deleteFile 为 true 时同时删除已下载的文件 */
    public void removeTask(String taskKey, boolean deleteFile) {
        DownloadInfo info = getDownloadInfo(taskKey);
        if (info == null) return;
        // remove cancels the transfer and silences later postState calls before the listener is
        // dropped.
        if (info.getTask() != null) info.getTask().remove();
        info.removeListener();
        mDownloadInfoList.remove(info);
        // The list is saved before the file is deleted, so the task file no longer names it.
        saveTasks();
        if (deleteFile) {
            File file = new File(info.getTargetPath());
            // If the file cannot be deleted now, the JVM is asked to delete it when it exits.
            if (file.exists() && !file.delete()) file.deleteOnExit();
        }
    }
}
