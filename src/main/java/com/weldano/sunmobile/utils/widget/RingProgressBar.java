/*
 * Draws a ring progress indicator: a full background circle, a progress arc that starts at the top
 * and runs clockwise, and an optional drawable centred inside the ring. Setters store state and
 * call postInvalidate. onDraw works out all geometry from the current size and padding.
 */
package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上按 progress/max 画出进度弧，中间可显示一张图（如下载状态图标）
 */
public class RingProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;
    private int mRingColor = Color.rgb(0xE5, 0xE5, 0xE5);
    private int mProgressColor = Color.rgb(0x46, 0xBC, 0x62);
    private Drawable mRingDrawable;

    public RingProgressBar(Context context) {
        this(context, null);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke style makes drawCircle and drawArc draw rings rather than filled shapes.
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        // A max of zero or less becomes 1, so the sweep division in onDraw never divides by zero.
        mMax = max > 0 ? max : 1;
        postInvalidate();
    }

    public void setProgress(int progress) {
        // Progress is clamped against the current max, so set the max first.
        mProgress = Math.max(0, Math.min(mMax, progress));
        postInvalidate();
    }

    /** 进度弧颜色 */
    public void setCricleProgressColor(int color) {
        mProgressColor = color;
        postInvalidate();
    }

    /** 圆环中间的图 */
    public void setRingDrawable(int resId) {
        mRingDrawable = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // The stroke is a twelfth of the square side, at least 2px. The radius subtracts half the
        // stroke so the ring stays inside the view. For size 120 the stroke is 10 and the radius
        // 55.
        float stroke = Math.max(2, size / 12);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2 - stroke / 2;
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(mRingColor);
        canvas.drawCircle(cx, cy, radius, mPaint);
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setColor(mProgressColor);
        // An angle of -90 starts at 12 o'clock. Progress 25 of 100 sweeps 90 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
        if (mRingDrawable != null) {
            // The drawable fills a square inside the ring's inner edge: radius 55 and stroke 10
            // give half 45, a 90px square.
            int half = (int) (radius - stroke);
            mRingDrawable.setBounds((int) cx - half, (int) cy - half, (int) cx + half, (int) cy + half);
            mRingDrawable.draw(canvas);
        }
    }
}
