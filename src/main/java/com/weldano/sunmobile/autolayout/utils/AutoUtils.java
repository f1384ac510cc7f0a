package com.weldano.sunmobile.autolayout.utils;

import com.weldano.sunmobile.autolayout.config.AutoLayoutConfig;

/**
 * Converts design-draft pixel values to screen pixels using the sizes held in AutoLayoutConfig,
 * scaling horizontal and vertical values separately.
 */
public class AutoUtils {

	/**
	 * 设计稿上的横向px值按 屏幕宽/设计稿宽 缩放; 未配置设计稿宽时原样返回
	 */
	public static int getPercentWidthSize(int val) {
		AutoLayoutConfig config = AutoLayoutConfig.getInstance();
		return scale(val, config.getScreenWidth(), config.getDesignWidth());
	}

	/**
	 * 设计稿上的纵向px值按 屏幕高/设计稿高 缩放; 未配置设计稿高时原样返回
	 */
	public static int getPercentHeightSize(int val) {
		AutoLayoutConfig config = AutoLayoutConfig.getInstance();
		return scale(val, config.getScreenHeight(), config.getDesignHeight());
	}

	private static int scale(int val, int screenSize, int designSize) {
		if (designSize <= 0 || screenSize <= 0) {
			return val;
		}
		// Example: 100 with design 1080 and screen 720 gives 66.67, truncated toward zero to 66.
		return (int) (val * 1.0f / designSize * screenSize);
	}
}
