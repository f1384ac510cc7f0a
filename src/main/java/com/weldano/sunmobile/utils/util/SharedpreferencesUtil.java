/*
 * Reads and writes single values in named private preference files, looking up the file by
 * fileName on every call. Writes use commit, which saves to disk before returning, so each write
 * blocks the calling thread.
 */
package com.weldano.sunmobile.utils.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写: fileName为文件名, key为其中的键
 */
public class SharedpreferencesUtil {

    private static SharedPreferences getSp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void write(Context context, String fileName, String key, String value) {
        // The boolean that commit returns is discarded, so a failed write is not reported.
        getSp(context, fileName).edit().putString(key, value).commit();
    }

    public static void write(Context context, String fileName, String key, boolean value) {
        getSp(context, fileName).edit().putBoolean(key, value).commit();
    }

    /**
     * 不存在时返回""
     */
    public static String readString(Context context, String fileName, String key) {
        return getSp(context, fileName).getString(key, "");
    }

    public static boolean readBoolean(Context context, String fileName, String key) {
        // A missing key reads as false.
        return readBoolean(context, fileName, key, false);
    }

    public static boolean readBoolean(Context context, String fileName, String key, boolean defValue) {
        return getSp(context, fileName).getBoolean(key, defValue);
    }

    public static void remove(Context context, String fileName, String key) {
        // Removing a key that does not exist leaves the file unchanged.
        getSp(context, fileName).edit().remove(key).commit();
    }
}
