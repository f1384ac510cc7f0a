/*
 * Adds no behavior to GridView. Both constructors only pass their arguments through.
 */
package com.weldano.sunmobile.utils.widget.ptr.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在 PtrClassicFrameLayout 里的网格，上拉加载由外层处理
 */
public class GridViewWithHeaderAndFooter extends GridView {

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
