/*
 * Packs a photo list, a start index and a delete-button flag into an Intent and starts
 * PhotoPagerActivity for a result. builder() hands out a fresh PhotoPreviewBuilder whose setters
 * chain. Its start methods write the extras under the package-private keys below, so the pager has
 * to read the same keys back.
 */
package com.weldano.sunmobile.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 大图预览：PhotoPreview.builder().setPhotos(list).setCurrentItem(i).start(activity[, requestCode])；
 * 可删除时，剩下的图片在结果的 PhotoPicker.KEY_SELECTED_PHOTOS 中
 */
public class PhotoPreview {

    /**
     * Request code used by the one-argument start; callers that use it must check for it in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 666;

    /**
     * Package-private so PhotoPagerActivity can read the extras with the same keys.
     */
    static final String EXTRA_PHOTOS = "photos";
    static final String EXTRA_CURRENT_ITEM = "current_item";
    static final String EXTRA_SHOW_DELETE = "show_delete";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private ArrayList<String> mPhotos = new ArrayList<>();
        private int mCurrentItem;
        private boolean mShowDeleteButton = true;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            // A null list becomes an empty one, so start never puts a null photo list into the
            // Intent.
            mPhotos = photos == null ? new ArrayList<String>() : photos;
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            mCurrentItem = currentItem;
            return this;
        }

        public PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            mShowDeleteButton = showDeleteButton;
            return this;
        }

        public void start(Activity activity) {
            // Delegates with REQUEST_CODE, 666.
            start(activity, REQUEST_CODE);
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPagerActivity.class);
            intent.putStringArrayListExtra(EXTRA_PHOTOS, mPhotos);
            intent.putExtra(EXTRA_CURRENT_ITEM, mCurrentItem);
            intent.putExtra(EXTRA_SHOW_DELETE, mShowDeleteButton);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
