/*
 * Shows the images of an order's goods as fixed-size square cells in a RecyclerView, one cell per
 * item of the given list. The cell side is computed once from 78 dp, and each bind loads the
 * item's image, passing one default drawable for both fallback arguments.
 */
package com.weldano.sunmobile.mall.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.utils.util.DisplayUtil;

import java.util.ArrayList;

public class MallMoreGoodsAdapter extends RecyclerView.Adapter{

    private ArrayList<GoodsEntity> mListData;
    private Activity mActivity;
    private int cellSize;

    public MallMoreGoodsAdapter(ArrayList<GoodsEntity> listData , Activity activity){
        mListData = listData;
        mActivity = activity;
        //计算单张图片的宽高
        cellSize = DisplayUtil.dip2px(activity , 78);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view is inflated without a parent, so the params set below fix each cell as a
        // cellSize square.
        View itemLayout = LayoutInflater.from(mActivity).inflate(R.layout.public_adp_recycle, null);
        ViewHolder viewHolder = new ViewHolder(itemLayout);
        itemLayout.setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        //图片
        ImageLoad.getInstance().displayImage(mActivity.getApplicationContext(), viewHolder.ivAddImg, mListData.get(position).getGoodsImg(), R.drawable.default_course_270, R.drawable.default_course_270);
    }

    @Override
    public int getItemCount() {
        // The count is read straight from the list passed to the constructor.
        return mListData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAddImg;
        public ViewHolder(View itemLayout) {
            super(itemLayout);
            ivAddImg = (ImageView)itemLayout.findViewById(R.id.iv_add_img);
        }
    }
}
