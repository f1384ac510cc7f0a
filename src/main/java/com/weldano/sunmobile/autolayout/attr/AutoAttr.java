/*
 * Scales one design-pixel attribute value to the screen and hands the result to a subclass: apply
 * picks width or height as reference from the flag sets, scales through AutoUtils, keeps nonzero
 * values at least 1px and then calls execute.
 */
package com.weldano.sunmobile.autolayout.attr;

import android.view.View;

import com.weldano.sunmobile.autolayout.utils.AutoUtils;
import com.weldano.sunmobile.autolayout.utils.L;

/**
 * 一个需要按屏幕缩放的属性。baseWidth/baseHeight是属性标志位的集合: 含本属性的attrVal()时
 * 以屏幕宽/高为参考, 都不含时由defaultBaseWidth()决定。
 */
public abstract class AutoAttr {

	protected int pxVal;
	protected int baseWidth;
	protected int baseHeight;

	public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
		this.pxVal = pxVal;
		this.baseWidth = baseWidth;
		this.baseHeight = baseHeight;
	}

	public void apply(View view) {
		boolean useWidth;
		// Width is checked first, so a flag present in both sets scales by width.
		if (contains(baseWidth, attrVal())) {
			useWidth = true;
		} else if (contains(baseHeight, attrVal())) {
			useWidth = false;
		} else {
			useWidth = defaultBaseWidth();
		}
		int val = useWidth ? AutoUtils.getPercentWidthSize(pxVal) : AutoUtils.getPercentHeightSize(pxVal);
		// 非0的设计值缩放后至少为1px
		if (pxVal > 0 && val == 0) {
			// E.g. pxVal 1 with design width 1080 and screen width 720 gives 0.66, truncated to 0
			// and raised to 1; negative values are never clamped.
			val = 1;
		}
		L.e(getClass().getSimpleName() + " " + pxVal + " -> " + val);
		execute(view, val);
	}

	private static boolean contains(int flags, int flag) {
		return (flags & flag) != 0;
	}

	/**
	 * 属性标志位
	 */
	protected abstract int attrVal();

	/**
	 * 未指定参考方向时是否以宽为参考
	 */
	protected abstract boolean defaultBaseWidth();

	/**
	 * 把缩放后的值设置到view上
	 */
	protected abstract void execute(View view, int val);
}
