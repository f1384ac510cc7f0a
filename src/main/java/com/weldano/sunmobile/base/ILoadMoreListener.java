package com.weldano.sunmobile.base;

/**
 * listView加载
 */
public interface ILoadMoreListener {

    /**
     * 刷新
     */
    void onRefresh();

    /**
     * 下拉加载
     */
    void onLoadMore();
}
