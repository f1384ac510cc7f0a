package com.weldano.sunmobile.base;

/**
 * 赞 回调
 */
public interface OnClickCallback {

    /**
     * @param action 回调处理
     */
    void updateUI(String action);
}
