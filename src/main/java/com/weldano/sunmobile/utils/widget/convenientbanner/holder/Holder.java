/*
 * One banner page: createView builds the view, then UpdateUI fills it with that page's item.
 */
package com.weldano.sunmobile.utils.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * 一页的视图：createView 创建，UpdateUI 填充该页数据
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
