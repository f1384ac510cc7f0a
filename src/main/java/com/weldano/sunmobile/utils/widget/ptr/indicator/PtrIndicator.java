/*
 * Holds a snapshot of offset, header height and threshold, refreshed by PtrFrameLayout before each
 * position notification.
 */
package com.weldano.sunmobile.utils.widget.ptr.indicator;

/**
 * 记录下拉的位置
 */
public class PtrIndicator {

    private int mCurrentPos;
    private int mHeaderHeight;
    private int mOffsetToRefresh;

    public void setCurrentPos(int pos) {
        mCurrentPos = pos;
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    public void setOffsetToRefresh(int offset) {
        mOffsetToRefresh = offset;
    }

    /** 是否已拉过触发刷新的位置 */
    public boolean isOverOffsetToRefresh() {
        // While the footer is showing the offset is negative, so this stays false as long as the
        // threshold is not negative.
        return mCurrentPos >= mOffsetToRefresh;
    }

    public int getCurrentPosY() {
        return mCurrentPos;
    }

    /** 下拉距离占头部高度的比例，未下拉（或上拉）时为 0 */
    public float getCurrentPercent() {
        if (mHeaderHeight <= 0 || mCurrentPos <= 0) {
            return 0;
        }
        // The ratio can exceed 1, for example 90px pulled with a 60px header gives 1.5.
        return mCurrentPos * 1f / mHeaderHeight;
    }
}
