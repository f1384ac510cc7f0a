/*
 * Lists a course's training sessions in a RecyclerView, one row per TrainingListEntity. Binding
 * builds the topic, start time, end time, teacher and place labels by passing each value as the
 * format argument of its string resource. It shows a signed marker only when the entity's sign
 * flag is 1. The activity supplies both the string resources and the layout inflater.
 */
package com.weldano.sunmobile.train.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.model.app.train.TrainingListEntity;

import java.util.List;

/**
 * Description：培训安排adapter
 */
public class TrainScheduleAdapter extends RecyclerView.Adapter {

    /**
     * An Activity is kept, not a plain Context, because onCreateViewHolder calls its
     * getLayoutInflater.
     */
    private Activity context;

    /**
     * Stored as given, not copied, so changes to the caller's list appear once the adapter is
     * notified.
     */
    private List<TrainingListEntity> list;

    public TrainScheduleAdapter(Activity context, List<TrainingListEntity> list) {
        this.context = context;
        this.list = list;
    }

    protected void initializeViews(TrainingListEntity trainingListEntity, TrainViewHolder holder, int position) {

        // A null entry leaves the recycled row showing whatever it last displayed.
        if (trainingListEntity == null) {
            return;
        }
        String theme = context.getString(R.string.train_schedule_theme, trainingListEntity.getTraningTopic());
        holder.tvThemeSchedule.setText(theme);

        String startTime = context.getString(R.string.train_schedule_start_time, trainingListEntity.getTraningStartTime());
        holder.tvStartTimeSchedule.setText(startTime);

        String endTime = context.getString(R.string.train_schedule_end_time, trainingListEntity.getTraningEndTime());
        holder.tvEndTimeSchedule.setText(endTime);

        String teacher = context.getString(R.string.train_schedule_teacher, trainingListEntity.getTeacher());
        holder.tvTeacherSchedule.setText(teacher);

        String address = context.getString(R.string.train_schedule_address, trainingListEntity.getTraningPlace());
        holder.tvAddressSchedule.setText(address);

        // Any sign flag other than 1 hides the marker, so a recycled row does not keep the marker
        // from an earlier entry.
        if (trainingListEntity.getAlreadySign() == 1) {
            holder.ivSignSchedule.setVisibility(View.VISIBLE);
        } else {
            holder.ivSignSchedule.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout params on the row's root are not applied relative to the
        // RecyclerView.
        return new TrainViewHolder(context.getLayoutInflater().inflate(R.layout.train_adp_schedule, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount, so the index stays within the
        // list.
        TrainingListEntity trainingListEntity = list.get(position);
        initializeViews(trainingListEntity, (TrainViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class TrainViewHolder extends RecyclerView.ViewHolder {

        /**
         * 培训计划主题
         */
        TextView tvThemeSchedule;

        /**
         * 开始时间
         */
        TextView tvStartTimeSchedule;

        /**
         * 结束时间
         */
        TextView tvEndTimeSchedule;

        /**
         * 培训教师
         */
        TextView tvTeacherSchedule;

        /**
         * 培训地点
         */
        TextView tvAddressSchedule;

        ImageView ivSignSchedule;

        public TrainViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
