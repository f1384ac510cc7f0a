/*
 * Gates whether a pull may start, and asks the owner to load. Each load must be ended through
 * refreshComplete or loadMoreFinish.
 */
package com.weldano.sunmobile.utils.widget.ptr;

import android.view.View;

/**
 * 下拉刷新 / 上拉加载更多 的回调
 */
public interface PtrHandler {

    /** 内容在顶部时是否允许下拉刷新 */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /** 内容在底部时是否允许上拉加载更多 */
    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onRefreshBegin(PtrFrameLayout frame);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
