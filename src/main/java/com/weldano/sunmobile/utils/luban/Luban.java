/*
 * A builder made by get collects the files, size cap and gear, and launch runs the whole batch on
 * one new thread. Each file goes through compress, which reads bounds, decodes with a power-of-two
 * sample, re-encodes as JPEG and writes into the cache subfolder. Results are posted back through
 * a main-looper Handler. Settings must be made before launch, because the worker reads the fields
 * while it runs.
 */
package com.weldano.sunmobile.utils.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片压缩：按档位限制长边（inSampleSize 采样），再以 JPEG 重新编码到缓存目录，
 * 设置了 maxSize(KB) 时逐步降低质量直到不超过该大小。
 */
public class Luban {
    /** 一档：长边不超过 960px */
    public static final int FIRST_GEAR = 1;
    /** 三档：长边不超过 1280px */
    public static final int THIRD_GEAR = 3;
    /** 自定义档：长边不超过 1280px，大小以 setMaxSize 为准 */
    public static final int CUSTOM_GEAR = 4;

    private static final String CACHE_DIR = "luban_disk_cache";

    private final Context mContext;
    /**
     * Bound to the main looper, so listener callbacks run on the main thread whatever thread
     * called launch.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private List<File> mFiles = new ArrayList<>();
    private int mMaxSize;
    private int mGear = THIRD_GEAR;

    private Luban(Context context) {
        // The application context is kept, so a builder used by the worker thread does not hold an
        // activity.
        mContext = context.getApplicationContext();
    }

    public static Luban get(Context context) {
        return new Luban(context);
    }

    public Luban load(List<File> files) {
        // Copies the list, so later changes to the caller's list do not affect the batch.
        mFiles = new ArrayList<>(files);
        return this;
    }

    /** 压缩后文件的最大大小(KB)，0 为不限制 */
    public Luban setMaxSize(int maxSize) {
        mMaxSize = maxSize;
        return this;
    }

    public Luban putGear(int gear) {
        mGear = gear;
        return this;
    }

    /** 在后台线程压缩，回调在主线程 */
    public void launch(final OnMultiCompressListener listener) {
        // onStart runs on the calling thread before the worker starts, not through the Handler.
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<File> result = new ArrayList<>();
                    for (int i = 0; i < mFiles.size(); i++) {
                        // Results keep input order. The first failure aborts the batch, and files
                        // already written stay in the cache folder.
                        result.add(compress(mFiles.get(i), i));
                    }
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(result);
                        }
                    });
                } catch (final Throwable e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }, "Luban").start();
    }

    private File compress(File file, int index) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(file, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            throw new IOException("not an image: " + file.getAbsolutePath());

        // Any gear other than FIRST_GEAR uses 1280. Example: a 4000 px long side needs sample 4
        // (1000 px) at 1280, but sample 8 (500 px) at 960.
        int maxSide = mGear == FIRST_GEAR ? 960 : 1280;
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longSide / sampleSize > maxSide) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = decode(file, options);
        if (bitmap == null) throw new IOException("decode failed: " + file.getAbsolutePath());

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        // Quality steps 90, 80 and so on down to 10, and stops there even if the result is still
        // too large. Size is compared in whole KB, so with a 200 KB cap a 205,823-byte result
        // counts as 200 and already passes.
        while (mMaxSize > 0 && stream.size() / 1024 > mMaxSize && quality > 10) {
            quality -= 10;
            stream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        bitmap.recycle();

        File dir = new File(mContext.getCacheDir(), CACHE_DIR);
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        // Millisecond time plus the index keeps names distinct within one batch.
        File out = new File(dir, System.currentTimeMillis() + "_" + index + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            stream.writeTo(fos);
        } finally {
            fos.close();
        }
        return out;
    }

    private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(file));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }
}
