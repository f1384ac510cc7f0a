/*
 * Fragment base with a pull-to-refresh grid from include_ptr_grid. initWidget wires item clicks
 * and the grid's refresh frame and registers the fragment as its own load-more listener. Unlike
 * the list activity, it does not call showLoading and keeps no adapter reference.
 */
package com.weldano.sunmobile.base.app;

import android.widget.AdapterView;
import android.widget.BaseAdapter;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;
import com.weldano.sunmobile.utils.widget.ptr.loadmore.GridViewWithHeaderAndFooter;

/**
 * @描述 带下拉刷新Fragment的基类
 */

public abstract class BaseFragmentWithGrid extends BaseFragment implements ILoadMoreListener, AdapterView.OnItemClickListener {

    @BindView(R.id.include_loadmore_ptr)
    protected PtrClassicFrameLayout mPtrFrameLayout; // 下拉刷新视图

    @BindView(R.id.load_more_grid_view)
    protected GridViewWithHeaderAndFooter mLoadMoreGridView;

    @Override
    protected int getLayoutId() {
        return R.layout.include_ptr_grid;
    }

    @Override
    public void initWidget() {
        mLoadMoreGridView.setOnItemClickListener(this);

        initPtrFrameLayout(mPtrFrameLayout);

        setILoadMoreListener(this);
    }

    /** 设置网格视图适配器 */
    protected void setAdapter(BaseAdapter adapter) {
        mLoadMoreGridView.setAdapter(adapter);
    }

    @Override
    public void refreshComplete() {
        // Replaces the base version without calling super, so only the grid's frame is completed,
        // not the empty view's.
        mPtrFrameLayout.refreshComplete();
    }

    /** 取消上拉加载更多视图 or 设置是否还具有更多视图 */
    protected void loadMoreFinish(boolean hasMoreData) {
        mPtrFrameLayout.loadMoreFinish(hasMoreData);
    }
}
