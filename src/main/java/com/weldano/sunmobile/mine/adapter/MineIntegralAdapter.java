/*
 * Binds credit ranking entries to mine_adp_integral rows showing rank number, avatar, user name
 * and credit points. The constructor accepts only a MineIntegralActivity, which ties this adapter
 * to that screen.
 */
package com.weldano.sunmobile.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.mine.MineIntegralActivity;
import com.weldano.sunmobile.model.app.mine.RankListEntity;
import com.weldano.sunmobile.utils.ViewUtils;

import java.util.List;

/**
 * 积分排行：名次、头像、姓名、积分
 */
public class MineIntegralAdapter extends BaseListAdapter<RankListEntity> {

    public MineIntegralAdapter(MineIntegralActivity activity, List<RankListEntity> list) {
        super(activity, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.mine_adp_integral;
    }

    @Override
    protected BaseListAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(RankListEntity item, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Numbers go through String.valueOf because passing an int to setText would be read as a
        // string resource id.
        viewHolder.tvRankNum.setText(String.valueOf(item.getCreditRank()));
        // Loads the avatar from the user's image address into the round head view.
        ViewUtils.setHeadImg(viewHolder.ivRankHead, item.getUserImg());
        viewHolder.tvRankName.setText(item.getUserName());
        viewHolder.tvRankIntegral.setText(String.valueOf(item.getCreditPoint()));
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        TextView tvRankNum;
        ImageView ivRankHead;
        TextView tvRankName;
        TextView tvRankIntegral;

        /**
         * Views are looked up once here, so binding a row needs no further lookups.
         */
        ViewHolder(View view) {
            tvRankNum = (TextView) view.findViewById(R.id.tv_rank_num);
            ivRankHead = (ImageView) view.findViewById(R.id.civ_rank_head);
            tvRankName = (TextView) view.findViewById(R.id.tv_rank_name);
            tvRankIntegral = (TextView) view.findViewById(R.id.tv_rank_integral);
        }
    }
}
