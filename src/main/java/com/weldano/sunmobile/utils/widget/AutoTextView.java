/*
 * Cycles a TextView through a list of strings on the main thread. startTurning copies the list,
 * shows the first item and schedules mTurning. mTurning shows the next index modulo the list size
 * and reposts itself with the same interval. Detaching removes the pending callback and attaching
 * posts it again, so rotation only runs while the view is attached and resumes from the current
 * index.
 */
package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播文字：按间隔依次显示列表中的每一条
 */
public class AutoTextView extends TextView {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<String> mTexts = new ArrayList<>();
    private int mCurrIndex = -1;
    private int mInterval;

    private final Runnable mTurning = new Runnable() {
        @Override
        public void run() {
            // With a single item nothing rotates, and the runnable stops posting itself.
            if (mTexts.size() > 1) {
                // For example, with 3 items the indexes go 0, 1, 2, 0 and so on.
                showText((mCurrIndex + 1) % mTexts.size());
                mHandler.postDelayed(this, mInterval);
            }
        }
    };

    public AutoTextView(Context context) {
        super(context);
    }

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param texts    要轮播的文字
     * @param interval 切换间隔（毫秒）
     */
    public void startTurning(List<String> texts, int interval) {
        // Removes any earlier rotation first, so two rotations never run at once.
        mHandler.removeCallbacks(mTurning);
        // The texts are copied, so later changes to the caller's list do not affect the rotation.
        mTexts.clear();
        if (texts != null) {
            mTexts.addAll(texts);
        }
        mInterval = interval;
        if (mTexts.isEmpty()) {
            mCurrIndex = -1;
            setText("");
            return;
        }
        showText(0);
        // This posts even when there is only one item. In that case the run finds nothing to
        // rotate and stops.
        mHandler.postDelayed(mTurning, mInterval);
    }

    /** 当前显示的是第几条，没有内容时为 -1 */
    public int getCurrIndex() {
        return mCurrIndex;
    }

    private void showText(int index) {
        mCurrIndex = index;
        setText(mTexts.get(index));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTurning);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mHandler.removeCallbacks(mTurning);
        // With fewer than two texts nothing is posted.
        if (mTexts.size() > 1) {
            mHandler.postDelayed(mTurning, mInterval);
        }
    }
}
