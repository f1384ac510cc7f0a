/*
 * Lists the goods of one order, which the caller passes in as a serialized list, and lets the user
 * open the comment screen for any item not yet commented. It handles OrderStateMsgEvent on the
 * main thread and marks the matching goods as commented, so the list shows a comment made on the
 * screen it opened.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.mall.adapter.MallOrderGoodsAdapter;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.utils.eventbus.OrderStateMsgEvent;
import com.weldano.sunmobile.utils.widget.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 订单商品列表
 */
public class MallOrderGoodsActivity extends BaseActivityWithTopList {

    private ArrayList<GoodsEntity> mGoodsList;

    private int mOrderId;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        // 取消下拉
        mPtrFrameLayout.setMode(PtrFrameLayout.Mode.NONE);
        setTopBarTitle(R.string.mall_order_goods_title);

        // Set to -1 when the caller passes no order id; it is only forwarded to the comment
        // screen.
        mOrderId = getIntent().getIntExtra("orderId", -1);
        Serializable serializable = getIntent().getSerializableExtra("GoodsList");
        // Anything other than an ArrayList under GoodsList leaves mGoodsList null, and the content
        // is never shown.
        if(serializable instanceof ArrayList){
            mGoodsList = (ArrayList<GoodsEntity>) serializable;
            // 设置数据
            MallOrderGoodsAdapter adapter = new MallOrderGoodsAdapter(this, mGoodsList);
            setAdapter(adapter);
            showContent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOrderState(OrderStateMsgEvent msgEvent){
        try{
            if(null != mGoodsList && mGoodsList.size()>0){
                for(GoodsEntity goodsEntity : mGoodsList){
                    // Only the first goods entry whose id equals the event's goods id is changed;
                    // status 1 means commented, matching the 0 check in onItemClick.
                    if(goodsEntity.getGoodsId() == msgEvent.getGoodsId()){
                        goodsEntity.setCommentStatus(1);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }catch (Exception ex){
        }
    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        GoodsEntity goodsEntity = mGoodsList.get(position);
        // Goods already commented (status not 0) ignore the tap; the position is used directly as
        // a list index.
        if(0 == goodsEntity.getCommentStatus()){
            intent.setClass(OkHttpUtils.getContext(), MallGoodsCommentActivity.class);
            intent.putExtra("GoodsEntity", goodsEntity);
            intent.putExtra("orderId", mOrderId);
            intent.putExtra("isMoreGoods", true);
            startActivity(intent);
        }
    }
}
