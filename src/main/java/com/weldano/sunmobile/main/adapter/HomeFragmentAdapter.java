/*
 * Gives the home list an adapter with zero rows; the list still has an adapter, but all visible
 * content comes from its header views.
 */
package com.weldano.sunmobile.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 首页列表适配器：首页内容全部在列表头中，列表本身没有行
 */
public class HomeFragmentAdapter extends BaseAdapter {

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView != null ? convertView : new View(parent.getContext());
    }
}
