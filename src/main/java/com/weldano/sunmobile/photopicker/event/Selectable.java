/*
 * Contract for tracking selected photos: query, toggle, clear and count the selection.
 */
package com.weldano.sunmobile.photopicker.event;

import com.weldano.sunmobile.photopicker.entity.Photo;

public interface Selectable {
    boolean isSelected(Photo photo);
    void toggleSelection(Photo photo);
    void clearSelection();
    int getSelectedItemCount();
}
