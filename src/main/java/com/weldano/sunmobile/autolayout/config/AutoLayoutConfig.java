/*
 * Eagerly created singleton holding the design size from the application's manifest meta-data and
 * the screen size from display metrics. init fills them once under a lock and every later call
 * returns early, so the values from the first call stay; AutoUtils reads them through the getters.
 * Before init, or without meta-data, the getters return 0.
 */
package com.weldano.sunmobile.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.weldano.sunmobile.autolayout.utils.L;

/**
 * 设计稿尺寸(manifest meta-data design_width/design_height)和屏幕尺寸, 只读取一次。
 * 未配置设计稿尺寸时为0, 此时不做缩放。
 */
public class AutoLayoutConfig {

	private static final String KEY_DESIGN_WIDTH = "design_width";
	private static final String KEY_DESIGN_HEIGHT = "design_height";

	private static final AutoLayoutConfig sInstance = new AutoLayoutConfig();

	private boolean mInitialized;
	private int mScreenWidth;
	private int mScreenHeight;
	private int mDesignWidth;
	private int mDesignHeight;

	private AutoLayoutConfig() {
	}

	public static AutoLayoutConfig getInstance() {
		return sInstance;
	}

	public synchronized void init(Context context) {
		if (mInitialized) {
			return;
		}
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				mDesignWidth = readInt(info.metaData, KEY_DESIGN_WIDTH);
				mDesignHeight = readInt(info.metaData, KEY_DESIGN_HEIGHT);
			}
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package leaves the design size at 0; the screen size below is still read.
			L.e("design size not found: " + e);
		}
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		mScreenWidth = metrics.widthPixels;
		mScreenHeight = metrics.heightPixels;
		mInitialized = true;
		L.e("design " + mDesignWidth + "x" + mDesignHeight + ", screen " + mScreenWidth + "x" + mScreenHeight);
	}

	private static int readInt(Bundle metaData, String key) {
		Object value = metaData.get(key);
		// Meta-data values can be numbers or strings; a Float such as 720.5 becomes 720 through
		// intValue.
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				// Strings are trimmed first, so " 1080 " parses as 1080; anything unparseable or
				// of another type gives 0.
				return Integer.parseInt(((String) value).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
		return 0;
	}

	public int getScreenWidth() {
		return mScreenWidth;
	}

	public int getScreenHeight() {
		return mScreenHeight;
	}

	public int getDesignWidth() {
		return mDesignWidth;
	}

	public int getDesignHeight() {
		return mDesignHeight;
	}
}
