/*
 * Lists the goods of one order with image, name, credits, count and a review status. The overrides
 * here supply the row layout and the holder, and bind each GoodsEntity into its row.
 */
package com.weldano.sunmobile.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseActivity;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;

import java.util.List;

public class MallOrderGoodsAdapter extends BaseListAdapter<GoodsEntity> {

    public MallOrderGoodsAdapter(BaseActivity context, List<GoodsEntity> list){
        super(context , list);
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(GoodsEntity item, BaseListAdapter.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        //图片
        ImageLoad.getInstance().displayImage(context, viewHolder.ivGoodsImg,  item.getGoodsImg(),
                R.drawable.default_course_270, R.drawable.default_course_270);
        //标题
        viewHolder.tvGoodsName.setText(item.getGoodsName());
        //积分
        viewHolder.tvGoodsCredits.setText(String.valueOf(item.getGoodsCredits()));
        //数量
        viewHolder.tvGoodsNum.setVisibility(View.VISIBLE);
        // The count is prefixed with X, so 3 shows as X3.
        viewHolder.tvGoodsNum.setText("X" + item.getGoodsNumber());
        //评论状态
        int commentState = item.getCommentStatus();
        // Only comment status 1 shows the already-reviewed label; 0 or any other value shows the
        // review label.
        viewHolder.tvGoodsState.setText(commentState == 1 ? R.string.mall_state_already_evaluate : R.string.mall_state_evaluate);

    }

    @Override
    protected int getLayout() {
        return R.layout.mall_adp_order_sure;
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {

        @BindView(R.id.iv_goods_img)
        ImageView ivGoodsImg;
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;
        @BindView(R.id.tv_goods_num)
        TextView tvGoodsNum;
        @BindView(R.id.tv_goods_credits)
        TextView tvGoodsCredits;
        @BindView(R.id.tv_goods_state)
        TextView tvGoodsState;

        /**
         * ButterKnife fills the annotated fields from the row view, so the layout must contain all
         * five ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
