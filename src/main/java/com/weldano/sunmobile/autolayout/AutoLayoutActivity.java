/*
 * Activity base that loads screen and design sizes first thing in onCreate.
 */
package com.weldano.sunmobile.autolayout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.weldano.sunmobile.autolayout.config.AutoLayoutConfig;

/**
 * 屏幕适配的Activity基类: 创建时读取设计稿尺寸和屏幕尺寸, 供AutoUtils缩放
 */
public class AutoLayoutActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate so views built during it already scale; repeat calls from
		// later activities return early.
		AutoLayoutConfig.getInstance().init(this);
		super.onCreate(savedInstanceState);
	}
}
