/*
 * Shows one goods item, loaded by the id the launching Intent passes as "goodsId", and lets the
 * user follow it, add it to the cart, open the cart or open more comments. initData calls
 * requestData, whose success callback stores the item, copies its cart count into the shared
 * AppConstants.MALL_GOODS_CAR_NUM, binds click listeners, builds the image banner and fills the
 * views through updateUI. The follow and add-to-cart requests update the stored item or the shared
 * cart count on success and then redraw only the view that changed. The view fields are filled by
 * the companion binding class.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.main.adapter.HomeBannerHolderView;
import com.weldano.sunmobile.mall.adapter.MallCommentAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MallGoodsInfoApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodDetailsEntity;
import com.weldano.sunmobile.model.app.mall.GoodsCommentsEntity;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.AmountView;
import com.weldano.sunmobile.utils.widget.MerchantWebView;
import com.weldano.sunmobile.utils.widget.NoScrollListView;
import com.weldano.sunmobile.utils.widget.convenientbanner.ConvenientBanner;
import com.weldano.sunmobile.utils.widget.convenientbanner.holder.CBViewHolderCreator;
import com.weldano.sunmobile.utils.widget.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @类描述： 商品详情
 */

public class MallGoodsInfoActivity extends BaseActivityWithTop {

    /**
     * View fields are package-private so the binding class in this package can assign them; after
     * unbind they are null.
     */
    ConvenientBanner mCbGoodsBanner;
    TextView mTvGoodsName;
    TextView mTvGoodsFreight;
    TextView mTvGoodsCredits;
    AmountView mAvGoodsNum;
    TextView mTvCommentNum;
    TextView mTvCommentMore;
    NoScrollListView mLvGoodsComment;
    MerchantWebView mCwvGoodsInfo;
    TextView mTvGoodsAttention;
    TextView mTvGoodsNum;
    RelativeLayout mLlGoodsShopping;
    TextView mTvGoodsAdd;

    private MallActionImpl mActionImpl;
    private ArrayList<String> mBannerUrlList;
    private GoodDetailsEntity mGoodDetailsEntity;
    private MallCommentAdapter mCommentAdapter;
    /**
     * Stays 0 when no id was passed, and requestData then does nothing.
     */
    private int mGoodsId;

    @Override
    protected int getLayoutId() {
        return R.layout.mall_act_info;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void initData() {
        setTopBarTitle(R.string.mall_info_title);
        // A missing extra yields 0, which requestData reads as no item.
        mGoodsId = getIntent().getIntExtra("goodsId", 0);
        mActionImpl = new MallActionImpl(this);
        mBannerUrlList = new ArrayList<>();
        requestData();
    }

    private void requestData() {
        // With no id the item stays null, so listeners are never bound and onWidgetClick would
        // return early.
        if (mGoodsId == 0)
            return;
        mActionImpl.getGoodsInfo(mGoodsId, new IActionCallbackListener<MallGoodsInfoApiResponse>() {
            @Override
            public void onSuccess(MallGoodsInfoApiResponse data, Object... obj) {
                mGoodDetailsEntity = data.getGoodDetailsEntity();
                if (mGoodDetailsEntity == null)
                    return;
                // The shared count is overwritten with the server value; initShoppingCar,
                // onRestart and addGoodsCar all read it.
                AppConstants.MALL_GOODS_CAR_NUM = data.getGoodDetailsEntity().getCartGoodsNum();
                // Listeners are bound only after a non-null item arrives, so clicks never see an
                // unloaded screen.
                onBindOnClick();
                initBannerView(mGoodDetailsEntity.getGoodsBanner());
                updateUI();
            }

            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    private void updateUI() {
        if (mGoodDetailsEntity == null)
            return;
        mTvGoodsName.setText(mGoodDetailsEntity.getGoodsName());
        mTvGoodsCredits.setText(String.valueOf(mGoodDetailsEntity.getGoodsCredits()));
        mAvGoodsNum.setGoodsStorage(mGoodDetailsEntity.getGoodsInventory(), 1);
        // A zero or negative count hides the label with INVISIBLE, which keeps its space; the text
        // is still set, e.g. "(0)".
        if (mGoodDetailsEntity.getCommentsNumber() <= 0) {
            mTvCommentNum.setVisibility(View.INVISIBLE);
        } else {
            mTvCommentNum.setVisibility(View.VISIBLE);
        }
        // For 5 comments the label reads "(5)".
        mTvCommentNum.setText("(" + mGoodDetailsEntity.getCommentsNumber() + ")");
        List<GoodsCommentsEntity> goodsComments = mGoodDetailsEntity.getGoodsComments();
        // A null or empty list is hidden with GONE, which also removes its space.
        if (goodsComments != null && goodsComments.size() > 0){
            mCommentAdapter = new MallCommentAdapter(this, goodsComments);
            mLvGoodsComment.setVisibility(View.VISIBLE);
            mLvGoodsComment.setAdapter(mCommentAdapter);
        }else {
            mLvGoodsComment.setVisibility(View.GONE);
        }
        initShoppingCar();
        initAttentionGoods();
        // The HTML details use API_URL as base, so relative image and link paths resolve against
        // it; empty details leave the web view unloaded.
        if (!StrUtil.isEmpty(mGoodDetailsEntity.getGoodsDetails()))
            mCwvGoodsInfo.loadDataWithBaseURL(ApiConstants.API_URL, mGoodDetailsEntity.getGoodsDetails(),
                    "text/html", "UTF-8", "");
    }

    private void initShoppingCar() {
        // onRestart can call this when the field is null, as it is after unbind.
        if(mTvGoodsNum == null)
            return;
        // Only a positive count shows the badge: 3 items shows "3", 0 hides it.
        if (AppConstants.MALL_GOODS_CAR_NUM > 0){
            mTvGoodsNum.setVisibility(View.VISIBLE);
            mTvGoodsNum.setText(String.valueOf(AppConstants.MALL_GOODS_CAR_NUM));
        }else {
            mTvGoodsNum.setVisibility(View.GONE);
        }
    }

    private void initAttentionGoods() {
        if(mGoodDetailsEntity == null)
            return;
        // A value of 1 means followed: the button offers cancel, turns green and is selected;
        // every other value shows the follow state.
        if (mGoodDetailsEntity.getAttention() == 1){
            mTvGoodsAttention.setText(R.string.mall_attention_cancel);
            mTvGoodsAttention.setTextColor(getResources().getColor(R.color.color_46BC62));
            mTvGoodsAttention.setSelected(true);
        }else {
            mTvGoodsAttention.setText(R.string.mall_attention);
            mTvGoodsAttention.setTextColor(getResources().getColor(R.color.color_666666));
            mTvGoodsAttention.setSelected(false);
        }
    }

    private void onBindOnClick() {
        mTvCommentMore.setOnClickListener(this);
        mTvGoodsAttention.setOnClickListener(this);
        mLlGoodsShopping.setOnClickListener(this);
        mTvGoodsAdd.setOnClickListener(this);
        mTvCommentMore.setOnClickListener(this);
    }

    @Override
    public void onWidgetClick(View view) {
        // Until the item has loaded, every click is ignored.
        if (mGoodDetailsEntity == null)
            return;
        switch (view.getId()) {
            case R.id.tv_goods_attention://关注商品
                attentionGoods(mGoodDetailsEntity.getAttention());
                break;
            case R.id.ll_goods_shopping: //跳转购物车
                startActivity(new Intent(getApplicationContext(), MallGoodsCartActivity.class));
                break;
            case R.id.tv_goods_add://添加购物车
                // The quantity is read from the picker at the moment of the click.
                addGoodsCar(mAvGoodsNum.getGoodsAmount());
                break;
            case R.id.tv_comment_more: //更多评论
                Intent intent = new Intent(getApplicationContext(), MallCommentActivity.class);
                intent.putExtra("goodsId", mGoodsId);
                startActivity(intent);
                break;
        }
    }

    /**
     * 添加商品
     */
    private void addGoodsCar(final int goodsAmount) {
        // A zero or negative quantity sends no request.
        if (goodsAmount <= 0)
            return;
        showProgressDialog(R.string.loading);
        mActionImpl.addGoods(mGoodsId, goodsAmount, new IActionCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data, Object... obj) {
                String codeDesc = data.getCodeDesc();
                if (!StrUtil.isEmpty(codeDesc))
                    ToastUtil.showToast(getApplicationContext(), codeDesc);
                dismissDialog();
                // The count grows locally by the requested amount instead of being reloaded: 2 in
                // the cart, add 3, badge shows 5.
                AppConstants.MALL_GOODS_CAR_NUM += goodsAmount;
                initShoppingCar();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                dismissDialog();
            }
        });
    }

    /**
     * 关注商品
     *
     * @param attention
     */
    private void attentionGoods(final int attention) {
        // One request serves both follow and unfollow; the state captured at click time is flipped
        // on success, 0 becoming 1 and any other value becoming 0.
        showProgressDialog(R.string.loading);
        mActionImpl.attentionGoods(mGoodsId, new IActionCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data, Object... o) {
                dismissDialog();
                String codeDesc = data.getCodeDesc();
                if (!StrUtil.isEmpty(codeDesc))
                    ToastUtil.showToast(getApplicationContext(), codeDesc);
                // The toast is still shown when the item is missing; only the state update is
                // skipped.
                if (mGoodDetailsEntity == null)
                    return;
                if (attention == 0) {
                    mGoodDetailsEntity.setAttention(1);
                } else {
                    mGoodDetailsEntity.setAttention(0);
                }
                initAttentionGoods();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                dismissDialog();
            }
        });
    }

    /**
     * 加载商品图片轮播
     *
     * @param goodsBanner
     */
    private void initBannerView(List<GoodDetailsEntity.GoodsBannerEntity> goodsBanner) {
        // A null or empty list leaves the banner without pages.
        if (goodsBanner == null || goodsBanner.size() <= 0)
            return;
        for (GoodDetailsEntity.GoodsBannerEntity entity : goodsBanner) {
            // The same list feeds both the banner pages and the preview, so a tapped page position
            // matches the preview index.
            mBannerUrlList.add(entity.getImg());
        }
        mCbGoodsBanner.setPages(new CBViewHolderCreator<HomeBannerHolderView>() {
            @Override
            public HomeBannerHolderView createHolder() {
                return new HomeBannerHolderView();
            }
        }, mBannerUrlList).setPageIndicator(new int[]{R.drawable.home_banner_indicator, R.drawable.home_banner_indicator_focused})
                .startTurning(3000).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The preview opens at the tapped image and hides the delete button.
                PhotoPreview.builder()
                        .setShowDeleteButton(false)
                        .setPhotos(mBannerUrlList)
                        .setCurrentItem(position)
                        .start(MallGoodsInfoActivity.this);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCbGoodsBanner != null)
            mCbGoodsBanner.startTurning(3000);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The shared count can change while this screen is stopped, so the badge is redrawn on
        // return.
        initShoppingCar();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Automatic turning stops while the screen is not visible.
        if (mCbGoodsBanner != null)
            mCbGoodsBanner.stopTurning();
    }
}
