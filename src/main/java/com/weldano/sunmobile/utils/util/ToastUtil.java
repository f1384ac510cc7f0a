/*
 * Shows short toasts. A null context is ignored silently, and in the String overload blank text is
 * ignored as well.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时Toast提示
 */
public class ToastUtil {

    public static void showToast(Context context, String text) {
        if (context == null || StrUtil.isEmpty(text)) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        // There is no blank check here, because the text is only resolved from resId inside
        // makeText.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
