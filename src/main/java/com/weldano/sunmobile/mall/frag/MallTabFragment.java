/*
 * Shows one category of mall goods, optionally filtered by a search text, as a pageable list that
 * opens the goods detail screen when a row is tapped. Type and search text travel in the fragment
 * arguments. initData binds the list to the adapter and makes the first request. The callback then
 * either replaces or extends mGoodsList according to mActionImpl's page counter, which onRefresh
 * and onLoadMore set before each request.
 */
package com.weldano.sunmobile.mall.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.mall.MallGoodsInfoActivity;
import com.weldano.sunmobile.mall.adapter.MallTabAdapter;
import com.weldano.sunmobile.model.api.MallGoodsApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城 课程
 *
 */
public class MallTabFragment extends BaseFragmentWithList {

    private MallActionImpl mActionImpl;
    private MallTabAdapter mAdapter;
    private List<GoodsEntity> mGoodsList;//商品数据
    private String mType;
    /**
     * Search text from the arguments; MallPagerFragmentAdapter passes an empty string.
     */
    private String mSearchContent;

    /**
     * 获取实例
     *
     * @param type          商品类型
     * @param searchContent 搜索内容
     * @return Fragment
     */
    public static MallTabFragment newInstance(String type, String searchContent) {
        MallTabFragment fragment = new MallTabFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("searchContent", searchContent);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 初始化方法
     */
    @Override
    public void initData() {
        mType = getArguments().getString("type");
        mSearchContent = getArguments().getString("searchContent");
        mActionImpl = new MallActionImpl(this);
        mGoodsList = new ArrayList<>();
        mAdapter = new MallTabAdapter(getContext(), mGoodsList);
        // Removes the divider lines between goods rows.
        mLoadMoreListView.setDividerHeight(0);
        setAdapter(mAdapter);
        requestData();
    }

    /**
     * 条目点击事件
     *
     * @param parent   AdapterView<?>
     * @param view     View
     * @param position 条目位置
     * @param id       条目ID
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intent = new Intent(getContext(), MallGoodsInfoActivity.class);
            // The row position is used as the index into mGoodsList to get the goods id sent to
            // MallGoodsInfoActivity.
            intent.putExtra("goodsId", mGoodsList.get(position).getGoodsId());
            startActivity(intent);
        } catch (Exception e) {}
    }

    /**
     * 重写方法
     */
    @Override
    public void onWidgetClick(View v) {
    }

    /**
     * 数据加载
     */
    private void requestData() {
        mActionImpl.getGoodsList(mType, mSearchContent, new IActionCallbackListener<MallGoodsApiResponse>() {
            @Override
            public void onSuccess(MallGoodsApiResponse response, Object... result) {
                refreshComplete();
                // A refresh sets page to 1, so its result replaces the list; later pages are
                // appended.
                if (mActionImpl.page == 1) {
                    mGoodsList.clear();
                }
                List<GoodsEntity> list = response.getGoods();
                // An empty or null page leaves the list as it is, but the adapter is still
                // notified.
                if (list != null && list.size() > 0) {
                    mGoodsList.addAll(list);
                }
                notifyDataSetChanged();

            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                refreshComplete();
                // This branch never lowers page below 1, so a failed refresh keeps the counter at
                // 1.
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Back to the first page, so the next successful response clears the list.
        mActionImpl.page = 1;
        requestData();
    }

    /**
     * The page is incremented before the request and is rolled back if the request fails.
     */
    @Override
    public void onLoadMore() {
        mActionImpl.page++;
        requestData();
    }
}
