/*
 * Prepares for file encryption at startup. It stores the application context and an "encrypt"
 * directory under the app's internal files directory, creating the directory if it is missing.
 * Both fields stay null until init runs.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;

import java.io.File;

/**
 * 文件加密: 应用启动时初始化, 记录应用Context并准备加密文件存放目录
 */
public class FileEncryptUtil {
    private static Context sContext;
    private static File sEncryptDir;

    public static void init(Context context) {
        // Stores the application context rather than the passed one, so the static field never
        // holds an activity.
        sContext = context.getApplicationContext();
        sEncryptDir = new File(sContext.getFilesDir(), "encrypt");
        if (!sEncryptDir.exists()) {
            sEncryptDir.mkdirs();
        }
    }
}
