/*
 * Fills each exam list row from an ExamineTestEntity with the activity name, a start and end date
 * pair each reformatted to minutes or shown as "--", and a coloured status label. initExamineState
 * maps the status code to a colour and a string and hides the label when no mapping applies.
 * Binding here has no catch, so an exception from the entity or the formatter reaches the caller.
 */
package com.weldano.sunmobile.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.examine.ExamineTestEntity;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.List;

/**
 * 考试适配器
 */

public class ExamineTestAdapter extends BaseListAdapter<ExamineTestEntity> {
    public ExamineTestAdapter(Context context, List<ExamineTestEntity> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(ExamineTestEntity object, BaseListAdapter.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        //考试名称
        viewHolder.tvExamineName.setText(object.getExamActivityName());
        //起始日期
        String startDate = object.getExamStartDate();
        // A null or empty start date shows as "--" and is never passed to the date formatter; the
        // end date below follows the same rule.
        if (StrUtil.isEmpty(startDate)) {
            startDate = "--";
        } else {
            startDate = DateUtil.getStringByFormat(startDate, "yyyy-MM-dd HH:mm");
        }
        //截止日期
        String endDate = object.getExamEndDate();
        if (StrUtil.isEmpty(endDate)) {
            endDate = "--";
        } else {
            endDate = DateUtil.getStringByFormat(endDate, "yyyy-MM-dd HH:mm");
        }
        //组合显示
        String dateComb = context.getString(R.string.train_detail_date, startDate, endDate);
        // The two formatted dates fill the two arguments of the train_detail_date string resource.
        viewHolder.tvExamineDate.setText(dateComb);
        //考试状态
        String examState = object.getExamStatus();
        initExamineState(viewHolder.tvExamineState, examState);
    }

    /**
     * Shows the label only when the status maps to both a colour and a string. A null, "NOTSTART"
     * or unrecognised status leaves both at the -1 sentinel and hides the view with GONE, so it
     * takes no space in the row.
     */
    private void initExamineState(TextView tv, String examState) {
        int color = -1;
        int resId = -1;
        if (examState != null) {
            switch (examState) {
                // Keeps both sentinels, so a not-started exam shows no status label.
                case "NOTSTART":
                    break;
                case "F":
                    color = ColorArgbConstants.COLOR_EE524D;
                    resId = R.string.examine_state_not_pass;
                    break;
                case "P":
                    color = ColorArgbConstants.COLOR_46BC62;
                    resId = R.string.examine_state_pass;
                    break;
                case "ASSESSING":
                    color = ColorArgbConstants.COLOR_EE524D;
                    resId = R.string.examine_state_assessing;
                    break;
            }
        }
        // Both values are checked against -1; since -1 as an ARGB int is opaque white, a white
        // colour constant here would also hide the label.
        if (resId != -1 && color != -1) {
            tv.setVisibility(View.VISIBLE);
            tv.setTextColor(color);
            tv.setText(resId);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.examine_adp_test;
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.tv_examine_name)
        TextView tvExamineName;
        @BindView(R.id.tv_examine_state)
        TextView tvExamineState;
        @BindView(R.id.tv_examine_date)
        TextView tvExamineDate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
