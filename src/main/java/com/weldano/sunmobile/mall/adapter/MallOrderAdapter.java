/*
 * Lists orders, choosing between two layouts for each row. An order with exactly one goods item
 * shows that item's image, name, credits, count and a status label; any other order shows a
 * horizontal strip of goods images. getView picks the type from the goods count, reuses a recycled
 * view only when its tag holds the matching holder, and then fills it. On each bind the strip gets
 * a fresh inner adapter, spacing decoration and tap listener. A tap opens the goods screen with
 * the goods list (status 2) or the order detail screen, passing the order id either way.
 */
package com.weldano.sunmobile.mall.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.OnRecyclerItemClickListener;
import com.weldano.sunmobile.mall.MallOrderDetailActivity;
import com.weldano.sunmobile.mall.MallOrderGoodsActivity;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.model.app.mall.OrderEntity;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.tencent.bugly.crashreport.inner.InnerAPI;

import java.util.ArrayList;
import java.util.List;

public class MallOrderAdapter extends BaseAdapter{

    //单商品
    public static final int TYPE_SINGLE_GOODS = 0;
    //多商品
    private static final int TYPE_MORE_GOODS = 1;

    private LayoutInflater mInflater;

    private Activity mContext;
    private List<OrderEntity> mOrderList;

    public MallOrderAdapter(Activity activity, List<OrderEntity> list) {
        this.mOrderList = list;
        this.mContext = activity;
        this.mInflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return mOrderList.size();
    }

    @Override
    public OrderEntity getItem(int position) {
        return mOrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Exactly one goods item gives the single layout; zero, two or more give the image strip.
        return mOrderList.get(position).getGoods().size() == 1 ? TYPE_SINGLE_GOODS : TYPE_MORE_GOODS ;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of types above, so the list keeps one recycle pool per type and
        // hands back only views of the type asked for.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        int viewType = getItemViewType(position);

        SingleViewHolder singleViewHolder = null;
        MoreViewHolder moreViewHolder = null;

        // A recycled view comes from the pool for its type, so its tag is checked against the
        // holder class expected for that type.
        if(convertView != null){
            Object tag = convertView.getTag();
            switch (viewType){
                case TYPE_SINGLE_GOODS ://单商品
                    if (tag instanceof SingleViewHolder) {
                        singleViewHolder = (SingleViewHolder) tag;
                    }
                    break;
                case TYPE_MORE_GOODS ://多商品
                    if (tag instanceof MoreViewHolder) {
                        moreViewHolder = (MoreViewHolder) tag;
                    }
                    break;
            }
        }else {
            switch (viewType){
                case TYPE_SINGLE_GOODS ://单商品
                    convertView = mInflater.inflate(R.layout.mall_adp_order_sure, null);
                    singleViewHolder = new SingleViewHolder(convertView);
                    convertView.setTag(singleViewHolder);
                    break;
                case TYPE_MORE_GOODS ://多商品
                    convertView = mInflater.inflate(R.layout.mall_adp_more, null);
                    moreViewHolder = new MoreViewHolder(convertView);
                    convertView.setTag(moreViewHolder);
                    break;
            }
        }

        // Binding runs for new and recycled rows alike, since a recycled view still shows the
        // previous order.
        switch (viewType){
            case TYPE_SINGLE_GOODS ://单商品
                //初始化单个商品
                initSingleViews(getItem(position).getGoods().get(0), singleViewHolder, getItem(position).getStatus());
                break;
            case TYPE_MORE_GOODS ://多商品
                //初始化多个商品
                initMoreViews(getItem(position).getGoods(), moreViewHolder, getItem(position).getOrderId(), getItem(position).getStatus());
                break;
        }

        return convertView;
    }

    /**
     * 初始化单个商品
     */
    private void initSingleViews(final GoodsEntity goodsEntity, SingleViewHolder singleViewHolder, int status) {
        //图片
        ImageLoad.getInstance().displayImage(InnerAPI.context, singleViewHolder.ivGoodsImg,  goodsEntity.getGoodsImg(),
                R.drawable.default_course_270, R.drawable.default_course_270);
        //标题
        singleViewHolder.tvGoodsName.setText(goodsEntity.getGoodsName());
        //积分
        singleViewHolder.tvGoodsCredits.setText(String.valueOf(goodsEntity.getGoodsCredits()));
        //数量
        singleViewHolder.tvGoodsNum.setVisibility(View.VISIBLE);
        singleViewHolder.tvGoodsNum.setText("X" + goodsEntity.getGoodsNumber());

        singleViewHolder.tvGoodsState.setVisibility(View.VISIBLE);
        int stateRes = R.string.mall_state_pay;
        // Statuses 0 to 3 map to their own labels, and any other value falls to the
        // already-reviewed label; status 1 shows mall_state_get, while status 7 shows
        // mall_state_already_evaluate.
        switch (status){
            case 0 ://待支付
                stateRes = R.string.mall_state_pay;
                break;
            case 1 ://已支付
                stateRes = R.string.mall_state_get;
                break;
            case 2 ://已领取
                stateRes = R.string.mall_state_evaluate;
                break;
            case 3 ://取消订单
                stateRes = R.string.mall_state_cancel;
                break;
            default ://已评论
                stateRes = R.string.mall_state_already_evaluate;
                break;
        }
        singleViewHolder.tvGoodsState.setText(stateRes);
    }

    /**
     * 初始化多个商品
     */
    private void initMoreViews(final ArrayList<GoodsEntity> goodsList, MoreViewHolder moreViewHolder, final int orderId, final int status) {

        // Each bind builds its own horizontal manager and inner adapter, so the strip shows the
        // current order's goods.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        //设置item之间的间隔
        final int spacingInPixels = mContext.getResources().getDimensionPixelSize(R.dimen.common_measure_12dp);
        // A rebound row first drops the decoration and tap listener of its previous binding, so
        // spacing does not add up and a tap opens one screen.
        while (moreViewHolder.rvImageInclude.getItemDecorationCount() > 0) {
            // Removing index 0 until the count reaches zero clears every decoration left by
            // earlier bindings of this row.
            moreViewHolder.rvImageInclude.removeItemDecorationAt(0);
        }
        // The stored listener is the one attached by this holder's last bind; null means the row
        // is being bound for the first time.
        if (moreViewHolder.itemTouchListener != null) {
            moreViewHolder.rvImageInclude.removeOnItemTouchListener(moreViewHolder.itemTouchListener);
        }
        moreViewHolder.rvImageInclude.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each cell from position 0 to size minus 1 gets the right-hand gap, so with 3
                // goods, positions 0, 1 and 2 are each followed by the spacing.
                if (parent.getChildPosition(view) <= goodsList.size() - 1) {
                    outRect.right = spacingInPixels;
                }
            }
        });

        //initialize the recycleview
        moreViewHolder.rvImageInclude.setLayoutManager(linearLayoutManager);
        // The strip adapter holds the same goods list object passed in here.
        MallMoreGoodsAdapter recycleAdapter = new MallMoreGoodsAdapter(goodsList, mContext);
        moreViewHolder.rvImageInclude.setAdapter(recycleAdapter);

        //点击某项跳转并传入类型
        moreViewHolder.itemTouchListener = new OnRecyclerItemClickListener(mContext, new OnRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Status 2 sends the goods list to the goods screen along with the id; every other
                // status opens the detail screen with the id alone.
                if(status == 2) {
                    intent.setClass(OkHttpUtils.getContext(), MallOrderGoodsActivity.class);
                    intent.putExtra("GoodsList", goodsList);
                }else{
                    intent.setClass(OkHttpUtils.getContext(), MallOrderDetailActivity.class);
                }
                intent.putExtra("orderId", orderId);
                mContext.startActivity(intent);
            }
        });
        // The listener is stored on the holder before it is attached, so the next bind of this row
        // can find and remove it.
        moreViewHolder.rvImageInclude.addOnItemTouchListener(moreViewHolder.itemTouchListener);
    }

    /**
     * Kept in the row's tag; besides the bound strip, it remembers the current tap listener so
     * each rebind can swap it out.
     */
    static class MoreViewHolder {
        @BindView(R.id.rv_image_include)
        RecyclerView rvImageInclude;
        RecyclerView.OnItemTouchListener itemTouchListener;

        MoreViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Kept in the row's tag; its ids must exist in mall_adp_order_sure, or binding throws.
     */
    static class SingleViewHolder {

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

        SingleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
