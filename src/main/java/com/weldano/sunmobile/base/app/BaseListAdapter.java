/*
 * ListView adapter base built on the holder pattern: getView inflates the subclass layout only
 * when no view is recycled, stores the subclass holder as the view's tag, and calls
 * initializeViews with the item on every call. The list is held by reference, so callers change it
 * in place and call notifyDataSetChanged, as PublicTagActivity does.
 */
package com.weldano.sunmobile.base.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类: 子类提供布局、ViewHolder和数据绑定, ViewHolder保存在itemView的tag中复用
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> mList;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested from it.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(getLayout(), parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        initializeViews(getItem(position), holder, position);
        return convertView;
    }

    /**
     * item布局id
     */
    protected abstract int getLayout();

    protected abstract ViewHolder getViewHolder(View view);

    protected abstract void initializeViews(T item, ViewHolder holder, int position);

    public static class ViewHolder {
        public ViewHolder() {
        }
    }
}
