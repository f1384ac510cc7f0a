/*
 * Shows goods in a list. Each row gets the goods image, name and credit price, plus an exchange
 * label that is green when the goods can be exchanged and grey otherwise. BaseListAdapter receives
 * the row layout, a holder factory and the per-row binding through the three overridden hooks.
 */
package com.weldano.sunmobile.mall.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;

import java.util.List;

/**
 * 商城 课程--适配器
 *
 */
public class MallTabAdapter extends BaseListAdapter<GoodsEntity> {


    public MallTabAdapter(Context context,  List<GoodsEntity> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected int getLayout() {
        return R.layout.mall_adp_tab;
    }

    @Override
    protected void initializeViews(GoodsEntity goods, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder vHolder = (ViewHolder) holder;
        // 加载图片
        ImageLoad.getInstance().displayImage(context, vHolder.ivGoodsImg, goods.getListImg(),
                R.drawable.default_course_270, R.drawable.default_course_270);
        // 设置内容
        vHolder.tvGoodsName.setText(goods.getGoodsName());
        // String.valueOf is needed because setText with a plain int would look the number up as a
        // string resource id.
        vHolder.tvGoodsCredits.setText(String.valueOf(goods.getGoodsCredits()));
        int result = goods.getIsExchange();
        // Only the value 1 counts as exchangeable; any other value takes the grey branch. Both
        // branches set text and colour together, so a row never shows one item's label with
        // another item's colour.
        if (result == 1) { // 可兑换
            vHolder.tvGoodsChange.setText(R.string.mall_change_state_yes);
            vHolder.tvGoodsChange.setTextColor(context.getResources().getColor(R.color.color_46BC62));
        } else { // 不可兑换
            vHolder.tvGoodsChange.setText(R.string.mall_change_state_no);
            vHolder.tvGoodsChange.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
    }

    /**
     * 优化列表，不用每次都查询View控件
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        ImageView ivGoodsImg;
        TextView tvGoodsName;
        TextView tvGoodsCredits;
        TextView tvGoodsChange;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
