/*
 * Shows a fixed list of label/value rows. Each position pairs the label at that index in the
 * string array with the entry at the same index in the description list, and ButterKnife fills
 * each row's two TextViews when its holder is built.
 */
package com.weldano.sunmobile.study.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;

import java.util.List;

public class StudyInfoDescAdapter extends RecyclerView.Adapter<StudyInfoDescAdapter.ViewHolder> {

    private String[] mLabelString;
    private List<String> mDescList;

    private Context mContext;
    private LayoutInflater mInflater;

    public StudyInfoDescAdapter(Context context, List<String> list,
                                String[] strings) {
        mContext = context;
        mDescList = list;
        mLabelString = strings;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public StudyInfoDescAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.study_adp_infodesc, null);
        return new StudyInfoDescAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudyInfoDescAdapter.ViewHolder holder,
                                 int position) {
        holder.studyTvTermtitle.setText(mLabelString[position]);
        holder.studyTvTerm.setText(mDescList.get(position));
    }

    @Override
    public int getItemCount() {
        // Only the label array sets the row count, so the description list needs at least as many
        // entries; with 3 labels and 2 descriptions, binding position 2 throws
        // IndexOutOfBoundsException.
        return mLabelString.length;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView studyTvTermtitle;
        TextView studyTvTerm;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }

}
