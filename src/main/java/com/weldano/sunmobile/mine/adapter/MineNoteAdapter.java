/*
 * Binds notes to mine_adp_note rows and is used by both the collected notes list and the note
 * search list. The course label shows only when the note type equals AppConstants.NOTE_TYPE_COUSE,
 * the date is reformatted to the minute, and the like total is shown as text.
 */
package com.weldano.sunmobile.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.mine.MineNoteEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.DateUtil;

import java.util.List;

/**
 * 笔记列表：标题（课程笔记带“课程”标记）、内容摘要、时间、点赞数
 */
public class MineNoteAdapter extends BaseListAdapter<MineNoteEntity> {

    public MineNoteAdapter(Context context, List<MineNoteEntity> list) {
        super(context, list);
    }

    @Override
    protected int getLayout() {
        return R.layout.mine_adp_note;
    }

    @Override
    protected BaseListAdapter.ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(MineNoteEntity item, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // equals is called on the constant, so a null note type simply hides the label.
        viewHolder.tvNoteType.setVisibility(AppConstants.NOTE_TYPE_COUSE.equals(item.getNoteType()) ? View.VISIBLE : View.GONE);
        viewHolder.tvNoteTitle.setText(item.getTitle());
        viewHolder.tvNoteContent.setText(item.getContent());
        // Reformats createDate to "yyyy-MM-dd HH:mm". When DateUtil returns null, the raw string
        // is shown instead of leaving the date blank.
        String date = DateUtil.getStringByFormat(item.getCreateDate(), "yyyy-MM-dd HH:mm");
        viewHolder.tvNoteDate.setText(date == null ? item.getCreateDate() : date);
        // String.valueOf keeps the count from being read as a resource id by setText.
        viewHolder.tvNoteZan.setText(String.valueOf(item.getZanTotal()));
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        TextView tvNoteType;
        TextView tvNoteTitle;
        TextView tvNoteContent;
        TextView tvNoteDate;
        TextView tvNoteZan;

        ViewHolder(View view) {
            tvNoteType = (TextView) view.findViewById(R.id.tv_note_type);
            tvNoteTitle = (TextView) view.findViewById(R.id.tv_note_title);
            tvNoteContent = (TextView) view.findViewById(R.id.tv_note_content);
            tvNoteDate = (TextView) view.findViewById(R.id.tv_note_date);
            tvNoteZan = (TextView) view.findViewById(R.id.tv_note_zan);
        }
    }
}
