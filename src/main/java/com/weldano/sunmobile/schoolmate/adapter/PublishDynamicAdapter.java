/*
 * Backs a RecyclerView of picked local image files followed by one add-photo tile, with at most 9
 * cells. getItemCount adds one slot for the tile and caps the total. onBindViewHolder chooses, for
 * each position, between the tile and a Glide load of the file at that position.
 */
package com.weldano.sunmobile.schoolmate.adapter;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.utils.util.DisplayUtil;

import java.io.File;
import java.util.ArrayList;

public class PublishDynamicAdapter extends RecyclerView.Adapter{

    private Activity mActivity;
    private ArrayList<String> mListData;
    private int cellSize;

    public PublishDynamicAdapter(ArrayList<String> mListData, Activity activity) {
        this.mListData = mListData;
        this.mActivity = activity;
        // Each cell is a square 63 dp wide, converted to pixels for this screen.
        cellSize = DisplayUtil.dip2px(activity, 63);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(mActivity).inflate(R.layout.public_adp_recycle, null);
        ViewHolder mViewHolder = new ViewHolder(mView);

        LinearLayout.LayoutParams item = new  LinearLayout.LayoutParams(cellSize, cellSize);
        mView.setLayoutParams(item);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        //最后一个条目且 position < 8  -->加号图片
        if (getItemCount() - 1 == position && position < 8) {
            mViewHolder.ivAddImg.setImageResource(R.drawable.add_photo);
        } else if (position < mListData.size()) {
            //显示条目图片
            String path = mListData.get(position);
            Uri localUri = Uri.fromFile(new File(path));
            // Loads a half-size thumbnail first and shows the add icon while loading or on error.
            Glide.with(mActivity).load(localUri).centerCrop().thumbnail(0.5f).placeholder(R.drawable.add_photo).error(R.drawable.add_photo).into(mViewHolder.ivAddImg);
        } else {
            // Reached at position 8 when there are exactly 8 paths: the capped count leaves that
            // cell with no path, so it shows the add icon too.
            mViewHolder.ivAddImg.setImageResource(R.drawable.add_photo);
        }
    }

    @Override
    public int getItemCount() {
        int count = mListData.size() + 1;
        if (count > 9) {
            return 9;
        }
        return count;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivAddImg;
        public ViewHolder(View itemView) {
            super(itemView);
            ivAddImg = (ImageView) itemView.findViewById(R.id.iv_add_img);
        }
    }
}
