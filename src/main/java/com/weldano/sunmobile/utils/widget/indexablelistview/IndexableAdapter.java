/*
 * Callbacks that IndexableStickyListView uses to build section title views and item rows.
 * ViewHolder objects are stored as view tags and reused.
 */
package com.weldano.sunmobile.utils.widget.indexablelistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * IndexableStickyListView 的适配器：分组标题和内容行的创建与绑定
 */
public abstract class IndexableAdapter<T> {

    /** 分组标题（也用作顶部悬停标题） */
    protected abstract TextView onCreateTitleViewHolder(ViewGroup parent);

    protected abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    /**
     * Called for every item row that is shown, including rows that reuse a view.
     */
    protected abstract void onBindViewHolder(ViewHolder holder, T entity);

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
