/*
 * Bases the two gate checks of PtrHandler on the content's scroll state and leaves the begin
 * callbacks to subclasses.
 */
package com.weldano.sunmobile.utils.widget.ptr;

import android.view.View;

/**
 * 默认的判断：内容不能再向上滚动时可下拉刷新，不能再向下滚动时可上拉加载更多
 */
public abstract class PtrDefaultHandler2 implements PtrHandler {

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Direction -1 asks whether the content can still scroll toward its top. A null content
        // never allows a pull.
        return content != null && !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return content != null && !content.canScrollVertically(1);
    }
}
