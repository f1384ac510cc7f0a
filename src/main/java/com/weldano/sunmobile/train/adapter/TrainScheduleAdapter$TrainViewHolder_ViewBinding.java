/*
 * Binds the six views of a training-schedule row onto TrainScheduleAdapter.TrainViewHolder by
 * looking up each id in the row's root view, and nulls them again on unbind. A missing id, or a
 * view of another type, makes the lookup fail with an error naming the field, so the layout and
 * the holder fields must stay in step.
 */
package com.weldano.sunmobile.train.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldano.sunmobile.R;

public class TrainScheduleAdapter$TrainViewHolder_ViewBinding implements Unbinder {
    private TrainScheduleAdapter.TrainViewHolder target;

    public TrainScheduleAdapter$TrainViewHolder_ViewBinding(TrainScheduleAdapter.TrainViewHolder target, View source) {
        this.target = target;

        target.tvThemeSchedule = Utils.findRequiredViewAsType(source, R.id.tv_theme_schedule, "field 'tvThemeSchedule'", TextView.class);
        target.tvStartTimeSchedule = Utils.findRequiredViewAsType(source, R.id.tv_start_time_schedule, "field 'tvStartTimeSchedule'", TextView.class);
        target.tvEndTimeSchedule = Utils.findRequiredViewAsType(source, R.id.tv_end_time_schedule, "field 'tvEndTimeSchedule'", TextView.class);
        target.tvTeacherSchedule = Utils.findRequiredViewAsType(source, R.id.tv_teacher_schedule, "field 'tvTeacherSchedule'", TextView.class);
        target.tvAddressSchedule = Utils.findRequiredViewAsType(source, R.id.tv_address_schedule, "field 'tvAddressSchedule'", TextView.class);
        target.ivSignSchedule = Utils.findRequiredViewAsType(source, R.id.iv_sign_schedule, "field 'ivSignSchedule'", ImageView.class);
    }

    @Override
    public void unbind() {
        TrainScheduleAdapter.TrainViewHolder target = this.target;
        // Unbinding twice throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvThemeSchedule = null;
        target.tvStartTimeSchedule = null;
        target.tvEndTimeSchedule = null;
        target.tvTeacherSchedule = null;
        target.tvAddressSchedule = null;
        target.ivSignSchedule = null;
    }
}
