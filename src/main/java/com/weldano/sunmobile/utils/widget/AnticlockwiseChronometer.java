/*
 * Counts down whole seconds by posting mTick to the main thread every second, instead of using
 * Chronometer's own ticking. initTime sets the remaining seconds and redraws, and onResume starts
 * posting. onPause, also called on detach, removes pending ticks. Each tick decrements, redraws
 * through updateText, then either reposts itself or stops and calls the listener at zero.
 */
package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.util.Locale;

/**
 * 倒计时：initTime 设定总秒数，onResume 开始/继续，onPause 暂停；剩余时间不多时换字体颜色，到 0 回调
 */
public class AnticlockwiseChronometer extends Chronometer {

    public interface OnTimeCompleteListener {
        void onTimeComplete();
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mRemainSeconds;
    private boolean mRunning;
    private int mWarnColorRes;
    /**
     * -1 means no warning threshold is set. While mWarnColorRes is 0 the color is never changed.
     */
    private long mWarnSeconds = -1;
    private OnTimeCompleteListener mListener;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            // Keeps the count from going below zero.
            if (mRemainSeconds > 0) {
                mRemainSeconds--;
            }
            updateText();
            if (mRemainSeconds <= 0) {
                mRunning = false;
                if (mListener != null) {
                    mListener.onTimeComplete();
                }
            } else {
                // The delay counts from the end of each tick, so small delays add up over a long
                // countdown.
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public AnticlockwiseChronometer(Context context) {
        super(context);
    }

    public AnticlockwiseChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置倒计时总时长（秒） */
    public void initTime(long seconds) {
        mRemainSeconds = Math.max(0, seconds);
        updateText();
    }

    /**
     * @param colorRes 剩余时间不超过 seconds 秒时的字体颜色（颜色资源）
     */
    public void setTimerColor(int colorRes, long seconds) {
        mWarnColorRes = colorRes;
        mWarnSeconds = seconds;
        updateText();
    }

    public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
        mListener = listener;
    }

    /** 开始或继续倒计时 */
    public void onResume() {
        // The first decrement comes one second after resuming. A second call while running posts
        // nothing, so the countdown can't speed up. With zero seconds left it does nothing and the
        // listener is not called.
        if (!mRunning && mRemainSeconds > 0) {
            mRunning = true;
            mHandler.postDelayed(mTick, 1000);
        }
    }

    /** 暂停倒计时 */
    public void onPause() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    private void updateText() {
        // For example, 3725 seconds gives h=1, m=2, s=5 and shows "1:02:05", while 125 seconds
        // shows "02:05".
        long h = mRemainSeconds / 3600;
        long m = mRemainSeconds % 3600 / 60;
        long s = mRemainSeconds % 60;
        setText(h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s));
        // Applies the warning color once the count is at or below mWarnSeconds. This method sets
        // no other color.
        if (mWarnColorRes != 0 && mRemainSeconds <= mWarnSeconds) {
            setTextColor(ContextCompat.getColor(getContext(), mWarnColorRes));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the countdown. After reattaching, onResume has to be called again.
        onPause();
    }
}
