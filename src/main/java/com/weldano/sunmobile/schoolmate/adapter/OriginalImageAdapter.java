/*
 * Supplies square image cells, cellSize pixels on each side, for an AbsListView that shows a list
 * of image URLs loaded through ImageLoad.
 */
package com.weldano.sunmobile.schoolmate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;

import java.util.List;

/**
 * 发布动态原图
 */

public class OriginalImageAdapter extends BaseAdapter{
    private Context context;
    private List<String> imgUrlList;
    private int cellSize;

    public OriginalImageAdapter(Context context, List<String> mList, int cellSize) {
        this.context = context;
        this.imgUrlList = mList;
        this.cellSize = cellSize;
    }

    @Override
    public int getCount() {
        // A null list reads as empty: getCount returns 0 and getItem returns an empty string.
        if (imgUrlList != null) {
            return imgUrlList.size();
        }
        return 0;
    }

    @Override
    public String getItem(int position) {
        if (imgUrlList != null) {
            return imgUrlList.get(position);
        }
        return "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position,  View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is never reused, so each cell gets
        // fresh square layout params and a fresh image load. The same drawable is passed for both
        // fallback images.
        View mView = View.inflate(context, R.layout.include_iv, null);
        final String url = imgUrlList.get(position);
        AbsListView.LayoutParams item = new AbsListView.LayoutParams(cellSize, cellSize);
        ImageView ivPublishInclude = (ImageView) mView.findViewById(R.id.iv_publish_Include);
        mView.setLayoutParams(item);
        ImageLoad.getInstance().displayImage(context, ivPublishInclude, url, R.drawable.default_course_270, R.drawable.default_course_270);
        return mView;
    }

    protected class ViewHolder {
        public ImageView ivPublishInclude;
        public ViewHolder(View view) {
        }
    }
}
