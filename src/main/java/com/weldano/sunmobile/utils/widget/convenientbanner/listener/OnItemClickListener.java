/*
 * Receives the index of the banner page that was tapped.
 */
package com.weldano.sunmobile.utils.widget.convenientbanner.listener;

/**
 * 点击某一页
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
