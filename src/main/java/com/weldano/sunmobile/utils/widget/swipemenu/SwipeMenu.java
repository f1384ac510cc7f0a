/*
 * Ordered items of one row's menu, filled by a SwipeMenuCreator and read by the row layout, with
 * list order giving the buttons from left to right.
 */
package com.weldano.sunmobile.utils.widget.swipemenu;

import android.graphics.drawable.ColorDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的侧滑菜单
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    /**
     * @param background 该项的背景色，为 null 时用 item 自己的背景
     */
    public void addMenuItem(SwipeMenuItem item, ColorDrawable background) {
        // A non-null background is set on the item itself, replacing its own background.
        if (background != null) {
            item.setBackground(background);
        }
        mItems.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return mItems.get(index);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
