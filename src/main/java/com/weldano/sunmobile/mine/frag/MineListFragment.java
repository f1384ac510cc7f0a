/*
 * Holds the paging logic shared by the profile list pages. initData creates the action object, an
 * empty list and the subclass adapter over that same list, then refreshes. onRefresh sets page to
 * 1 and onLoadMore increments it, then each calls the subclass's requestData, whose ListCallback
 * passes results to onListLoaded. Page 1 replaces the list, later pages append to it, and a failed
 * request steps the page back so the next load tries the same page again.
 */
package com.weldano.sunmobile.mine.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.mine.IMineActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.TagEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心分页列表的公共部分：下拉刷新取第1页并替换，上拉加载下一页并追加，点击打开条目
 */
public abstract class MineListFragment<T> extends BaseFragmentWithList {

    protected static final String ARG_TAG_ID = "tagId";

    protected IMineActionImpl mActionImpl;
    /**
     * The adapter is built over this same list, so rows change only by mutating it in place and
     * then notifying.
     */
    protected List<T> mList;

    /**
     * 以标签为参数的分页（收藏、找专家、找人才）
     */
    protected static Bundle tagArguments(TagEntity tag) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_TAG_ID, tag == null ? 0 : tag.getTagId());
        return bundle;
    }

    protected int getTagId() {
        return getArguments() == null ? 0 : getArguments().getInt(ARG_TAG_ID, 0);
    }

    protected abstract BaseAdapter createAdapter(List<T> list);

    /**
     * 按 mActionImpl.page 请求一页，结果交给 {@link #onListLoaded}
     */
    protected abstract void requestData();

    protected abstract void openItem(T item, int position);

    @Override
    public void initData() {
        mActionImpl = new IMineActionImpl(this);
        mList = new ArrayList<>();
        setAdapter(createAdapter(mList));
        onRefresh();
    }

    protected void onListLoaded(List<T> list) {
        refreshComplete();
        // The list is cleared only when new results arrive, so the old rows stay visible while a
        // refresh is loading.
        if (mActionImpl.page == 1) {
            mList.clear();
        }
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 列表请求的通用回调：code 0 时由 getList 取出本页数据
     */
    protected abstract class ListCallback<E extends ApiResponse> implements IApiCallbackListener<E> {
        protected abstract List<T> getList(E response);

        @Override
        public void onSuccess(E response) {
            // A non-zero code ends the refresh indicator and leaves both the list and the page
            // number unchanged.
            if (response.getCode() == 0) {
                onListLoaded(getList(response));
            } else {
                refreshComplete();
            }
        }

        @Override
        public void onFailure(String errorCode, String errorMsg) {
            refreshComplete();
            // Example: if loading page 3 fails, page goes back to 2, so the next onLoadMore asks
            // for page 3 again; page 1 is never lowered.
            if (mActionImpl.page > 1) {
                mActionImpl.page--;
            }
        }
    }

    @Override
    public void onRefresh() {
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        mActionImpl.page++;
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the data list are ignored.
        if (position >= 0 && position < mList.size()) {
            openItem(mList.get(position), position);
        }
    }

    @Override
    public void onWidgetClick(View view) {
    }
}
