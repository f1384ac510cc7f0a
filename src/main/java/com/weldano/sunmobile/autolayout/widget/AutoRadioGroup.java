/*
 * RadioGroup subclass that only forwards its two constructors, including the XML one with
 * AttributeSet, and adds nothing.
 */
package com.weldano.sunmobile.autolayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public class AutoRadioGroup extends RadioGroup {

	public AutoRadioGroup(Context context) {
		super(context);
	}

	public AutoRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
