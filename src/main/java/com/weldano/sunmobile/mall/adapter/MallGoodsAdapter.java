/*
 * Binds GoodsEntity rows to mall_adp_order_sure with image, name, credits and an optional
 * quantity, and always hides the state view the shared layout carries. The credit total is summed
 * once in the constructor from the list passed in, so later changes to that list do not change
 * sumScore.
 */
package com.weldano.sunmobile.mall.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.List;

/**
 * 商品列表（订单商品、关注商品、推荐商品），与订单商品行共用 mall_adp_order_sure
 */
public class MallGoodsAdapter extends BaseListAdapter<GoodsEntity> {

    /**
     * 列表商品的积分合计（积分 x 数量），在创建时按传入的列表计算
     */
    public int sumScore;

    /**
     * The quantity shows by default; setShowNum affects only rows bound after it is called,
     * because it does not notify the list.
     */
    private boolean isShowNum = true;

    public MallGoodsAdapter(Activity activity, List<GoodsEntity> list) {
        super(activity, list);
        if (list != null) {
            for (GoodsEntity goods : list) {
                // Example: goods of 50 credits x 2 and 30 credits x 1 give 50*2 + 30*1 = 130. A
                // null list leaves the total at 0.
                sumScore += goods.getGoodsCredits() * goods.getGoodsNumber();
            }
        }
    }

    /**
     * 是否显示商品数量
     */
    public void setShowNum(boolean showNum) {
        isShowNum = showNum;
    }

    @Override
    protected int getLayout() {
        return R.layout.mall_adp_order_sure;
    }

    @Override
    protected BaseListAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(GoodsEntity item, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Uses goodsImg and falls back to listImg when goodsImg is empty.
        String img = StrUtil.isEmpty(item.getGoodsImg()) ? item.getListImg() : item.getGoodsImg();
        ImageLoad.getInstance().displayImage(context, viewHolder.ivGoodsImg, img,
                R.drawable.default_course_270, R.drawable.default_course_270);
        viewHolder.tvGoodsName.setText(item.getGoodsName());
        viewHolder.tvGoodsCredits.setText(String.valueOf(item.getGoodsCredits()));
        if (isShowNum) {
            viewHolder.tvGoodsNum.setVisibility(View.VISIBLE);
            // Shown as, for example, "X3" for a quantity of 3.
            viewHolder.tvGoodsNum.setText("X" + item.getGoodsNumber());
        } else {
            viewHolder.tvGoodsNum.setVisibility(View.GONE);
        }
        viewHolder.tvGoodsState.setVisibility(View.GONE);
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        ImageView ivGoodsImg;
        TextView tvGoodsName;
        TextView tvGoodsNum;
        TextView tvGoodsCredits;
        TextView tvGoodsState;

        ViewHolder(View view) {
            ivGoodsImg = (ImageView) view.findViewById(R.id.iv_goods_img);
            tvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            tvGoodsNum = (TextView) view.findViewById(R.id.tv_goods_num);
            tvGoodsCredits = (TextView) view.findViewById(R.id.tv_goods_credits);
            tvGoodsState = (TextView) view.findViewById(R.id.tv_goods_state);
        }
    }
}
