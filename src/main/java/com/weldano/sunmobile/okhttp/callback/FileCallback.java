/*
 * Streams a successful response body into a file in OkHttpUtils' download directory on the worker
 * thread, posting progress to the main thread at most every 200 ms plus once at the end. The saved
 * File is the value later handed to onSuccess. The file name comes from the constructor or, when
 * that is empty, the last segment of the URL path.
 */
package com.weldano.sunmobile.okhttp.callback;

import com.weldano.sunmobile.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把响应体保存为下载目录中的文件，下载过程中在主线程回调进度。
 */
public abstract class FileCallback extends AbsCallback<File> {
    private static final long PROGRESS_INTERVAL = 200; //进度回调间隔(ms)

    private final String destFileName;

    /** @param destFileName 保存的文件名，为空时取 url 的最后一段 */
    public FileCallback(String destFileName) {
        this.destFileName = destFileName;
    }

    /** 主线程：已下载大小、总大小(未知为 -1)、进度 0..1、速度(字节/秒) */
    public abstract void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed);

    @Override
    public File convertSuccess(Response response) throws Exception {
        String fileName = destFileName;
        if (fileName == null || fileName.length() == 0) {
            // For a URL ending in /files/a.pdf the name is a.pdf; wrapping it in File and taking
            // getName drops anything before a slash inside the segment.
            fileName = new File(response.request().url().pathSegments().get(response.request().url().pathSize() - 1)).getName();
        }
        File file = new File(OkHttpUtils.getDownloadDir(), fileName);
        ResponseBody body = response.body();
        // contentLength is -1 when the server sends no length; downloadProgress then reports
        // progress 0.
        final long total = body.contentLength();
        long current = 0;
        long start = System.currentTimeMillis();
        // Starting at 0 means the first chunk always triggers a callback.
        long lastCallback = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        // Opening the stream overwrites any existing file with the same name.
        FileOutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                long now = System.currentTimeMillis();
                // With chunks arriving 50 ms apart, a callback is posted about every fourth chunk.
                if (now - lastCallback >= PROGRESS_INTERVAL) {
                    lastCallback = now;
                    postProgress(current, total, speed(current, start, now));
                }
            }
            out.flush();
            // Posted after the loop so the final size is always reported, even when the last chunk
            // fell inside the interval.
            postProgress(current, total, speed(current, start, System.currentTimeMillis()));
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    private static long speed(long size, long start, long now) {
        // Average bytes per second over the whole download: 400000 bytes in 2000 ms gives 200000;
        // when no time has passed the size itself is returned instead of dividing by zero.
        return now > start ? size * 1000 / (now - start) : size;
    }

    /**
     * The values are captured as finals, so the main thread sees the numbers from the moment of
     * posting, not later ones.
     */
    private void postProgress(final long current, final long total, final long speed) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, total > 0 ? current * 1.0f / total : 0, speed);
            }
        });
    }
}
