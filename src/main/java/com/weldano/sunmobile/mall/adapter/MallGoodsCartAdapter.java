/*
 * Lists the goods in the shopping cart as rows with a choice icon, image, name, credits and an
 * amount stepper. The adapter runs in one of two modes chosen by setDelete: in normal mode the
 * icon tracks each item's selected flag, in delete mode its delete flag, and the bulk setters
 * change one flag across the whole list. Changing the amount sends an edit request through the
 * action object; on success it updates the item's count and a shared cart counter, then redraws.
 * Both an icon tap and a successful edit report the row position to the optional result listener.
 */
package com.weldano.sunmobile.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.IResultBackListener;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.mall.MallActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.AmountView;

import java.util.List;

public class MallGoodsCartAdapter extends BaseListAdapter<GoodsEntity> {

    /**
     * Chooses which item flag the choice icon shows and flips: false means the selected flag, true
     * means the delete flag.
     */
    private boolean isDelete = false;

    private MallActionImpl mActionImpl;

    private BaseActivity mBaseActivity;

    private IResultBackListener mIResultBackListener;

    /**
     * The activity is kept twice: once as the list context, and once as the owner of the progress
     * dialog shown while an amount edit is in flight.
     */
    public MallGoodsCartAdapter(BaseActivity activity, List<GoodsEntity> list, MallActionImpl actionImpl) {
        super(activity, list);
        this.mActionImpl = actionImpl;
        this.mBaseActivity = activity;
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(final GoodsEntity item, BaseListAdapter.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Row views are reused, so the icon state is set from the item on every bind rather than
        // left over from the previous row.
        if (isDelete) {
            viewHolder.ivGoodsChoice.setSelected(item.isDelete());
        } else {
            viewHolder.ivGoodsChoice.setSelected(item.isSelected());
        }

        //图片
        ImageLoad.getInstance().displayImage(context, viewHolder.ivGoodsImg, item.getGoodsImg(),
                R.drawable.default_course_270, R.drawable.default_course_270);
        //标题
        viewHolder.tvGoodsName.setText(item.getGoodsName());
        //友币
        viewHolder.tvGoodsCredits.setText(String.valueOf(item.getGoodsCredits()));

        viewHolder.avGoodsNum.setGoodsStorage(item.getGoodsInventory(), item.getGoodsNumber());
        // Only positive amounts are sent to the server; a change to zero or below sends no
        // request.
        viewHolder.avGoodsNum.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                //选购数量
                if (amount > 0) {
                    editGoodsNum(item, amount, position);
                }
            }
        });

        viewHolder.ivGoodsChoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag written is the opposite of what the icon shows now, so each tap toggles
                // it and keeps icon and item in step.
                boolean isChoice = viewHolder.ivGoodsChoice.isSelected();

                if (isDelete) {//删除状态
                    item.setDelete(!isChoice);
                    viewHolder.ivGoodsChoice.setSelected(!isChoice);
                } else {//编辑状态
                    item.setSelected(!isChoice);
                    viewHolder.ivGoodsChoice.setSelected(!isChoice);
                }

                if (mIResultBackListener != null) {
                    mIResultBackListener.resultBack(position);
                }
            }
        });
    }

    /**
     * 编辑购物车
     */
    private void editGoodsNum(final GoodsEntity goodsEntity, final int goodsNum, final int position) {

        // With no action object the edit is skipped and no dialog is shown.
        if (mActionImpl != null) {
            mBaseActivity.showProgressDialog(R.string.loading);
            // The old count is captured before the request so the shared counter can be moved by
            // the difference once it succeeds; going from 2 to 5 adds 3, and going from 5 to 2
            // subtracts 3.
            final int goodsNumTemp = goodsEntity.getGoodsNumber();
            mActionImpl.editGoods(Integer.toString(goodsEntity.getGoodsId()), goodsNum, 1, new IActionCallbackListener<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse entity, Object... other) {
                    mBaseActivity.dismissDialog();
                    //提示信息
                    String msg = entity.getCodeDesc();
                    if (!StrUtil.isEmpty(msg)) {
                        ToastUtil.showToast(context, msg);
                    }
                    //修改会显示的数量
                    AppConstants.MALL_GOODS_CAR_NUM = AppConstants.MALL_GOODS_CAR_NUM + (goodsNum - goodsNumTemp);
                    // The item changes only after the server accepts the edit; on failure only the
                    // dialog is closed, and the item and counter keep their old values.
                    goodsEntity.setGoodsNumber(goodsNum);
                    if (mIResultBackListener != null) {
                        mIResultBackListener.resultBack(position);
                    }
                    notifyDataSetChanged();
                }

                @Override
                public void onFailure(String code, String msg) {
                    mBaseActivity.dismissDialog();
                }
            });
        }
    }

    /**
     * Sets the selected flag on every item whatever the mode, then redraws; the icons show this
     * flag only in normal mode.
     */
    public void setAllChoice(boolean isAllChoice) {
        for (GoodsEntity entity : mList) {
            entity.setSelected(isAllChoice);
        }
        notifyDataSetChanged();
    }

    public void setAllDelete(boolean isAllDelete) {
        for (GoodsEntity entity : mList) {
            entity.setDelete(isAllDelete);
        }
        notifyDataSetChanged();
    }

    /**
     * Switching mode keeps both flags on each item; the redraw makes the icons read the other
     * flag.
     */
    public void setDelete(boolean isDelete) {
        this.isDelete = isDelete;
        notifyDataSetChanged();
    }

    public IResultBackListener getIResultBackListener() {
        return mIResultBackListener;
    }

    public void setIResultBackListener(IResultBackListener IResultBackListener) {
        mIResultBackListener = IResultBackListener;
    }

    @Override
    protected int getLayout() {
        return R.layout.mall_adp_goods_cart;
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.iv_goods_choice)
        ImageView ivGoodsChoice;
        @BindView(R.id.iv_goods_img)
        ImageView ivGoodsImg;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_credits)
        TextView tvGoodsCredits;
        @BindView(R.id.av_goods_num)
        AmountView avGoodsNum;

        /**
         * Fills the five annotated fields from the row view; a missing view id makes this throw.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
