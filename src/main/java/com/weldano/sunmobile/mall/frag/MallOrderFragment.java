/*
 * Lists the user's mall orders for one order state, loaded page by page, and keeps the rows in
 * step with order-state events posted on the event bus. initData reads the state, wires the list
 * to the adapter and makes the first request. onRefresh and onLoadMore move the page counter in
 * mActionImpl before requesting again, and the response callback reads that same counter to decide
 * between replacing and appending. Tapping a single-goods row opens either the comment screen or
 * the order details.
 */
package com.weldano.sunmobile.mall.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseFragmentWithList;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.mall.MallGoodsCommentActivity;
import com.weldano.sunmobile.mall.MallOrderDetailActivity;
import com.weldano.sunmobile.mall.adapter.MallOrderAdapter;
import com.weldano.sunmobile.model.api.MallOrderListApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.model.app.mall.OrderEntity;
import com.weldano.sunmobile.utils.eventbus.OrderStateMsgEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城 订单列表
 *
 */
public class MallOrderFragment extends BaseFragmentWithList {

    private MallActionImpl mActionImpl;
    private MallOrderAdapter mAdapter;
    private List<OrderEntity> mOrderList;// 资源数据
    /**
     * Order state passed to newInstance; -1 when the argument is missing.
     */
    private int mState;

    /**
     * 获取实例
     *
     * @param state 参数传递
     * @return Fragment
     */
    public static MallOrderFragment newInstance(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        MallOrderFragment fragment = new MallOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // Registration comes first, so state events posted while the first page is loading already
        // reach onUpdateOrderState.
        registerEventBus();
        mState = getArguments().getInt("state", -1);
        mOrderList = new ArrayList<>();
        mActionImpl = new MallActionImpl(this);
        // The adapter is given mOrderList; the callbacks below change that list in place and then
        // call notifyDataSetChanged.
        mAdapter = new MallOrderAdapter(getActivity(), mOrderList);
        setAdapter(mAdapter);
        requestData();
    }

    /**
     * 数据加载
     */
    private void requestData() {
        // Page 1 replaces the list and later pages append to it. A failed load only ends the
        // refresh indicator and steps a moved page counter back.
        mActionImpl.getOrderList(mState, new IApiCallbackListener<MallOrderListApiResponse>() {
            @Override
            public void onSuccess(MallOrderListApiResponse response) {
                refreshComplete();
                // page is read when the response arrives, so it reflects the counter at that
                // moment rather than when the request was sent.
                if (mActionImpl.page == 1) {
                    mOrderList.clear();
                }
                List<OrderEntity> list = response.getOrders();
                if (list != null) {
                    mOrderList.addAll(list);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errCode, String errMsg) {
                refreshComplete();
                if (mActionImpl.page > 1) {
                    mActionImpl.page--;
                }
            }
        });
    }

    /**
     * 重写方法
     */
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the next successful response clear the list before adding the first
        // page.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request; a failed load-more steps it back so the next
        // attempt asks for the same page.
        mActionImpl.page++;
        requestData();
    }

    /**
     * 接收
     *
     * @param eventMsg 订单状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateOrderState(OrderStateMsgEvent eventMsg) {
        OrderEntity entity = null;
        try {
            if (mOrderList != null && mOrderList.size() > 0) {
                for (OrderEntity orderEntity : mOrderList) {
                    // Picks the first order whose id matches the event; if none matches, the event
                    // is ignored.
                    if (orderEntity.getOrderId() == eventMsg.getOrderId()) {
                        entity = orderEntity;
                        break;
                    }
                }
            }
            if (entity != null) {
                // State 4 is only applied once a goods item is marked as commented. For an order
                // with goods A and B and an event for B, B's commentStatus becomes 1, isFinish
                // turns true and the order status becomes 4. If no goods id matches and none was
                // commented before, the status stays unchanged.
                if (eventMsg.getState() == 4) {// 已评价，此时更新商品
                    boolean isFinish = false;
                    List<GoodsEntity> goodsList = entity.getGoods();
                    for (GoodsEntity goods : goodsList) {
                        if (goods.getGoodsId() == eventMsg.getGoodsId()) {
                            goods.setCommentStatus(1);
                        }
                        if (!isFinish && goods.getCommentStatus() == 1) {
                            isFinish = true;
                        }
                    }
                    if (isFinish) {
                        entity.setStatus(eventMsg.getState());
                    }
                } else {
                    // Any other state is copied onto the order as it is.
                    entity.setStatus(eventMsg.getState());
                }
                notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 重写方法
     */
    @Override
    public void onWidgetClick(View v) {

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
        // Only TYPE_SINGLE_GOODS maps to an order row, and the position is used directly as an
        // index into mOrderList.
        if (mAdapter.getItemViewType(position) == MallOrderAdapter.TYPE_SINGLE_GOODS) {
            Intent intent = new Intent();
            OrderEntity order = mOrderList.get(position);
            // Status 2 opens the comment screen for the order's first goods; every other status
            // opens the order details. Both intents carry the order id.
            if (order.getStatus() == 2) {// 进入评价
                intent.setClass(getContext(), MallGoodsCommentActivity.class);
                intent.putExtra("GoodsEntity", order.getGoods().get(0));
            } else intent.setClass(getContext(), MallOrderDetailActivity.class);// 进入详情
            intent.putExtra("orderId", order.getOrderId());
            startActivity(intent);
        }
    }
}
