/*
 * Runs one transfer on a pool thread. It asks the server for the bytes after the local file's
 * length, appends them to the file, and updates DownloadInfo's length, speed and state as it goes.
 * pause and remove run on other threads and stop the transfer by setting volatile flags and
 * cancelling the current OkHttp call, which makes a blocked execute or read throw. Every state
 * change goes through postState, which saves the task list when the task stops and delivers a
 * callback on the main thread. Each instance runs once, and DownloadManager makes a new one for
 * every start.
 */
package com.weldano.sunmobile.okhttp.server.download;

import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.server.listener.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 在线程池中执行的一次下载：支持断点续传（Range），暂停时中断传输。
 * 状态变化和进度通过主线程通知 DownloadInfo 当前的监听者。
 */
public class DownloadTask {
    /**
     * This interval limits progress callbacks to one every 300 ms, so a fast transfer does not
     * flood the main thread.
     */
    private static final long PROGRESS_INTERVAL = 300; //进度通知间隔(ms)

    private final DownloadInfo info;
    private final Runnable runnable;
    private volatile boolean isPause;
    private volatile boolean isRemoved;
    /**
     * The worker thread sets this and pause and remove read it, which is why it is volatile.
     */
    private volatile Call call;

    DownloadTask(DownloadInfo downloadInfo) {
        this.info = downloadInfo;
        // The Runnable is created once and kept, so getRunnable always returns the instance that
        // was submitted to the pool.
        this.runnable = new Runnable() {
            @Override
            public void run() {
                download();
            }
        };
    }

    /** 提交到线程池的 Runnable，任务结束时线程池以它通知 */
    public Runnable getRunnable() {
        return runnable;
    }

    /** 暂停：等待中的任务立即变为暂停，下载中的任务中断传输后变为暂停 */
    void pause() {
        isPause = true;
        Call c = call;
        // Cancelling makes a blocked execute or read throw, and the catch block then sees isPause
        // and reports PAUSE instead of ERROR.
        if (c != null) c.cancel();
        // A task still in the queue has no call yet, so its state is set here. download later sees
        // isPause and returns without changing it.
        if (info.getState() == DownloadInfo.WAITING) {
            info.setState(DownloadInfo.PAUSE);
            postState(null, null);
        }
    }

    /** 移除：停止传输，不再通知 */
    void remove() {
        isRemoved = true;
        isPause = true;
        Call c = call;
        if (c != null) c.cancel();
    }

    private void download() {
        if (isPause) {
            return; //等待中暂停时 pause() 已设置状态
        }
        info.setState(DownloadInfo.DOWNLOADING);
        postState(null, null);
        File file = new File(info.getTargetPath());
        // This is the resume offset. Example: a 1000-byte partial file leads to the header
        // "bytes=1000-".
        long start = file.exists() ? file.length() : 0;
        Response response = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            info.getRequest().headers("Range", "bytes=" + start + "-");
            call = info.getRequest().getCall();
            // This covers a pause that arrives between the first check and getCall. The cancelled
            // call throws from execute, and the task ends as PAUSE.
            if (isPause) call.cancel();
            response = call.execute();
            int code = response.code();
            if (code == 416 && start > 0) { //本地文件已完整
                info.setTotalLength(start);
                info.setDownloadLength(start);
                info.setState(DownloadInfo.FINISH);
                postState(null, null);
                return;
            }
            if (code != 200 && code != 206) throw new IOException("HTTP " + code + " " + response.message());
            if (code == 200) start = 0; //服务器不支持断点续传，从头下载
            long length = response.body().contentLength();
            // Example: resuming at 1000 with a Content-Length of 4000 gives a total of 5000. An
            // unknown length (-1) stores 0 until the transfer finishes.
            info.setTotalLength(length >= 0 ? start + length : 0);
            info.setDownloadLength(start);
            File folder = file.getParentFile();
            if (folder != null && !folder.exists()) folder.mkdirs();
            // The file is opened in append mode only when resuming. A 200 response, or a start of
            // 0, truncates the file and writes it again.
            out = new FileOutputStream(file, start > 0);
            in = response.body().byteStream();
            byte[] buffer = new byte[8192];
            long begin = System.currentTimeMillis();
            long lastPost = begin;
            long read = 0;
            int len;
            // isPause is checked before each read, so a pause stops the loop at the next buffer
            // even if no call was cancelled.
            while (!isPause && (len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                read += len;
                info.setDownloadLength(info.getDownloadLength() + len);
                long now = System.currentTimeMillis();
                // This is the average speed since this start. Example: 600000 bytes in 1500 ms
                // gives 400000 bytes per second. Within the first millisecond, the raw byte count
                // is used.
                info.setNetworkSpeed(now > begin ? read * 1000 / (now - begin) : read);
                if (now - lastPost >= PROGRESS_INTERVAL) {
                    lastPost = now;
                    postState(null, null);
                }
            }
            // The stream is closed before FINISH is posted, so the whole file is on disk when the
            // listener runs.
            out.close();
            out = null;
            if (isPause) {
                info.setState(DownloadInfo.PAUSE);
            } else {
                // An unknown total is filled in from the bytes written, so getProgress reaches 1.
                if (info.getTotalLength() <= 0) info.setTotalLength(info.getDownloadLength());
                info.setState(DownloadInfo.FINISH);
            }
            postState(null, null);
        } catch (Exception e) {
            // The stream is closed before the state is posted and the list is saved.
            closeQuietly(out);
            out = null;
            // A cancel from pause or remove arrives here as an exception, and isPause separates it
            // from a real failure. remove also sets isPause, so a removed task ends as PAUSE while
            // postState stays silent.
            if (isPause) {
                info.setState(DownloadInfo.PAUSE);
                postState(null, null);
            } else {
                info.setState(DownloadInfo.ERROR);
                postState(e.getMessage(), e);
            }
        } finally {
            // out is null here unless an early return left it unset. Closing response releases the
            // connection, also after the 416 return.
            closeQuietly(out);
            closeQuietly(in);
            if (response != null) response.close();
        }
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
            // 关闭失败不影响下载结果
        }
    }

    /** 在主线程按当前状态通知监听者；任务停下（暂停、完成、出错）时保存任务列表 */
    void postState(final String errorMsg, final Exception e) {
        // After remove, nothing is saved and no callback is posted, so a removed task is never
        // written back to the file.
        if (isRemoved) return;
        // The state is read now, so the callback reports the state at posting time and not at
        // delivery.
        final int state = info.getState();
        // The list is saved on the calling thread before delivery, so the stored state matches the
        // callback that follows.
        if (state == DownloadInfo.PAUSE || state == DownloadInfo.FINISH || state == DownloadInfo.ERROR) {
            DownloadManager.getInstance().saveTasks();
        }
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                DownloadListener listener = info.getListener();
                // This is checked again on the main thread, because the task may have been removed
                // or the listener cleared after posting.
                if (listener == null || isRemoved) return;
                if (state == DownloadInfo.FINISH) {
                    listener.onFinish(info);
                } else if (state == DownloadInfo.ERROR) {
                    listener.onError(info, errorMsg, e);
                } else {
                    // WAITING, DOWNLOADING and PAUSE all go to onProgress, and listeners tell them
                    // apart with getState.
                    listener.onProgress(info);
                }
            }
        });
    }
}
