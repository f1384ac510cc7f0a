/*
 * Static helpers that write photo picker options into an Intent as extras: maximum count, camera
 * and GIF flags, column count and preselected image strings. Each method puts one extra under a
 * fixed key, so the receiving screen must read exactly these keys.
 */
package com.weldano.sunmobile.photopicker.utils;

import android.content.Intent;

import java.util.ArrayList;

/**
 * Deprecated do not use.
 */
@Deprecated
public class PhotoPickerIntent {

    public static void setPhotoCount(Intent intent, int photoCount) {
        intent.putExtra("MAX_COUNT", photoCount);
    }

    public static void setShowCamera(Intent intent, boolean isShowCamera) {
        intent.putExtra("SHOW_CAMERA", isShowCamera);
    }

    public static void setShowGif(Intent intent, boolean isShowGif) {
        intent.putExtra("SHOW_GIF", isShowGif);
    }

    public static void setColumn(Intent intent, int column) {
        intent.putExtra("column", column);
    }

    public static void setSelected(Intent intent, ArrayList<String> imageList) {
        intent.putExtra("ORIGINAL_PHOTOS", imageList);
    }
}
