/*
 * Entry point to the photo picker. The builder collects the photo limit, the camera cell and the
 * preview mode, and start launches PhotoPickerActivity for a result with REQUEST_CODE. The extra
 * keys here are the ones PhotoPickerActivity reads.
 */
package com.weldano.sunmobile.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * 从相册选图：PhotoPicker.builder().setPhotoCount(n).start(activity)，
 * 结果在 onActivityResult(REQUEST_CODE, RESULT_OK, data) 的 KEY_SELECTED_PHOTOS 中（图片路径列表）
 */
public class PhotoPicker {

    /**
     * Callers compare this value with the requestCode in onActivityResult.
     */
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    // 与 utils.PhotoPickerIntent 的键一致
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    /**
     * The builder never sets this or the two keys below it, so the picker uses its own defaults: 3
     * columns, no GIFs and nothing preselected.
     */
    static final String EXTRA_GRID_COLUMN = "column";
    static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";
    static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        /**
         * These defaults differ from the activity's. start always sends them, so a picker opened
         * through the builder shows the camera and preview unless they are turned off.
         */
        private int mPhotoCount = 9;
        private boolean mShowCamera = true;
        private boolean mPreviewEnabled = true;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            mPhotoCount = photoCount;
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            mShowCamera = showCamera;
            return this;
        }

        /** true：点图片打开大图预览；false：点图片即选中/取消 */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            mPreviewEnabled = previewEnabled;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, mPhotoCount);
            intent.putExtra(EXTRA_SHOW_CAMERA, mShowCamera);
            intent.putExtra(EXTRA_PREVIEW_ENABLED, mPreviewEnabled);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
