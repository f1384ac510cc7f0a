/*
 * Plain settings for one menu button, read by the row layout each time it binds a menu.
 */
package com.weldano.sunmobile.utils.widget.swipemenu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * 侧滑菜单中的一项
 */
public class SwipeMenuItem {

    /**
     * Used only to resolve resource backgrounds.
     */
    private final Context mContext;
    private String mTitle;
    private int mTitleColor;
    private int mTitleSize;
    /**
     * Also counts toward the row's menu width; an item left at 0 gives a button with no width.
     */
    private int mWidth;
    private Drawable mBackground;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public int getTitleColor() {
        return mTitleColor;
    }

    public void setTitleColor(int titleColor) {
        mTitleColor = titleColor;
    }

    /** 单位 sp */
    public int getTitleSize() {
        return mTitleSize;
    }

    public void setTitleSize(int titleSize) {
        mTitleSize = titleSize;
    }

    /** 单位 px */
    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public Drawable getBackground() {
        return mBackground;
    }

    public void setBackground(int resId) {
        // The drawable is resolved at once with the item's context.
        mBackground = ContextCompat.getDrawable(mContext, resId);
    }

    /**
     * Package-private so that SwipeMenu.addMenuItem can apply its ColorDrawable.
     */
    void setBackground(Drawable background) {
        mBackground = background;
    }
}
