/*
 * Places a drawable resource on one side of a TextView as a compound drawable. Both public methods
 * load the drawable, set its bounds (either the given size or its intrinsic size) and pass it to
 * setDrawable. setDrawable picks the side from the gravity and applies the padding. Bounds must be
 * set before setCompoundDrawables, because that call uses them as they are.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 给TextView设置上下左右的图标
 */
public class DrawableUtil {

    /**
     * @param width   图标宽(px)
     * @param height  图标高(px)
     * @param gravity Gravity.LEFT/TOP/RIGHT/BOTTOM, 图标所在位置
     * @param padding 图标与文字间距(px)
     */
    public static void setControlsDrawable(Context context, TextView view, int resId, int width, int height, int gravity, int padding) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            // setCompoundDrawables draws with whatever bounds the drawable already has, so without
            // this call the icon would have zero size.
            drawable.setBounds(0, 0, width, height);
        }
        // A null drawable is still passed on, and the result is that all four compound drawables
        // are cleared.
        setDrawable(view, drawable, gravity, padding);
    }

    /**
     * 使用图标自身大小
     */
    public static void setControlsDrawable(Context context, TextView view, int resId, int gravity, int padding) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        setDrawable(view, drawable, gravity, padding);
    }

    /**
     * Each branch passes null for the other three sides, so an icon set earlier on another side is
     * removed.
     */
    private static void setDrawable(TextView view, Drawable drawable, int gravity, int padding) {
        if (view == null) {
            return;
        }
        switch (gravity) {
            case Gravity.TOP:
                view.setCompoundDrawables(null, drawable, null, null);
                break;
            case Gravity.RIGHT:
                view.setCompoundDrawables(null, null, drawable, null);
                break;
            case Gravity.BOTTOM:
                view.setCompoundDrawables(null, null, null, drawable);
                break;
            // Any gravity other than TOP, RIGHT or BOTTOM, including Gravity.START and CENTER,
            // puts the icon on the left.
            default:
                view.setCompoundDrawables(drawable, null, null, null);
                break;
        }
        view.setCompoundDrawablePadding(padding);
    }
}
