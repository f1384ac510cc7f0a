/*
 * Static helpers around the system vibrator service: each start call looks the service up from the
 * given Context and keeps it in a shared static field, which the stop call later cancels.
 */
package com.weldano.sunmobile.zxing;

import android.content.Context;
import android.os.Vibrator;

/**
 * 震动工具类
 */

public class VibrateTool {
    private static Vibrator vibrator;

    /**
     * 震动一次
     * @param milliseconds 震动的时间（毫秒）
     */
    public static void vibrateOnce(Context context, int milliseconds) {
        vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }


    /**
     * 设置震动模式
     * @param pattern 振动模式
     * @param repeat 从模式中该下标处开始重复，-1为不重复
     */
    public static void vibrateComplicated(Context context, long[] pattern, int repeat) {
        vibrator = (Vibrator) context.getSystemService(context.VIBRATOR_SERVICE);
        // With a repeat index other than -1 the pattern loops until vibrateStop cancels it.
        vibrator.vibrate(pattern, repeat);
    }


    /**
     * 停止震动
     */
    public static void vibrateStop() {
        // Stays null until a start call has run, so stopping first does nothing.
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
