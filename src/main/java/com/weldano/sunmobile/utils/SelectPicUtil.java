/*
 * Launches the camera or gallery picker, then turns the returned image into a downsampled,
 * optionally center-cropped JPEG. The static filePath links the two steps. getByCamera sets it to
 * the file the camera should write, and onActivityResult decodes from it for camera results. After
 * writing the processed image to a new file, onActivityResult points filePath at that file. Both
 * sources go through decode, then crop, then a file made by newImageFile.
 */
package com.weldano.sunmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 拍照/相册选图。拍照结果保存在filePath; onActivityResult按比例(如"16:9"、"1:1")居中裁剪,
 * 另存为新的jpg(filePath随之更新)并返回该图片。
 */
public class SelectPicUtil {
    /**
     * Request codes that onActivityResult matches to pick the image source; any other code yields
     * null.
     */
    private static final int GET_BY_ALBUM = 101;
    private static final int GET_BY_CAMERA = 102;
    /** 解码时的最大边长 */
    private static final int MAX_SIDE = 1280;

    /**
     * 最近一次拍照或处理后的图片路径
     */
    public static String filePath;

    public static void getByAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, GET_BY_ALBUM);
    }

    public static void getByCamera(Activity activity) {
        File file = newImageFile(activity);
        // Recorded before launch so onActivityResult knows which file the camera wrote.
        filePath = file.getAbsolutePath();
        // 相机应用写入file://地址, 需关闭FileUriExposed检查
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        activity.startActivityForResult(intent, GET_BY_CAMERA);
    }

    public static Bitmap onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        return onActivityResult(activity, requestCode, resultCode, data, null);
    }

    /**
     * @param ratio 宽:高, 为空时不裁剪
     * @return 处理后的图片; 不是拍照/相册的结果或读取失败时返回null
     */
    public static Bitmap onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, String ratio) {
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        Bitmap source = null;
        try {
            // Camera results are read from filePath and gallery results from the content Uri in
            // data. Any other request code, or missing data, leaves source null.
            if (requestCode == GET_BY_CAMERA && filePath != null) {
                source = decode(activity, Uri.fromFile(new File(filePath)));
            } else if (requestCode == GET_BY_ALBUM && data != null && data.getData() != null) {
                source = decode(activity, data.getData());
            }
        } catch (IOException e) {
            return null;
        }
        if (source == null) {
            return null;
        }
        // crop returns the same bitmap when ratio is null or invalid, so the saved file is then
        // just the downsampled image.
        Bitmap bitmap = crop(source, ratio);
        File out = newImageFile(activity);
        try {
            FileOutputStream fos = new FileOutputStream(out);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            return null;
        }
        // filePath changes only after the JPEG is fully written; if the write fails, it keeps the
        // earlier path.
        filePath = out.getAbsolutePath();
        return bitmap;
    }

    private static File newImageFile(Context context) {
        // Uses the external app pictures directory when available, otherwise the internal files
        // directory. Names come from the current time in milliseconds.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 按最大边长缩小后解码
     */
    private static Bitmap decode(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, so the stream must be opened again for the
        // real decode.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        int sample = 1;
        // Sample doubles until both sides fit. For 4000x3000, halving gives 2000x1500, still too
        // large, and quartering gives 1000x750, so sample is 4. An undecodable image reports no
        // positive size, leaves sample at 1, and the second decode returns null.
        while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /**
     * 按"宽:高"居中裁剪
     */
    private static Bitmap crop(Bitmap source, String ratio) {
        String[] parts = ratio == null ? null : ratio.split(":");
        if (parts == null || parts.length != 2) {
            return source;
        }
        float rw, rh;
        try {
            rw = Float.parseFloat(parts[0]);
            rh = Float.parseFloat(parts[1]);
        } catch (NumberFormatException e) {
            return source;
        }
        if (rw <= 0 || rh <= 0) {
            return source;
        }
        int width = source.getWidth();
        int height = source.getHeight();
        int targetW = width;
        // Keep the full width and derive the height; if that is taller than the image, keep the
        // full height instead. For 1000x800 at 16:9 the height becomes 563 and the crop starts at
        // y 118. At 1:1 the derived 1000 exceeds 800, so an 800x800 square starts at x 100.
        int targetH = Math.round(width * rh / rw);
        if (targetH > height) {
            targetH = height;
            targetW = Math.round(height * rw / rh);
        }
        if (targetW == width && targetH == height) {
            return source;
        }
        return Bitmap.createBitmap(source, (width - targetW) / 2, (height - targetH) / 2, targetW, targetH);
    }
}
