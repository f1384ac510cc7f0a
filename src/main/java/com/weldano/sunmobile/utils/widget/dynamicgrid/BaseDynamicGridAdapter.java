/*
 * Base adapter for a reorderable grid. It keeps its own copy of the items and a fixed column
 * count, which DynamicGridView applies when the adapter is set.
 */
package com.weldano.sunmobile.utils.widget.dynamicgrid;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * DynamicGridView 的适配器：持有数据的副本，拖动时由 DynamicGridView 调用 reorder 调整顺序
 */
public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final ArrayList<Object> mItems = new ArrayList<>();
    private final int mColumnCount;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        mColumnCount = columnCount;
        if (items != null) {
            mItems.addAll(items);
        }
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it is moved.
        return position;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    /** 把 originalPosition 的项移到 newPosition */
    public void reorder(int originalPosition, int newPosition) {
        // Out-of-range positions are ignored, and no change is notified.
        if (originalPosition < 0 || originalPosition >= mItems.size()
                || newPosition < 0 || newPosition >= mItems.size()) {
            return;
        }
        // Remove then insert moves the item rather than swapping it: [A,B,C,D] with reorder(0,2)
        // becomes [B,C,A,D].
        mItems.add(newPosition, mItems.remove(originalPosition));
        notifyDataSetChanged();
    }
}
