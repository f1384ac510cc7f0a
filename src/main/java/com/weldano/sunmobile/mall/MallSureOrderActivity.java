/*
 * Shows the order confirmation screen for redeeming goods with credits. initData reads the credit
 * total, goods ids and goods count from the launching Intent, and the contact from a serialized
 * check response, then fills the consignee fields. Tapping the header opens the address editor for
 * a result, and its returned name, address and phone replace the held contact. Tapping submit
 * sends credits, goods ids and contact id through MallActionImpl. On success it posts
 * ActFinishMsgEvent, opens MallGiftActivity and finishes, while isSubmitting blocks repeat submits
 * during the request.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MallOrderDetailApiResponse;
import com.weldano.sunmobile.model.app.mall.MallContacterEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ActFinishMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认兑换（提交订单）：收货信息（点击修改）、商品件数、积分合计；提交后购物车移除所选商品并关闭
 * 启动参数："MallContactApiResponse" 兑换校验结果，"totalCredits"，"goodsIds"，"goodsNum"
 */
public class MallSureOrderActivity extends BaseActivityWithTop {

    /**
     * Also compared against resultCode in onActivityResult, because the editor returns this same
     * value as its result.
     */
    private static final int REQUEST_EDIT_ADDRESS = 301;

    private TextView mTvConsignName;
    private TextView mTvConsignPhone;
    private TextView mTvConsignAddress;

    private MallActionImpl mActionImpl;
    private int mTotalCredits;
    private String mGoodsIds;
    /**
     * Contact fields stay null or 0 until the check response or the address editor fills them;
     * submitOrder will not send while the name is empty.
     */
    private int mContacterId;
    private String mContacterName, mContacterAddr, mContacterTel;
    /**
     * Set before the request and cleared in both callbacks, so a second tap during the network
     * call does nothing.
     */
    private boolean isSubmitting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_act_sure_order;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.mall_sure_order);
        mTvConsignName = (TextView) mRootView.findViewById(R.id.tv_consign_name);
        mTvConsignPhone = (TextView) mRootView.findViewById(R.id.tv_consign_phone);
        mTvConsignAddress = (TextView) mRootView.findViewById(R.id.tv_consign_address);
        mRootView.findViewById(R.id.include_order_header).setOnClickListener(this);
        mRootView.findViewById(R.id.tv_immediately_change).setOnClickListener(this);
    }

    @Override
    public void initData() {
        mActionImpl = new MallActionImpl(this);
        Intent intent = getIntent();
        // Missing extras default to 0, so the screen then shows "共0件商品" and a total of 0 instead
        // of failing.
        mTotalCredits = intent.getIntExtra("totalCredits", 0);
        mGoodsIds = intent.getStringExtra("goodsIds");
        int goodsNum = intent.getIntExtra("goodsNum", 0);

        // If the extra is absent, response is null and the contact fields stay null, leaving the
        // consignee views blank.
        MallOrderDetailApiResponse response = (MallOrderDetailApiResponse) intent.getSerializableExtra("MallContactApiResponse");
        MallContacterEntity contacter = response == null ? null : response.getContacter();
        if (contacter != null) {
            mContacterId = contacter.getContacterId();
            mContacterName = contacter.getContacterName();
            mContacterAddr = contacter.getContacterAdrr();
            mContacterTel = contacter.getContacterTel();
        }
        ((TextView) mRootView.findViewById(R.id.tv_order_num)).setText("共" + goodsNum + "件商品");
        // Hidden because this screen never fills an order date.
        mRootView.findViewById(R.id.tv_order_date).setVisibility(View.GONE);
        ((TextView) mRootView.findViewById(R.id.mall_tv_sunm)).setText(String.valueOf(mTotalCredits));
        updateContacter();
    }

    /**
     * Copies the held contact into the three consignee views; a null field shows as empty text.
     */
    private void updateContacter() {
        mTvConsignName.setText(mContacterName);
        mTvConsignPhone.setText(mContacterTel);
        mTvConsignAddress.setText(mContacterAddr);
    }

    /**
     * Pre-fills the editor with the current contact; the edited values come back through
     * onActivityResult.
     */
    private void editAddress() {
        Intent intent = new Intent(getApplicationContext(), MallEditAddressActivity.class);
        intent.putExtra("contacterName", mContacterName);
        intent.putExtra("contacterAddr", mContacterAddr);
        intent.putExtra("contacterTel", mContacterTel);
        startActivityForResult(intent, REQUEST_EDIT_ADDRESS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 收货信息页每次返回 301，只有保存成功时带数据；它以用户ID作为联系人ID保存
        if (resultCode == REQUEST_EDIT_ADDRESS && data != null) {
            mContacterId = AppConstants.loginUserEntity.getUserId();
            mContacterName = data.getStringExtra("contacterName");
            mContacterAddr = data.getStringExtra("contacterAddr");
            mContacterTel = data.getStringExtra("contacterTel");
            updateContacter();
        }
    }

    @Override
    public void onWidgetClick(View view) {
        // Both views had this activity set as their click listener in initWidget, so their clicks
        // arrive here.
        switch (view.getId()) {
            case R.id.include_order_header:
                editAddress();
                break;
            case R.id.tv_immediately_change:
                submitOrder();
                break;
        }
    }

    private void submitOrder() {
        if (isSubmitting) {
            return;
        }
        // With no consignee name the order is not sent; the user is taken to the address editor,
        // and isSubmitting stays false so a later tap can submit.
        if (StrUtil.isEmpty(mContacterName)) {
            ToastUtil.showToast(getApplicationContext(), R.string.hint_contacter_name);
            editAddress();
            return;
        }
        isSubmitting = true;
        showProgressDialog(R.string.alert_submit_ing);
        // MallActionImpl.submitOrder 依次转发为 totalCredits、goodsIds、contacterId
        mActionImpl.submitOrder(mTotalCredits, mGoodsIds, mContacterId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                isSubmitting = false;
                // A non-empty codeDesc from the server is shown to the user as a toast.
                dismissDialog();
                if (!StrUtil.isEmpty(response.getCodeDesc())) {
                    ToastUtil.showToast(getApplicationContext(), response.getCodeDesc());
                }
                // 购物车收到后移除所选商品并关闭；新订单（待付款）在“我的礼品”中查看和付款
                EventBus.getDefault().post(new ActFinishMsgEvent());
                // The gift list opens before this screen finishes, so Back does not return to an
                // order that was already submitted.
                startActivity(new Intent(getApplicationContext(), MallGiftActivity.class));
                finish();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Failure only resets the flag and closes the dialog; the screen stays open, so
                // the user can submit again.
                isSubmitting = false;
                dismissDialog();
            }
        });
    }
}
