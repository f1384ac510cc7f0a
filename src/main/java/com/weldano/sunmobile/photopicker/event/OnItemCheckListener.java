/*
 * Callback given a photo's position, its check state and the selected count; it returns a boolean.
 */
package com.weldano.sunmobile.photopicker.event;

import com.weldano.sunmobile.photopicker.entity.Photo;

public interface OnItemCheckListener {
    boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount);
}
