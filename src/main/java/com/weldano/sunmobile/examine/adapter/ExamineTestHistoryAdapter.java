/*
 * Fills the rows of a list of past exam attempts: the submit time, the final score and a status
 * label with a jump arrow. The base adapter takes the row layout from getLayout and creates
 * holders through getViewHolder. It then calls initializeViews for each row with that row's
 * entity. The score is built as one styled string whose leading number is large and green and
 * whose remaining text is small and dark. The four span objects that do this are made once and
 * shared by every row. The status part depends on whether the attempt was submitted and on its
 * status code.
 */
package com.weldano.sunmobile.examine.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.examine.ExamineResultHistoryEntity;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.util.DateUtil;

import java.util.List;

/**
 * 考试成绩适配器
 */

public class ExamineTestHistoryAdapter extends BaseListAdapter<ExamineResultHistoryEntity> {

    /**
     * Color for the numeric score and color for the text after it. The numeric part gets the same
     * green that a passed status uses.
     */
    private ForegroundColorSpan mIntColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_46BC62);
    private ForegroundColorSpan mStringColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_323232);
    /**
     * The text-size spans need a Context to resolve their styles, so they are built in the
     * constructor rather than at the field.
     */
    private TextAppearanceSpan mIntScoreSpan;
    private TextAppearanceSpan mStringScoreSpan;

    public ExamineTestHistoryAdapter(Context context, List<ExamineResultHistoryEntity> list) {
        super(context, list);
        mIntScoreSpan = new TextAppearanceSpan(context, R.style.style_text_size_20sp);
        mStringScoreSpan = new TextAppearanceSpan(context, R.style.style_text_size_14sp);
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected void initializeViews(ExamineResultHistoryEntity entity, BaseListAdapter.ViewHolder convertView, int position) {
        ViewHolder holder = (ViewHolder) convertView;
        //通过字符串初始化成基于pattern格式的
        String strDate = DateUtil.getStringByFormat(entity.getSubmitDate(), "yyyy-MM-dd HH:mm");
        holder.tvTestDate.setText(strDate);
        // Formats with two decimals in the default locale, so 85.5 becomes "85.50".
        String strIntFinalScore = String.format("%.2f", entity.getHistoryFinalScore());
        // While the attempt is still being assessed, the number is replaced by "--" whatever value
        // the entity holds.
        if ("ASSESSING".equals(entity.getHistoryStatus())){
            strIntFinalScore = "--";
        }
        // The score string is put into a format resource. The span ranges below assume the result
        // starts with that score.
        String strFinalScore = context.getResources().getString(R.string.examine_final_score, strIntFinalScore);
        SpannableString spannable = new SpannableString(strFinalScore);
        // The ranges split at the score's length. For "85.50" (length 5), characters 0 to 5 get
        // the 20sp size and the green color, and characters 5 to the end get the 14sp size and the
        // dark color. For "--" the split is at 2.
        spannable.setSpan(mIntScoreSpan, 0, strIntFinalScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(mIntColorSpan, 0, strIntFinalScore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(mStringScoreSpan, strIntFinalScore.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(mStringColorSpan, strIntFinalScore.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.tvTestFinalScore.setText(spannable, TextView.BufferType.SPANNABLE);

        // A value of 1 means submitted, and the label then follows the status code. Any other
        // value shows the not-submitted text in red with the arrow visible.
        if (entity.getIsSubmit() == 1){
            initExamineState(holder.tvTestStatus, holder.ivTestJump, entity.getHistoryStatus());
        }else{
            holder.ivTestJump.setVisibility(View.VISIBLE);
            holder.tvTestStatus.setText(context.getResources().getString(R.string.examine_state_not_submit));
            holder.tvTestStatus.setTextColor(ColorArgbConstants.COLOR_EE524D);
        }
    }

    /**
     * 设置状态的字体及跳转标志
     */
    private void initExamineState(TextView textView, ImageView imageView, String state) {
        // The arrow is visible by default; only the ASSESSING case hides it again.
        imageView.setVisibility(View.VISIBLE);
        // -1 marks "no match". Only the F, P and ASSESSING codes replace both values, so NOTSTART,
        // a null state or any unknown code keeps them at -1.
        int colorId = -1;
        int stringId = -1;
        if (state != null){
            switch (state){
                case "F":
                    colorId = ColorArgbConstants.COLOR_EE524D;
                    stringId =  R.string.examine_state_not_pass;
                    break;
                case "P":
                    colorId = ColorArgbConstants.COLOR_46BC62;
                    stringId =  R.string.examine_state_pass;
                    break;
                case "ASSESSING":
                    imageView.setVisibility(View.GONE);
                    colorId = ColorArgbConstants.COLOR_EE524D;
                    stringId =  R.string.examine_state_assessing;
                    break;
                case "NOTSTART":
                default:
                    break;
            }
        }
        // Either value still being -1 hides the label entirely, for example for "NOTSTART" or a
        // null state.
        if (colorId == -1 || stringId == -1){
            textView.setVisibility(View.GONE);
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setTextColor(colorId);
            // The resource-id overload of setText is used here, so stringId must be a string
            // resource.
            textView.setText(stringId);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.examine_adp_test_history;
    }

    /**
     * Row holder whose view fields stay package-private so the binding class can assign them.
     * ButterKnife.bind fills them in the constructor.
     */
    static class ViewHolder extends BaseListAdapter.ViewHolder {
        @BindView(R.id.tv_test_date)
        TextView tvTestDate;
        @BindView(R.id.tv_test_final_score)
        TextView tvTestFinalScore;
        @BindView(R.id.tv_test_status)
        TextView tvTestStatus;
        @BindView(R.id.iv_test_jump)
        ImageView ivTestJump;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
