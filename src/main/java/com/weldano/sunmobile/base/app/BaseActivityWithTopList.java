/*
 * Extends the top-bar activity with a pull-to-refresh ListView bound from include_ptr_list.
 * initWidget shows the empty view, wires item clicks and the refresh frame, and registers the
 * activity as its own load-more listener. Once data arrives, subclasses call notifyDataSetChanged,
 * which reveals the list only if the stored adapter has rows.
 */
package com.weldano.sunmobile.base.app;

import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;

/**
 * @描述 带顶部栏和列表（ListView）的Activity基类
 */

public abstract class BaseActivityWithTopList extends BaseActivityWithTop implements ILoadMoreListener, AdapterView.OnItemClickListener {

    @BindView(R.id.include_loadmore_ptr)
    protected PtrClassicFrameLayout mPtrFrameLayout; // 下拉刷新视图

    @BindView(R.id.include_loadmore_lv)
    protected ListView mLoadMoreListView;
    /**
     * Kept so notifyDataSetChanged can check the row count; null until setAdapter is called.
     */
    private BaseAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.include_ptr_list;
    }

    @Override
    public void initWidget() {
        showLoading();
        mLoadMoreListView.setOnItemClickListener(this);

        initPtrFrameLayout(mPtrFrameLayout);

        setILoadMoreListener(this);
    }

    /** 设置列表视图适配器 */
    protected void setAdapter(BaseAdapter adapter) {
        mLoadMoreListView.setAdapter(adapter);
        mAdapter = adapter;
    }

    @Override
    public void refreshComplete() {
        // Finishes the parent's refresh state first, then the list frame's.
        super.refreshComplete();

        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    /** 取消上拉加载更多视图 or 设置是否还具有更多视图 */
    protected void loadMoreFinish(boolean hasMoreData) {
        mPtrFrameLayout.loadMoreFinish(hasMoreData);
    }

    /** 列表数据适配器更新 */
    protected void notifyDataSetChanged() {
        // With no adapter or zero rows, the empty view is shown again and the adapter is not
        // notified; for example, a refresh that returns 0 items leaves the list hidden.
        if (mAdapter != null && mAdapter.getCount() > 0) {
            showContent();
            mAdapter.notifyDataSetChanged();
        } else {
            showLoading();
        }
    }
}
