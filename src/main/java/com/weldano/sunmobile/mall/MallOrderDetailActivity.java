/*
 * Loads one mall order by id and fills a list screen with its goods, placed between a header
 * (order number, date, consignee) and a footer (score sum). A bottom action row is chosen by the
 * order status. requestData feeds initUI, which builds the header, footer and adapter once, then
 * refreshes the texts and the action row from mMallOrderDetail and mOrderState. Button taps lead
 * to cancel, exchange or confirm-receipt calls through MallActionImpl; each success posts an
 * OrderStateMsgEvent with the new status and closes the screen. Tapping a goods row opens its
 * goods info screen.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.mall.adapter.MallGoodsAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MallDetailApiResponse;
import com.weldano.sunmobile.model.api.MallPayApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.model.app.mall.MallContacterEntity;
import com.weldano.sunmobile.utils.eventbus.ApiMsgEvent;
import com.weldano.sunmobile.utils.eventbus.OrderStateMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @title: 订单详情
 */
public class MallOrderDetailActivity extends BaseActivityWithTopList {

    /**
     * Filled by MallOrderDetailActivity_ViewBinding from tv_cancel_order, tv_immediately_change
     * and ll_order_menu.
     */
    TextView mTvCancelOrder;
    TextView mTvImmediatelyChange;
    LinearLayout mLlOrderMenu;

    /**
     * Read from the orderId extra, 0 when absent; used for every order request and every posted
     * event.
     */
    private int mOrderId;                           // 订单列表id
    private MallActionImpl mActionImpl;
    private AppPopupWindow mPopupWindow;
    /**
     * Last known order status: -1 until the detail loads and again after a cancel. Any value
     * without its own case in showPayOrCancelOrder hides the action row.
     */
    private int mOrderState = -1;
    private MallGoodsAdapter mAdapter;
    private MallDetailApiResponse mMallOrderDetail;
    private HeaderViewHolder mViewHolder;

    /**
     * Set false while an exchange or cancel request is in flight, so repeated confirms send
     * nothing; only a failure sets it back, since success closes the screen.
     */
    private boolean isRequestSuccess = true;
    @Override
    protected int getLayoutId() {
        return R.layout.mall_act_order_detail;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
        // 取消下拉
        mPtrFrameLayout.setMode(PtrFrameLayout.Mode.NONE);

        mOrderId = getIntent().getIntExtra("orderId", 0);
        mActionImpl = new MallActionImpl(this);
        setTopBarTitle(R.string.mall_order_detail);
        requestData();
    }

    /**
     * 请求数据
     */
    private void requestData() {
        mActionImpl.getOrderDetail(mOrderId, new IActionCallbackListener<MallDetailApiResponse>() {
            @Override
            public void onSuccess(MallDetailApiResponse apiResponse, Object... objs) {
                // The response is stored before initUI runs because initUI and the later actions
                // read goods, contacter, totals and status from it.
                mMallOrderDetail = apiResponse;
                refreshComplete();
                mOrderState = apiResponse.getStatus();
                initUI();
            }

            @Override
            public void onFailure(String apiCode, String apiMsg) {
                // On failure the indicator stops and the screen keeps whatever it already showed.
                refreshComplete();
            }
        });
    }

    /**
     * 根据订单状态 显示取消和继续支付
     */
    private void showPayOrCancelOrder() {
        // Resets to the common layout first (row visible, cancel hidden); each status case then
        // changes only what differs.
        mLlOrderMenu.setVisibility(View.VISIBLE);
        mTvCancelOrder.setVisibility(View.GONE);
        switch (mOrderState) {
            // Pending payment is the only status with both buttons active; here the main button
            // offers exchange.
            case 0://待付款
                mLlOrderMenu.setVisibility(View.VISIBLE);
                mTvCancelOrder.setVisibility(View.VISIBLE);
                mTvCancelOrder.setOnClickListener(this);
                mTvImmediatelyChange.setText(R.string.mall_immediately_change);
                mTvImmediatelyChange.setOnClickListener(this);
                break;
            case 1://待收货
                mTvImmediatelyChange.setText(R.string.mall_state_sure_get);
                mTvImmediatelyChange.setOnClickListener(this);
                break;
            // Cancelled and evaluated orders show a status label in the main button, and this
            // method sets no listener for them.
            case 3://已取消
                mTvImmediatelyChange.setText(R.string.mall_state_cancel);
                break;
            case 4://已评价
                mTvImmediatelyChange.setText(R.string.mall_state_already_evaluate);
                break;
            // Status 2, -1 and any other value hide the whole row.
            default:
                mLlOrderMenu.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 初始化一些数据
     */
    private void initUI() {
        // 填充数据
        if (null == mAdapter) {
            // Runs on the first call only: header, adapter and footer are created and attached
            // once, so later calls go straight to refreshing the texts.
            View view = getLayoutInflater().inflate(R.layout.mall_item_order_header, null);
            mAdapter = new MallGoodsAdapter(this, mMallOrderDetail.getGoods());
            mViewHolder = new HeaderViewHolder(view);
            mLoadMoreListView.addHeaderView(view);
            setAdapter(mAdapter);
            // 初始化 底部
            View viewFoot = getLayoutInflater().inflate(R.layout.mall_item_order_footer, null);
            ViewFootHolder holder = new ViewFootHolder(viewFoot);
            mLoadMoreListView.addFooterView(viewFoot);
            // The footer shows the adapter's sumScore, read right after the adapter is built from
            // the goods list.
            holder.mallTvSunm.setText(String.valueOf(mAdapter.sumScore));
            showContent();
        }
        showPayOrCancelOrder();
        // data
        mViewHolder.tvOrderNum.setText(getResources().getString(R.string.mall_order_code, mMallOrderDetail.getOrderCode()));
        mViewHolder.tvOrderDate.setText(getResources().getString(R.string.mall_order_date, mMallOrderDetail.getOrderDate()));
        // Consignee name, address and phone come from the contacter object of the loaded detail.
        MallContacterEntity contacterEntity = mMallOrderDetail.getContacter();
        mViewHolder.tvConsignName.setText(contacterEntity.getContacterName());
        mViewHolder.ivConsignAddress.setText(contacterEntity.getContacterAdrr());
        mViewHolder.tvConsignPhone.setText(contacterEntity.getContacterTel());
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            // Cancel asks for confirmation in a popup; only the sure button sends the cancel
            // request, with type 0.
            case R.id.tv_cancel_order:
                mPopupWindow = new AppPopupWindow();
                mPopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                    @Override
                    public void onSureClick(View v, String... params) {
                        payOrCancelOrder(0);
                    }

                    @Override
                    public void onCancelClick(View v) {
                        mPopupWindow.dismiss();
                    }
                });
                mPopupWindow.showCancelGoodsPopup(getWindow());
                break;
            case R.id.tv_immediately_change:
                // The main button's action depends on the status: 0 exchanges after confirmation,
                // 1 confirms receipt directly, and other statuses do nothing.
                switch (mOrderState) {
                    case 0:// 订单待支付
                        mPopupWindow = new AppPopupWindow();
                        mPopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                            @Override
                            public void onSureClick(View v, String... params) {
                                payOrCancelOrder(1);
                            }

                            @Override
                            public void onCancelClick(View v) {
                                mPopupWindow.dismiss();
                            }
                        });
                        mPopupWindow.showExchangeGoodsPopup(getWindow());
                        break;
                    case 1: // 确认收货
                        mActionImpl.sureGoodsGet(mOrderId, new IApiCallbackListener<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse response) {
                                String msg = response.getCodeDesc();
                                if (!StrUtil.isEmpty(msg)) {
                                    ToastUtil.showToast(getApplicationContext(), msg);
                                }
                                // 通知订单状态变更
                                EventBus.getDefault().post(new OrderStateMsgEvent(mOrderId, 2));
                                // The screen closes right after status 2 is posted; a failed
                                // confirm leaves it open with no message.
                                finish();
                            }

                            @Override
                            public void onFailure(String apiCode, String apiMsg) {
                                // no-op
                            }
                        });
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 兑换商品  取消订单
     *
     * @param orderType 1 兑换, 0 取消
     */
    private void payOrCancelOrder(final int orderType) {
        if(isRequestSuccess) {
            isRequestSuccess = false;
            // Sends the order id, the order's total credits and the type; the credits come from
            // the detail loaded by requestData.
            mActionImpl.payOrCancelOrder(mOrderId, mMallOrderDetail.getTotalCredits(), orderType, new IActionCallbackListener<MallPayApiResponse>() {
                @Override
                public void onSuccess(MallPayApiResponse apiResponse, Object... params) {
                    String msg = apiResponse.getCodeDesc();
                    if (!StrUtil.isEmpty(msg)) {
                        ToastUtil.showToast(getApplicationContext(), msg);
                    }
                    // Exchange posts status 1 and opens MallPaySuccessActivity with the whole
                    // response under the key that activity reads.
                    if (orderType == 1) {
                        EventBus.getDefault().post(new OrderStateMsgEvent(mOrderId, 1));
                        Intent intent = new Intent(getApplicationContext(), MallPaySuccessActivity.class);
                        intent.putExtra("MallPayApiResponse", apiResponse);
                        startActivity(intent);
                    } else {
                        // Cancel marks the order -1 locally, which hides the action row through
                        // the default case, then posts status 3.
                        mOrderState = -1;
                        mMallOrderDetail.setStatus(mOrderState);
                        showPayOrCancelOrder();
                        EventBus.getDefault().post(new OrderStateMsgEvent(mOrderId, 3));
                    }
                    // Both outcomes close this screen, which is why the guard stays false after a
                    // success.
                    finish();
                }

                @Override
                public void onFailure(String apiCode, String apiMsg) {
                    isRequestSuccess = true;
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Pull is disabled in initData, so refresh and load-more only stop the indicators.
        refreshComplete();
    }

    @Override
    public void onLoadMore() {
        refreshComplete();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception, such as one from a tap before the detail has loaded, is caught and the
        // tap is ignored.
        try {
            List<GoodsEntity> list = mMallOrderDetail.getGoods();
            // List positions include header rows. With one header, position 1 is goods index 0;
            // header and footer taps fall outside 0 to size-1 and are ignored.
            position = position - mLoadMoreListView.getHeaderViewsCount();
            if (position >= 0 && position < list.size()) {
                Intent intent = new Intent(getApplicationContext(), MallGoodsInfoActivity.class);
                intent.putExtra("goodsId", list.get(position).getGoodsId());
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onApiMsgEventMain(ApiMsgEvent apiMsgEvent) {
        // Only forwards to the base handler.
        super.onApiMsgEventMain(apiMsgEvent);
    }

    /**
     * Holds the header's five text views; ButterKnife.bind fills them through
     * MallOrderDetailActivity$HeaderViewHolder_ViewBinding.
     */
    static class HeaderViewHolder {
        TextView tvOrderNum;
        TextView tvOrderDate;
        TextView tvConsignName;
        TextView tvConsignPhone;
        TextView ivConsignAddress;
        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the footer's score-sum view, filled through its ViewFootHolder binding.
     */
    static class ViewFootHolder {
        TextView mallTvSunm;
        ViewFootHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
