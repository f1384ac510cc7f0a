/*
 * Notified of refresh steps as prepare, begin, complete, reset, and of every offset change.
 * Load-more runs send only reset and position changes.
 */
package com.weldano.sunmobile.utils.widget.ptr;

import com.weldano.sunmobile.utils.widget.ptr.indicator.PtrIndicator;

/**
 * 下拉刷新头部的UI回调
 */
public interface PtrUIHandler {

    /** 头部已回到初始位置 */
    void onUIReset(PtrFrameLayout frame);

    /** 开始下拉 */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    void onUIRefreshBegin(PtrFrameLayout frame);

    void onUIRefreshComplete(PtrFrameLayout frame);

    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
