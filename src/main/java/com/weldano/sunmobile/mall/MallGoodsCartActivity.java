/*
 * Shows the user's mall cart as a list in one of two modes: exchange, where checked goods are
 * totalled in credits and sent for an order, and edit, where goods marked for deletion are removed
 * after a confirmation popup. initData builds the adapter over mGoodsList and calls requestData.
 * Its callback refills that list and calls updateUI, which repaints the footer for the current
 * mode. The adapter reports check changes through resultBack, which also ends in updateUI.
 * getDeleteGoodsIds or getExchangeGoodsIds must run before a delete or exchange request, since
 * they fill mSelectedGoodsList and mChangeNum, which the callbacks and removeSelectedGoods read.
 */
package com.weldano.sunmobile.mall;

import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.mall.adapter.MallGoodsCartAdapter;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MallCartApiResponse;
import com.weldano.sunmobile.model.api.MallOrderDetailApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodsCartEntity;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ActFinishMsgEvent;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MallGoodsCartActivity extends BaseActivityWithTopList implements IResultBackListener {

    TextView mTvCartAllChoice;
    TextView mTvCartConvert;
    TextView tv_cart_sum_title;
    TextView mTvCartSum;
    TextView mTvCartUsable;

    private List<GoodsEntity> mGoodsList;
    /**
     * Goods picked by the latest getDeleteGoodsIds or getExchangeGoodsIds call;
     * removeSelectedGoods removes exactly these from mGoodsList.
     */
    private List<GoodsEntity> mSelectedGoodsList;
    private MallGoodsCartAdapter mAdapter;
    private MallActionImpl mActionImpl;
    private AppPopupWindow mPopupWindow;

    /**
     * Last cart returned by the server; it stays null until the first successful load, and until
     * then updateUI shows 0 usable credits.
     */
    private GoodsCartEntity mCartEntity;
    /**
     * Sum of quantities, not of rows, over the last picked goods, e.g. quantities 2 and 1 give 3;
     * it is sent with the request and subtracted from AppConstants.MALL_GOODS_CAR_NUM on success.
     */
    private int mChangeNum;
    /**
     * Footer checkbox state in exchange mode; isAllDelete is its edit-mode counterpart, and
     * isEditDelete decides which of the two the footer shows and which request the convert button
     * sends.
     */
    private boolean isAllChoice = true;
    private boolean isAllDelete = false;
    private boolean isEditDelete = false;


    @Override
    protected int getLayoutId() {
        return R.layout.mall_act_goods_cart;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                // Flipping the mode, telling the adapter, then calling updateUI keeps the
                // top-right label, footer and checkbox in step with the rows.
                isEditDelete = !isEditDelete;
                mAdapter.setDelete(isEditDelete);
                updateUI();
            }
        };
    }

    @Override
    public void initData() {
        // Pull and load-more gestures are off; the cart is fetched here and fetched again only
        // through onRefresh.
        mPtrFrameLayout.setMode(PtrFrameLayout.Mode.NONE);

        setTopBarTitle(com.weldano.sunmobile.R.string.mall_cart_title);
        setTopRight1Text(com.weldano.sunmobile.R.string.mall_edit_info);
        setTopRight1Visible(true);
        loadMoreFinish(false);

        mTvCartAllChoice.setOnClickListener(this);
        mTvCartConvert.setOnClickListener(this);

        // The list is created before the adapter and afterwards only cleared, refilled or trimmed
        // in place, never reassigned.
        mGoodsList = new ArrayList<GoodsEntity>();
        mSelectedGoodsList = new ArrayList<GoodsEntity>();
        mActionImpl = new MallActionImpl(this);
        mAdapter = new MallGoodsCartAdapter(this, mGoodsList, mActionImpl);
        mAdapter.setIResultBackListener(this);
        setAdapter(mAdapter);

        requestData();
    }

    /**
     * 异步获取购物车列表
     */
    private void requestData() {
        mActionImpl.getGoodsCartList(new IActionCallbackListener<MallCartApiResponse>() {
            @Override
            public void onSuccess(MallCartApiResponse response, Object... args) {
                refreshComplete();
                // Clearing first makes a reload replace the rows instead of appending; a null cart
                // or a null goods list leaves the cart empty.
                mGoodsList.clear();

                mCartEntity = response.getCartEntity();
                if (mCartEntity != null) {
                    ArrayList<GoodsEntity> goods = mCartEntity.getGoods();
                    if (goods != null) {
                        mGoodsList.addAll(goods);
                    }
                }
                // Totals and checkbox state are recomputed from the new rows before the list is
                // redrawn.
                updateUI();
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // On failure the rows stay as they were; only refreshComplete runs.
                refreshComplete();
            }
        });
    }

    /**
     * Formats a string resource with the given arguments and returns an empty string if the
     * resource is missing. A call with no arguments passes an empty array, not null, so obj is
     * null only when null is passed explicitly.
     */
    private String getTextStr(int res, Object... obj) {
        try {
            if (obj == null) {
                return this.getResources().getString(res);
            } else {
                return this.getResources().getString(res, obj);
            }
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    /**
     * 更新UI界面
     */
    private void updateUI() {
        // Edit mode hides the credit views, relabels the convert button as delete, and ticks the
        // footer only if every row is marked for deletion.
        if (isEditDelete) {
            setTopRight1Text(com.weldano.sunmobile.R.string.__picker_done);

            mTvCartSum.setVisibility(View.GONE);
            mTvCartUsable.setVisibility(View.GONE);
            tv_cart_sum_title.setVisibility(View.GONE);
            mTvCartConvert.setText(com.weldano.sunmobile.R.string.popup_comment_delete);

            isAllDelete = isAllDelete();
            mTvCartAllChoice.setSelected(isAllDelete);
        } else {
            setTopRight1Text(com.weldano.sunmobile.R.string.mall_edit_info);

            mTvCartSum.setVisibility(View.VISIBLE);
            mTvCartUsable.setVisibility(View.VISIBLE);
            tv_cart_sum_title.setVisibility(View.VISIBLE);
            mTvCartConvert.setText(com.weldano.sunmobile.R.string.mall_sure_order);


            // Exchange mode shows usable credits from the cart (0 before any load) and the total
            // of the selected rows.
            int myCredits = mCartEntity != null ? mCartEntity.getMyCredits() : 0;
            mTvCartUsable.setText(getTextStr(com.weldano.sunmobile.R.string.mall_cart_usable, myCredits));
            // The int total goes through Double.parseDouble, so it is shown with a decimal, e.g.
            // 150 appears as 150.0.
            mTvCartSum.setText(String.valueOf(Double.parseDouble(String.valueOf(getTotalCredits()))));

            isAllChoice = isAllChoice();
            mTvCartAllChoice.setSelected(isAllChoice);
        }
    }


    @Override
    public void onRefresh() {
        // Paging is reset to the first page before the fetch.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Load-more requests nothing; it only ends the loading state.
        refreshComplete();
    }

    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()) {
            case com.weldano.sunmobile.R.id.tv_cart_all_choice://全选按钮
                // The new state is the inverse of what the footer shows now; in edit mode it sets
                // or clears every row's delete mark, otherwise every row's exchange selection.
                boolean selected = !mTvCartAllChoice.isSelected();
                if (isEditDelete) {
                    isAllDelete = selected;
                    mAdapter.setAllDelete(isAllDelete);
                } else {
                    isAllChoice = selected;
                    mAdapter.setAllChoice(isAllChoice);
                }
                updateUI();
                break;

            case com.weldano.sunmobile.R.id.tv_cart_convert://兑换按钮
                if (isEditDelete) {
                    // Collecting the ids also refills mSelectedGoodsList and mChangeNum, which the
                    // delete callback reads later; the final copy lets the popup listener use the
                    // ids.
                    final String goodsIds = getDeleteGoodsIds();
                    if (StrUtil.isEmpty(goodsIds)) {
                        ToastUtil.showToast(getApplication(), com.weldano.sunmobile.R.string.hint_delete_goods);
                        return;
                    }
                    mPopupWindow = new AppPopupWindow();
                    mPopupWindow.setListener(new AppPopupWindow.OnClickPopupListener() {
                        @Override
                        public void onCancelClick(View view) {
                            mPopupWindow.dismiss();
                        }

                        @Override
                        public void onSureClick(View view, String... infos) {
                            mPopupWindow.dismiss();
                            // The delete request is sent only after the user confirms; cancelling
                            // just closes the popup.
                            requestDeleteGoods(goodsIds);
                        }
                    });
                    mPopupWindow.showDeleteGoodsPopup(getWindow());
                } else {
                    exchangeGoods();
                }

                break;
        }
    }

    /**
     * 计算所选商品积分总和
     *
     * @return 所选商品积分总和
     */
    private int getTotalCredits() {
        // Adds credits times quantity over selected rows only, e.g. a selected item of 50 credits
        // with quantity 2 plus an unselected item of 30 gives 100; an empty list gives 0.
        int totalCredits = 0;
        if (mGoodsList != null && mGoodsList.size() > 0) {
            for (GoodsEntity entity : mGoodsList) {
                if (entity.isSelected()) {
                    int num = entity.getGoodsNumber();
                    totalCredits += entity.getGoodsCredits() * num;
                }
            }
        }
        return totalCredits;
    }

    /**
     * 是否全部选择了要删除的商品
     *
     * @return true 是已经全选，false 否
     */
    private boolean isAllDelete() {
        // A null or empty list counts as fully marked, so the footer shows ticked on an empty
        // cart; the loop stops at the first unmarked row.
        if (mGoodsList != null && mGoodsList.size() > 0) {
            for (GoodsEntity entity : mGoodsList) {
                if (!entity.isDelete()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 是否全部选择了商品兑换
     *
     * @return true 是已经全选，false 否
     */
    private boolean isAllChoice() {
        // Same rule as isAllDelete, applied to the exchange selection instead of the delete mark.
        if (mGoodsList != null && mGoodsList.size() > 0) {
            for (GoodsEntity entity : mGoodsList) {
                if (!entity.isSelected()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 商品兑换
     */
    private void exchangeGoods() {
        // Collecting the ids first makes mChangeNum and mSelectedGoodsList match what is being
        // exchanged; totalCredits is captured now for the extra passed on.
        final String goodsIds = getExchangeGoodsIds();
        final int totalCredits = getTotalCredits();
        if (StrUtil.isEmpty(goodsIds)) {
            ToastUtil.showToast(getApplication(), com.weldano.sunmobile.R.string.hint_choice_goods);
            return;
        }
        mActionImpl.exchangeGoods(goodsIds, totalCredits, new IActionCallbackListener<MallOrderDetailApiResponse>() {
            @Override
            public void onSuccess(MallOrderDetailApiResponse response, Object... args) {
                // Only an isExchange of 1 opens the order confirmation screen, which gets the
                // response, total credits, the id string and the quantity sum; any other value
                // shows a toast.
                if (response.getIsExchange() == 1) {
                    Intent intent = new Intent(getApplicationContext(), MallSureOrderActivity.class);
                    intent.putExtra("MallContactApiResponse", response);
                    intent.putExtra("totalCredits", totalCredits);
                    intent.putExtra("goodsIds", goodsIds);
                    intent.putExtra("goodsNum", mChangeNum);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(getApplication(), com.weldano.sunmobile.R.string.hint_exchange_not);
                }
            }

            // A failed exchange leaves the cart and its selection unchanged.
            @Override
            public void onFailure(String errorEvent, String message) {

            }
        });
    }

    /**
     * 请求删除商品
     *
     * @param goodsIds 要删除的商品ID
     */
    private void requestDeleteGoods(final String goodsIds) {
        if (StrUtil.isEmpty(goodsIds)) {
            return;
        }

        showProgressDialog(com.weldano.sunmobile.R.string.alert_delete_upLoading);
        // mChangeNum is the quantity sum from the getDeleteGoodsIds call made when the delete
        // button was pressed.
        mActionImpl.editGoods(goodsIds, mChangeNum, 0, new IActionCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response, Object... args) {
                dismissDialog();

                // isAllDelete holds the value set by the last updateUI; when true the whole list
                // is cleared instead of removing the picked rows.
                removeSelectedGoods(isAllDelete);

                // Keeps the global cart count in step, e.g. a count of 5 minus quantities 2 and 1
                // leaves 2.
                AppConstants.MALL_GOODS_CAR_NUM -= mChangeNum;
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                dismissDialog();
            }
        });
    }

    /**
     * 获取所选要删除的商品ID
     *
     * @return 以逗号分隔的商品ID，未选择时为null
     */
    private String getDeleteGoodsIds() {
        // Builds the ids with a trailing comma and strips it at the end, e.g. ids 3 and 7 with
        // quantities 2 and 1 give "3,7" and mChangeNum 3. Both shared fields are reset first, so
        // when nothing is picked they end up empty and zero.
        String goodsIds = "";

        mSelectedGoodsList.clear();
        mChangeNum = 0;
        if (mGoodsList != null && mGoodsList.size() > 0) {
            for (GoodsEntity entity : mGoodsList) {
                if (entity.isDelete()) {
                    mSelectedGoodsList.add(entity);
                    goodsIds += entity.getGoodsId() + ",";
                    mChangeNum += entity.getGoodsNumber();
                }
            }
        }

        if (StrUtil.isEmpty(goodsIds)) {
            return null;
        }
        goodsIds = goodsIds.substring(0, goodsIds.length() - 1);
        return goodsIds;
    }

    /**
     * 获取所选兑换的商品ID
     *
     * @return 以逗号分隔的商品ID，未选择时为null
     */
    private String getExchangeGoodsIds() {
        // Same as getDeleteGoodsIds, but rows are picked by their exchange selection instead of
        // their delete mark.
        String goodsIds = "";

        mSelectedGoodsList.clear();
        mChangeNum = 0;
        if (mGoodsList != null && mGoodsList.size() > 0) {
            for (GoodsEntity entity : mGoodsList) {
                if (entity.isSelected()) {
                    mSelectedGoodsList.add(entity);
                    goodsIds += entity.getGoodsId() + ",";
                    mChangeNum += entity.getGoodsNumber();
                }
            }
        }

        if (StrUtil.isEmpty(goodsIds)) {
            return null;
        }
        goodsIds = goodsIds.substring(0, goodsIds.length() - 1);
        return goodsIds;
    }

    /**
     * removeAll drops each element of mSelectedGoodsList from mGoodsList, matching by equals; when
     * the flag is set, both lists are cleared at once.
     */
    private void removeSelectedGoods(boolean isAllSelected) {
        if (isAllSelected) {
            mSelectedGoodsList.clear();
            mGoodsList.clear();
        } else {
            mGoodsList.removeAll(mSelectedGoodsList);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception while building or starting the intent, such as a position outside the
        // list, is caught, and the tap does nothing.
        try {
            Intent intent = new Intent(getApplicationContext(), MallGoodsInfoActivity.class);
            intent.putExtra("goodsId", mGoodsList.get(position).getGoodsId());
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the main thread when an ActFinishMsgEvent is posted: drops the goods picked for the
     * last exchange (or all rows if every row was selected), lowers the global cart count by their
     * quantity, and closes the cart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishMsgEventMain(ActFinishMsgEvent event) {
        removeSelectedGoods(isAllChoice);
        AppConstants.MALL_GOODS_CAR_NUM -= mChangeNum;
        finish();
    }

    @Override
    public void resultBack(int checkCount) {
        updateUI();
    }

}
