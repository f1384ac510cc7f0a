/*
 * Logs errors under the AUTO_LAYOUT tag, only while the public debug flag is true.
 */
package com.weldano.sunmobile.autolayout.utils;

import android.util.Log;

public class L {

	/**
	 * 是否打印错误信息
	 */
	public static boolean debug = false;

	private static final String TAG = "AUTO_LAYOUT";

	public static void e(String msg) {
		if (debug) {
			Log.e(TAG, msg);
		}
	}
}
