package com.weldano.sunmobile.base;

import android.view.View;

/**
 * Activity普通处理
 */
public interface IBaseViewListener {

    /**
     * 初始化view
     */
    void initWidget();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 点击回调
     *
     * @param clickView 点击view
     */
    void onWidgetClick(View clickView);
}
