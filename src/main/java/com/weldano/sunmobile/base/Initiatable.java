package com.weldano.sunmobile.base;

/**
 * Activity初始化规约
 */
public interface Initiatable {

	/**
	 * 初始化数据
	 */
	void initData();

	/**
	 * 初始化View
	 */
	void initWidget();

	/**
	 * 初始Event
	 */
	void initEvent();

	/**
	 * 初始View
	 */
	void setView();
}
