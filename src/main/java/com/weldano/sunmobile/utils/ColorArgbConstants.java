/*
 * Packed ARGB colour ints built with Color.argb and named after their hex RGB. The fields are
 * static but not final.
 */
package com.weldano.sunmobile.utils;

import android.graphics.Color;

public class ColorArgbConstants {

    public static int COLOR_46BC62 = Color.argb(255, 70, 188, 98);

    public static int COLOR_999999 = Color.argb(255, 153, 153, 153);

    public static int COLOR_323232 = Color.argb(255, 50, 50, 50);

    /**
     * Alpha is 102 here rather than 255, so this colour is 40% opaque instead of solid.
     */
    public static int COLOR_666666 = Color.argb(102, 102, 102, 102);

    public static int COLOR_E5E5E5 = Color.argb(255, 229, 229, 229);

    public static int COLOR_C7C7CC = Color.argb(255,199,199,204);

    public static int COLOR_FF3B30 = Color.argb(255,255,59,48);

    public static int COLOR_2D96FB = Color.argb(255, 45, 150, 251);

    public static int COLOR_EE524D = Color.argb(255, 238, 82, 77);
}
