/*
 * Requests camera or storage runtime permissions, asking only for those not yet granted. Each
 * group has its own request code, 1 for camera and 2 for storage, and the activity receives that
 * code in its permission result callback.
 */
package com.weldano.sunmobile.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 */
public class PermissionHelper {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_EXTERNAL_STORAGE = 2;

    private static final String[] PERMISSIONS_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static final String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 拍照(相机及存储)权限, 未授予的才申请
     */
    public static void verifyCameraPermissions(Activity activity) {
        request(activity, PERMISSIONS_CAMERA, REQUEST_CAMERA);
    }

    /**
     * 存储读写权限, 未授予的才申请
     */
    public static void verifyStoragePermissions(Activity activity) {
        request(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * If camera is granted but write storage is not, only write storage is requested, with code 1.
     */
    private static void request(Activity activity, String[] permissions, int requestCode) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!checkPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        // When nothing is missing, no request is made and no result callback follows.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        }
    }
}
