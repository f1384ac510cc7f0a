/*
 * Applies a given value as a view's minimum height, for an attribute built from a pixel value with
 * a width-based, height-based or default base chosen in generate. getMinHeight reads a view's
 * current minimum height on both old and new Android versions.
 */
package com.weldano.sunmobile.autolayout.attr;

import android.os.Build;
import android.view.View;

import java.lang.reflect.Field;

public class MinHeightAttr extends AutoAttr {

	public MinHeightAttr(int pxVal, int baseWidth, int baseHeight) {
		super(pxVal, baseWidth, baseHeight);
	}

	@Override protected void execute(View view, int val) {
		try {
			view.setMinimumHeight(val);
		} catch (Exception e) {
		}
	}

	@Override protected int attrVal() {
		return 32768;
	}

	@Override protected boolean defaultBaseWidth() {
		return false;
	}

	/**
	 * Any baseVal other than 1, 2 or 3 returns null.
	 */
	public static MinHeightAttr generate(int pxValue, int baseVal) {
		// 1: based on width, 2: based on height, 3: default
		switch (baseVal) {
			case 3:
				return new MinHeightAttr(pxValue, 0, 0);
			case 1:
				return new MinHeightAttr(pxValue, 32768, 0);
			case 2:
				return new MinHeightAttr(pxValue, 0, 32768);
		}
		return null;
	}

	public static int getMinHeight(View view) {
		if (Build.VERSION.SDK_INT >= 16) {
			return view.getMinimumHeight();
		}
		try {
			// Below API 16 there is no public getter, so the private field is read by reflection;
			// any failure yields 0.
			Field field = View.class.getDeclaredField("mMinHeight");
			field.setAccessible(true);
			return ((Integer) field.get(view));
		} catch (Exception e) {
			return 0;
		}
	}
}
