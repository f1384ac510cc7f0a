package com.weldano.sunmobile.base;

/**
 * 双击上部tab事件处理
 */
public interface ITopClickListener {

	/**
	 * 刷新处理
	 */
	void onTopClickListener();
}
