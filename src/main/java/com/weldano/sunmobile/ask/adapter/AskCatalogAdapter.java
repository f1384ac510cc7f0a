/*
 * List adapter for question catalogs that binds each catalog's name and marks the row whose
 * catalog id equals mSelectId, by setting the text view's selected state and swapping the check
 * icon. Row inflation and holder reuse come from BaseListAdapter; this class only supplies the
 * layout, the holder and the binding.
 */
package com.weldano.sunmobile.ask.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.ask.QuestionCatalogEntity;

import java.util.List;

/**
 * 问答分类列表：显示分类名称，标出当前选中的分类
 */
public class AskCatalogAdapter extends BaseListAdapter<QuestionCatalogEntity> {

    private int mSelectId;

    public AskCatalogAdapter(Activity activity, List<QuestionCatalogEntity> list) {
        super(activity, list);
    }

    /**
     * 选中分类ID（0 为未选择）
     */
    public void setSelectId(int selectId) {
        // Only stores the id; rows already on screen change only after the adapter is notified and
        // getView binds them again.
        mSelectId = selectId;
    }

    @Override
    protected int getLayout() {
        return R.layout.ask_adp_catalog;
    }

    @Override
    protected BaseListAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(QuestionCatalogEntity item, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvCatalogName.setText(item.getCatelogName());
        // Compared on every bind, so the mark follows mSelectId even on reused row views.
        boolean isSelect = item.getCatelogId() == mSelectId;
        viewHolder.tvCatalogName.setSelected(isSelect);
        viewHolder.ivCatalogSelect.setImageResource(isSelect ? R.drawable.ask_choice_press : R.drawable.ask_choice_default);
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        TextView tvCatalogName;
        ImageView ivCatalogSelect;

        ViewHolder(View view) {
            tvCatalogName = (TextView) view.findViewById(R.id.tv_catalog_name);
            ivCatalogSelect = (ImageView) view.findViewById(R.id.iv_catalog_select);
        }
    }
}
