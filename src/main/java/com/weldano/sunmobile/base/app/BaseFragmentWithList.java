/*
 * Base fragment for screens that are a single pull-to-refresh list. It uses the include_ptr_list
 * layout, makes itself the item-click and load-more listener, and switches between the loading and
 * content states depending on how many items the adapter holds. initWidget uses mLoadMoreListView
 * right away, so the view fields must already be bound when it runs.
 */
package com.weldano.sunmobile.base.app;

import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.ILoadMoreListener;
import com.weldano.sunmobile.utils.widget.ptr.PtrClassicFrameLayout;

/**
 * 基础只有list的Fragment
 */
public abstract class BaseFragmentWithList extends BaseFragment implements ILoadMoreListener, AdapterView.OnItemClickListener {

    // Adapter
    private BaseAdapter mAdapter;

    // 通用视图集及控件实例
    protected ListView mLoadMoreListView;
    protected PtrClassicFrameLayout mPtrFrameLayout;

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

    /**
     * The adapter is stored as well as attached so that notifyDataSetChanged can check its item
     * count later.
     */
    protected void setAdapter(BaseAdapter _adapter) {
        mLoadMoreListView.setAdapter(_adapter);
        this.mAdapter = _adapter;
    }

    @Override
    public void refreshComplete() {
        super.refreshComplete();
        // The holder is null until the views are bound and again after unbind clears it, so a
        // refresh that finishes outside that window only runs the base handling.
        if (null != mPtrFrameLayout) {
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * Passes the success flag on to the layout's load-more footer and, unlike refreshComplete,
     * does not check for null.
     */
    protected void loadMoreFinish(boolean isLoadMoreSucc) {
        mPtrFrameLayout.loadMoreFinish(isLoadMoreSucc);
    }

    protected void notifyDataSetChanged() {
        // An unset or empty adapter shows the loading state and skips the notify. For example,
        // with 0 items showLoading runs, and with 3 items the content is shown and then the list
        // redraws.
        if (null != mAdapter && mAdapter.getCount() > 0) {
            showContent();
            mAdapter.notifyDataSetChanged();
        } else {
            showLoading();
        }
    }
}
