/*
 * Shows one ordered goods item passed in the Intent and lets the user post a text comment on it,
 * optionally anonymous. initWidget reads the order id and the GoodsEntity extra and closes the
 * screen if the extra is missing or of another type; views and click listeners are set up only for
 * a valid entity. Submitting sends the trimmed text through MallActionImpl. On success it shows
 * the server's description, posts an OrderStateMsgEvent for this order and goods, and finishes.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.utils.eventbus.OrderStateMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.tencent.bugly.crashreport.inner.InnerAPI;

import java.io.Serializable;

import org.greenrobot.eventbus.EventBus;

public class MallGoodsCommentActivity extends BaseActivityWithTop {

    ImageView ivGoodsImg;
    TextView tvGoodsName;
    TextView tvGoodsNum;
    TextView tvGoodsCredits;
    TextView tvGoodsState;
    EditText etCommentContent;

    TextView tvCartConvert;
    TextView tvAnonymitySubmit;

    private GoodsEntity mGoodsEntity;
    /**
     * Set to -1 when the Intent carries no orderId; it is sent with the comment and in the posted
     * event.
     */
    private int mOrderId;
    /**
     * Toggled by the anonymity button, whose selected state mirrors it, and sent with the comment.
     */
    private boolean isAnonymitySubmit = false;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_act_comment;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.mall_comment2_title);

        Intent intent = getIntent();
        mOrderId = intent.getIntExtra("orderId", -1);
        Serializable serializable = intent.getSerializableExtra("GoodsEntity");
        if (serializable instanceof GoodsEntity) {
            mGoodsEntity = (GoodsEntity) serializable;
            initSingleViews(mGoodsEntity);
        } else {
            // Without a GoodsEntity nothing is bound and no listeners are set, so the screen
            // closes at once.
            finish();
        }


    }

    private void initSingleViews(GoodsEntity entity) {
        ImageLoad.getInstance().displayImage(InnerAPI.context, ivGoodsImg, entity.getGoodsImg(),
                R.drawable.default_course_270, R.drawable.default_course_270);
        tvGoodsName.setText(entity.getGoodsName());
        tvGoodsCredits.setText(String.valueOf(entity.getGoodsCredits()));

        tvGoodsNum.setVisibility(View.VISIBLE);
        // Quantity is shown with an X prefix, e.g. 3 becomes X3.
        tvGoodsNum.setText("X" + entity.getGoodsNumber());

        tvGoodsState.setVisibility(View.VISIBLE);
        tvGoodsState.setText(R.string.mall_state_evaluate);

        tvCartConvert.setOnClickListener(this);
        tvAnonymitySubmit.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cart_convert:
                requestSaveComment();
                break;
            case R.id.tv_anonymity_submit:
                isAnonymitySubmit = !isAnonymitySubmit;
                tvAnonymitySubmit.setSelected(isAnonymitySubmit);
                break;
            default:
                break;
        }
    }

    /**
     * 保存评论内容
     */
    private void requestSaveComment() {
        // Surrounding whitespace is trimmed before the empty check; empty text stops here with a
        // toast and no request.
        String content = etCommentContent.getText().toString().trim();
        if (StrUtil.isEmpty(content)) {
            ToastUtil.showToast(getApplicationContext(), R.string.hint_comment_null);
            return;
        }
        MallActionImpl actionImpl = new MallActionImpl(this);
        // Every request passes the literal 5, along with the goods id, order id, text and
        // anonymity flag.
        actionImpl.saveGoodsComment(mGoodsEntity.getGoodsId(), mOrderId, content, 5,
                isAnonymitySubmit, new IApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response) {
                        String codeDesc = response.getCodeDesc();
                        if (!StrUtil.isEmpty(codeDesc)) {
                            ToastUtil.showToast(getApplicationContext(), codeDesc);
                        }

                        // The event carries the order id, the state value 4 and the goods id, and
                        // it is posted before finish, so listeners get it as the screen closes.
                        OrderStateMsgEvent msgEvent = new OrderStateMsgEvent(mOrderId, 4);
                        msgEvent.setGoodsId(mGoodsEntity.getGoodsId());
                        EventBus.getDefault().post(msgEvent);
                        finish();
                    }

                    // On failure nothing happens: the text stays and the user can submit again.
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {

                    }
                });
    }
}
