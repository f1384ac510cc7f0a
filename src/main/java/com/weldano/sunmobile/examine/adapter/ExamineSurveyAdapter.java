/*
 * Fills each survey list row from an ExamineSurveyEntity: the name is shown as is, the end date is
 * reformatted to minutes or shown as a dash, and the status label switches between the fill and
 * submit strings depending on whether the survey has not started. The row holder is bound by
 * ButterKnife on the view inflated from the layout that getLayout returns.
 */
package com.weldano.sunmobile.examine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.examine.ExamineSurveyEntity;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.List;

/**
 * 调查适配器
 */

public class ExamineSurveyAdapter extends BaseListAdapter<ExamineSurveyEntity> {
    public ExamineSurveyAdapter(Context context, List<ExamineSurveyEntity> datas) {
        super(context, datas);
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(ExamineSurveyEntity object, BaseListAdapter.ViewHolder holder, int position) {
        // Any exception while binding is swallowed, so views not yet set keep whatever they showed
        // before.
        try {
            ViewHolder viewHolder = (ViewHolder) holder;

            //调查名称
            viewHolder.tvSurveyName.setText(object.getQnName());
            //截止时间
            String endDate = object.getEndDate();
            // A null or empty end date shows as "--" and is never passed to the date formatter.
            if (StrUtil.isEmpty(endDate)) {
                endDate = "--";
            } else {
                endDate = DateUtil.getStringByFormat(endDate, "yyyy-MM-dd HH:mm");
            }
            String dateComb = context.getString(R.string.examine_survey_date, endDate);
            viewHolder.tvSurveyDate.setText(dateComb);

            //调查状态
            boolean isFillIn = "NOTSTART".equals(object.getQnStatus());
            // Only the exact status "NOTSTART" counts as still to be filled in; any other value,
            // including null, shows the submit label.
            if (isFillIn) {
                viewHolder.tvSurveyStatus.setText(R.string.examine_survey_fill);
            } else {
                viewHolder.tvSurveyStatus.setText(R.string.examine_survey_submit);
            }
            // The same flag drives the label's selected state, so it is true only for NOTSTART
            // rows.
            viewHolder.tvSurveyStatus.setSelected(isFillIn);
        }catch (Exception e){

        }

    }

    @Override
    protected int getLayout() {
        return R.layout.examine_adp_survey;
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.tv_survey_name)
        TextView tvSurveyName;
        @BindView(R.id.tv_survey_date)
        TextView tvSurveyDate;
        @BindView(R.id.tv_survey_status)
        TextView tvSurveyStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
