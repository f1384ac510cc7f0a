/*
 * Draws a blurred copy of another ImageView's content inside this view's bounds, with a dark
 * overlay on top. Each onDraw renders the target into a bitmap one eighth the size, then blurs it
 * with a horizontal and then a vertical box pass. It then scales the bitmap back up with filtering
 * and recycles it. The offset comes from getLeft and getTop, which are relative to each view's
 * parent, so the two views line up only when they share a parent. The blur is only redrawn when
 * this view is invalidated.
 */
package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 毛玻璃效果：把被模糊的 ImageView 缩小后做均值模糊，再放大盖在其上方
 */
public class BlurView extends View {

    /**
     * Drawing at one eighth the size cuts the blur work by about 64 times, and the upscale adds
     * extra softness.
     */
    private static final int DOWNSAMPLE = 8;
    private static final int RADIUS = 2;
    /**
     * Black at alpha 0x55 out of 0xff, which is about one third opacity.
     */
    private static final int OVERLAY_COLOR = Color.argb(0x55, 0, 0, 0);

    private ImageView mBlurredView;
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect mDst = new Rect();

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(ImageView blurredView) {
        mBlurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBlurredView == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // For example, a 400x300 view gives a 50x37 bitmap. The max(1, ...) keeps tiny views from
        // asking createBitmap for a zero size, which it rejects.
        int w = Math.max(1, getWidth() / DOWNSAMPLE);
        int h = Math.max(1, getHeight() / DOWNSAMPLE);
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(small);
        c.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
        // The translation is the target's position minus this view's position, so the target's
        // content lines up under this view.
        c.translate(mBlurredView.getLeft() - getLeft(), mBlurredView.getTop() - getTop());
        mBlurredView.draw(c);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        // A horizontal pass followed by a vertical pass gives the same result as a 5x5 box
        // average.
        boxBlur(pixels, w, h, true);
        boxBlur(pixels, w, h, false);
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        mDst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(small, null, mDst, mPaint);
        canvas.drawColor(OVERLAY_COLOR);
        // The bitmap is allocated and recycled on every draw.
        small.recycle();
    }

    /** 一维均值模糊，horizontal 为 false 时按列 */
    private static void boxBlur(int[] pixels, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int[] line = new int[len];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < len; i++) {
                // Copies the line first, so each average uses the original values and not
                // neighbours already blurred in the same pass.
                line[i] = pixels[horizontal ? l * w + i : i * w + l];
            }
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // Near the edges the window shrinks and n counts only real pixels, so at i=0 with
                // radius 2 three pixels are averaged.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(len - 1, i + RADIUS); k++) {
                    int p = line[k];
                    // Uses >>> for alpha so the sign bit is not spread into the value. Each
                    // channel is summed separately and then divided by n.
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
                pixels[horizontal ? l * w + i : i * w + l] = Color.argb(a / n, r / n, g / n, b / n);
            }
        }
    }
}
