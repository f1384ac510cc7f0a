/*
 * Binds goods comments to mall_adp_comment rows and caps the row count at a preview size unless
 * show-all is switched on. Because getCount caps the base list size, rows beyond the cap are never
 * requested. Each bound row shows the reviewer name or an anonymous label, the star rating, the
 * date and the text.
 */
package com.weldano.sunmobile.mall.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.mall.GoodsCommentsEntity;

import java.util.List;

/**
 * 商品评论列表：商品详情页只预览前几条，全部评论页（setShowAll(true)）显示全部
 */
public class MallCommentAdapter extends BaseListAdapter<GoodsCommentsEntity> {

    /**
     * 商品详情页预览的评论条数
     */
    private static final int PREVIEW_COUNT = 2;

    /**
     * Starts in preview mode. setShowAll does not notify the list, so callers must refresh the
     * adapter after changing it.
     */
    private boolean isShowAll = false;

    public MallCommentAdapter(Activity activity, List<GoodsCommentsEntity> list) {
        super(activity, list);
    }

    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Example: with 5 comments, preview mode returns min(5, 2) = 2, and show-all returns 5;
        // with 1 comment, both modes return 1.
        return isShowAll ? count : Math.min(count, PREVIEW_COUNT);
    }

    @Override
    protected int getLayout() {
        return R.layout.mall_adp_comment;
    }

    @Override
    protected BaseListAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(GoodsCommentsEntity item, BaseListAdapter.ViewHolder holder, int position) {
        // The cast holds because getViewHolder always creates this adapter's own ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        // 匿名评论不显示评论人
        viewHolder.tvCommentName.setText(item.getIsAnonymity() == 1 ? "匿名用户" : item.getReviewers());
        viewHolder.rbCommentLevel.setRating(item.getCommentLevel());
        viewHolder.tvCommentDate.setText(item.getCommentDate());
        viewHolder.tvCommentContent.setText(item.getContent());
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        TextView tvCommentName;
        RatingBar rbCommentLevel;
        TextView tvCommentDate;
        TextView tvCommentContent;

        ViewHolder(View view) {
            tvCommentName = (TextView) view.findViewById(R.id.tv_comment_name);
            rbCommentLevel = (RatingBar) view.findViewById(R.id.rb_comment_level);
            tvCommentDate = (TextView) view.findViewById(R.id.tv_comment_date);
            tvCommentContent = (TextView) view.findViewById(R.id.tv_comment_content);
        }
    }
}
