/*
 * Shows a list of AnnounceEntity items in rows built from the main_adp_announce layout.
 * BaseListAdapter asks getViewHolder to wrap a row view. It then calls initializeViews with the
 * item, the holder and the position, which writes the title, icon, date, praise count and comment
 * count into the holder's views. Each holder binds its five views through ButterKnife when it is
 * created.
 */
package com.weldano.sunmobile.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.home.AnnounceEntity;

import java.util.List;

public class AnnounceListAdapter extends BaseListAdapter<AnnounceEntity> {

    public AnnounceListAdapter(Context context, List<AnnounceEntity> items) {
        super(context, items);
    }

    @Override
    protected AnnounceListAdapter.ViewHolder getViewHolder(View convertView) {
        return new AnnounceListAdapter.ViewHolder(convertView);
    }

    @Override
    protected void initializeViews(AnnounceEntity item, BaseListAdapter.ViewHolder holder, int position) {
        // The cast relies on getViewHolder, which returns this subclass.
        AnnounceListAdapter.ViewHolder viewHolder = (AnnounceListAdapter.ViewHolder) holder;
        viewHolder.tvTitleInfo.setText(item.getTitle());
        // The same include_course_default drawable is given for both fallback image arguments.
        ImageLoad.getInstance().displayImage(context, viewHolder.ivHeadInfo, item.getIcon(),
                R.drawable.include_course_default, R.drawable.include_course_default);
        viewHolder.tvDateInfo.setText(item.getModifiedDate());
        // The counts go through String.valueOf because setText with an int would treat it as a
        // string resource id.
        viewHolder.tvPraiseInclude.setText(String.valueOf(item.getZanTotal()));
        viewHolder.tvCommentInclude.setText(String.valueOf(item.getCommentTotal()));
    }

    @Override
    protected int getLayout() {
        return R.layout.main_adp_announce;
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.iv_head_info)
        ImageView ivHeadInfo;
        @BindView(R.id.tv_title_info)
        TextView tvTitleInfo;
        @BindView(R.id.tv_date_info)
        TextView tvDateInfo;
        @BindView(R.id.tv_praise_include)
        TextView tvPraiseInclude;
        @BindView(R.id.tv_comment_include)
        TextView tvCommentInclude;

        /**
         * Binding in the constructor means the fields are filled as soon as getViewHolder returns.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
