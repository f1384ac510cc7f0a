/*
 * Callback for a click on a photo cell, with its position and whether the camera is shown.
 */
package com.weldano.sunmobile.photopicker.event;

import android.view.View;

public interface OnPhotoClickListener {

    void onClick(View v, int position, boolean showCamera);
}
