/*
 * Shows the result of a successful goods exchange: a header with the order code and a list of
 * recommended goods, both taken from the MallPayApiResponse extra that MallOrderDetailActivity
 * puts into the intent. Tapping a recommended item opens its goods info screen. Pull and load-more
 * are switched off, so their callbacks only stop the indicators.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.mall.adapter.MallGoodsAdapter;
import com.weldano.sunmobile.model.api.MallPayApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.utils.widget.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.List;

public class MallPaySuccessActivity extends BaseActivityWithTopList {

    private MallGoodsAdapter mAdapter;

    private MallPayApiResponse mMallPayApiResponse;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        // 取消下拉
        mPtrFrameLayout.setMode(PtrFrameLayout.Mode.NONE);
        setTopBarTitle(R.string.mall_sure_title);

        Serializable serializable = getIntent().getSerializableExtra("MallPayApiResponse");
        // Without a MallPayApiResponse extra, neither the header nor the list is built.
        if(serializable instanceof MallPayApiResponse){
            mMallPayApiResponse = (MallPayApiResponse) serializable;
            // 取消 加载更多
            loadMoreFinish(false);
            initUI();
        }
    }

    /**
     * 初始化一些数据
     */
    private void initUI() {
        // The null check keeps the header from being added a second time if initUI runs again.
        if (null == mAdapter) {
            View view = getLayoutInflater().inflate(R.layout.mall_item_success_header, null);
            TextView tvPayDesc = (TextView) view.findViewById(R.id.tv_pay_desc);
            tvPayDesc.setText(getResources().getString(R.string.mall_change_desc, mMallPayApiResponse.getOrderCode()));
            mLoadMoreListView.addHeaderView(view);
            mAdapter = new MallGoodsAdapter(this, mMallPayApiResponse.getRecommendGoods());
            // Turns off the adapter's number display for these items.
            mAdapter.setShowNum(false);
            setAdapter(mAdapter);
            showContent();
        }
    }

    @Override
    public void onWidgetClick(View view) {
    }

    @Override
    public void onRefresh() {
        refreshComplete();
    }

    @Override
    public void onLoadMore() {
        refreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            List<GoodsEntity> list = mMallPayApiResponse.getRecommendGoods();
            // Positions count the header row. With one header, tap position 1 maps to recommended
            // goods index 0, and a header tap gives -1 and is ignored.
            position = position - mLoadMoreListView.getHeaderViewsCount();
            if (position >= 0 && position < list.size()) {
                Intent intent = new Intent(getApplicationContext(), MallGoodsInfoActivity.class);
                intent.putExtra("goodsId", list.get(position).getGoodsId());
                startActivity(intent);
            }
        } catch (Exception e) {}

    }
}
