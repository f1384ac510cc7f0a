package com.weldano.sunmobile.autolayout.utils;

import android.util.TypedValue;

public class DimenUtils {

	/**
	 * the value is a dimension and the unit is px
	 *
	 * @param value value
	 * @return isPx
	 */
	public static boolean isPxVal(TypedValue value) {
		return value != null && value.type == TypedValue.TYPE_DIMENSION
				&& getComplexUnit(value.data) == TypedValue.COMPLEX_UNIT_PX;
	}

	private static int getComplexUnit(int data) {
		// The unit sits in the low bits of the complex value; shifting by COMPLEX_UNIT_SHIFT then
		// masking isolates it.
		return (data >> TypedValue.COMPLEX_UNIT_SHIFT) & TypedValue.COMPLEX_UNIT_MASK;
	}
}
