/*
 * Fills the cells of an exam answer card. Each cell shows its question number and a status icon.
 * The base adapter takes the layout from getLayout and creates holders through getViewHolder. It
 * then calls initializeViews per cell. The icon and the number take their look from the selected
 * state, which is driven by the entity's correctness flag.
 */
package com.weldano.sunmobile.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionResultEntity;

import java.util.List;

/**
 * 考试答题卡adapter
 */

public class ExamineTestSearchAdapter extends BaseListAdapter<ExamineQuestionResultEntity> {

    public ExamineTestSearchAdapter(Context context, List<ExamineQuestionResultEntity> list) {
        super(context, list);
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(ExamineQuestionResultEntity entity, BaseListAdapter.ViewHolder convertView, int position) {
        ViewHolder holder = (ViewHolder) convertView;
        //0:错 其它:对
        holder.ivTestStatus.setSelected(entity.getIsCorrect() == 0);
        holder.tvTestIndex.setSelected(entity.getIsCorrect() == 0);
        // The number comes from the adapter position, not from the entity, and is 1-based:
        // position 0 shows "1".
        holder.tvTestIndex.setText(String.valueOf(position + 1));
    }

    @Override
    protected int getLayout() {
        return R.layout.examine_adp_test_search;
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.tv_test_index)
        TextView tvTestIndex;
        @BindView(R.id.iv_test_status)
        ImageView ivTestStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
