/*
 * Fills each row of one exam question's answer list, picking the row layout, holder and bind logic
 * from the question's type code: single choice, multiple choice, vote, true/false or fill in the
 * blank. While isEditAnswer is true, clicks and typing write the user's answer into
 * mSaveUserAnswerList, which getSaveUserAnswerList hands to the caller. Otherwise rows show the
 * marked answer and, for surveys, each option's share as a bar. Choice answers are stored as
 * option ids, and blank answers as strings at the blank's own position. setEditAnswer should be
 * called before rows are bound, since binding reads the flag.
 */
package com.weldano.sunmobile.examine.adapter;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseListAdapter;
import com.weldano.sunmobile.model.app.examine.ExamineChopOptionEntity;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionEntity;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.DisplayUtil;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试答案页适配器
 *
 */

public class ExamineTestAnswerAdapter extends BaseListAdapter<ExamineChopOptionEntity> {

    /**
     * Question type code, fixed at construction. getLayout, getViewHolder and initializeViews
     * switch on the same codes, so a type added to one must be added to all three; any other code
     * gives layout 0 and a null holder.
     */
    private String categoryType;

    /**
     * Answer list read from the question at construction and changed in place by every click or
     * edit. It holds option ids for choice questions and text at each blank's index for fill-in
     * questions.
     */
    private ArrayList<Object> mSaveUserAnswerList;

    private boolean isEditAnswer = true; //是否可填写答案

    /**
     * Only with this set and editing off does showProgress draw the option share bars.
     */
    private boolean isSurvey;


    private Fragment mFragment;

    public ExamineTestAnswerAdapter(Fragment fragment, List<ExamineChopOptionEntity> chopOptions,
            ExamineQuestionEntity entity, boolean isSurvey) {
        super(fragment.getContext(), chopOptions);
        this.categoryType = entity.getQuestionType();
        this.mFragment = fragment;
        this.mSaveUserAnswerList = entity.getUserAnswer();
        this.isSurvey = isSurvey;
    }


    /**
     * 记录当前要填空的item position
     */
    private int mTouchedPosition = 0;
    @Override
    protected int getLayout() {
        int xmlRid = 0;
        switch (categoryType) {
            case "S":
            case "M":
            case "N":
            case "J":
                xmlRid = R.layout.examine_exam_option;
                break;
            case "F":
                xmlRid = R.layout.examine_exam_f;
                break;
        }
        return xmlRid;
    }

    @Override
    protected ViewHolder getViewHolder(View view) {
        ViewHolder holder = null;
        switch (categoryType) {
            case "S": //单选
            case "M": //多选
            case "N": //投票题
            case "J": //判断题
                holder = new OptionViewHolder(view);
                break;
            case "F":
                holder = new FillBlankViewHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Single choice and true/false share exclusive selection, while multiple choice and vote share
     * toggling. Fill-in rows get no progress bar.
     */
    @Override
    protected void initializeViews(ExamineChopOptionEntity option, ViewHolder viewholder, int position) {
        switch (categoryType) {
            case "S": //单选
                OptionViewHolder holder = (OptionViewHolder) viewholder;
                initSingleOption(holder, position, option);
                showProgress(holder, option);
                break;
            case "M": //多选
            case "N": //投票题
                OptionViewHolder optionholder = (OptionViewHolder) viewholder;
                initMultiOption(optionholder, position, option);
                showProgress(optionholder, option);
                break;
            case "F": //填空
                initFillBlankOption((FillBlankViewHolder) viewholder, position, option);
                break;
            case "J": //判断题
                OptionViewHolder jholder = (OptionViewHolder) viewholder;
                initJudgeOption(jholder, position, option);
                showProgress(jholder, option);
                break;
        }
    }

    /**
     * 单选
     */
    private void initSingleOption(final OptionViewHolder holder, int position, final ExamineChopOptionEntity  data) {
        // Label and text go through the examine_option_item format string, whereas true/false rows
        // in initJudgeOption show the text alone.
        String itemOption = context.getResources().getString(R.string.examine_option_item, data.getChopLabel(), data.getChopText());
        holder.examineTvOption.setText(itemOption);
        holder.examineIvOption.setImageResource(R.drawable.examine_selector_single);
        if (isEditAnswer) {//可选状态
            holder.examineIvOption.setSelected(data.isSelected());
            holder.examineLlOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Exclusive select: every option is cleared and the answer list emptied before
                    // the clicked one is stored, so the list holds exactly one id.
                    // notifyDataSetChanged then redraws the other rows so their icons lose the
                    // mark.
                    for(ExamineChopOptionEntity op: mList) {
                        if (op.isSelected()) {
                            op.setSelected(false);
                        }
                    }
                    mSaveUserAnswerList.clear();
                    data.setSelected(true);
                    mSaveUserAnswerList.add(data.getChopId());
                    notifyDataSetChanged();
                }
            });
        } else {
            // Review mode marks both icon and text from the option's stored checked flag, not from
            // the live selection.
            holder.examineIvOption.setSelected(data.isChopChecked());//显示答案状态
            holder.examineTvOption.setSelected(data.isChopChecked());
        }
    }

    /**
     * 多选
     */
    private void initMultiOption(final OptionViewHolder holder, int position, final ExamineChopOptionEntity data) {
        String itemOption = context.getResources().getString(R.string.examine_option_item, data.getChopLabel(), data.getChopText());
        holder.examineTvOption.setText(itemOption);
        holder.examineIvOption.setImageResource(R.drawable.examine_selector_multi);
        if (isEditAnswer) {//可选状态
            holder.examineIvOption.setSelected(data.isSelected());
            holder.examineLlOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggle: membership in the answer list, not the option's flag, decides the
                    // new state. Only this row's icon is updated, so no full refresh is needed.
                    int chopId = data.getChopId();
                    if (mSaveUserAnswerList.contains(chopId)) {
                        data.setSelected(false);
                        // The cast makes this remove(Object), which deletes the id value. An int
                        // argument would instead remove by index, so id 7 would try to drop the
                        // eighth entry.
                        mSaveUserAnswerList.remove((Integer) chopId);
                    } else {
                        data.setSelected(true);
                        mSaveUserAnswerList.add(data.getChopId());
                    }
                    holder.examineIvOption.setSelected(data.isSelected());
                }
            });
        } else {
            holder.examineIvOption.setSelected(data.isChopChecked());//显示答案状态
            holder.examineTvOption.setSelected(data.isChopChecked());
        }
    }

    /**
     * 判断
     */
    private void initJudgeOption(final OptionViewHolder holder, int position, final ExamineChopOptionEntity data) {
        holder.examineTvOption.setText(data.getChopText());
        holder.examineIvOption.setImageResource(R.drawable.examine_selector_single);
        if (isEditAnswer) {//可选状态
            holder.examineIvOption.setSelected(data.isSelected());
            holder.examineLlOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same exclusive select as single choice, leaving at most one id after each
                    // click.
                    for(ExamineChopOptionEntity op: mList) {
                        if (op.isSelected()) {
                            op.setSelected(false);
                        }
                    }
                    mSaveUserAnswerList.clear();
                    data.setSelected(true);
                    mSaveUserAnswerList.add(data.getChopId());
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.examineIvOption.setSelected(data.isChopChecked());//显示答案状态
            holder.examineTvOption.setSelected(data.isChopChecked());
        }
    }

    /**
     * 填空
     */
    private void initFillBlankOption(final FillBlankViewHolder holder, final int position, ExamineChopOptionEntity option) {
        holder.examineTvF.setText(option.getChopText());
        holder.examineEtF.setHint(option.getChopLabel());
        if (isEditAnswer) {//可选状态
            // When the owning fragment is not visible to the user, the row gets its text and hint
            // only, without listeners or its stored answer.
            if (!mFragment.getUserVisibleHint()) {
                return;
            }
            //移除旧的TextChangedListener
            if (holder.examineEtF.getTag() instanceof TextWatcher) {
                holder.examineEtF.removeTextChangedListener((TextWatcher) holder.examineEtF.getTag());
            }

            //隐藏光标
            holder.examineEtF.setCursorVisible(false);

            //添加焦点改变事件
            holder.examineEtF.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        holder.examineEtF.setCursorVisible(true);
                    } else {
                        holder.examineEtF.setCursorVisible(false);
                    }
                }
            });

            //设置答案
            String value = mSaveUserAnswerList.get(position).toString();
            if (TextUtils.isEmpty(value)) {
                holder.examineEtF.setText("");
            } else {
                holder.examineEtF.setText(value);
            }

            //获取焦点并定位到内容最后，及更新光标
            if (mTouchedPosition == position) {
                if (!holder.examineEtF.isFocused()) {
                    holder.examineEtF.requestFocus();
                }
                //定位内容最后一个字符
                CharSequence text = holder.examineEtF.getText();
                holder.examineEtF.setSelection(TextUtils.isEmpty(text) ? 0 : text.length());
                holder.examineEtF.setCursorVisible(true);
            } else {
                if (holder.examineEtF.isFocused()) {
                    holder.examineEtF.clearFocus();
                }
                holder.examineEtF.setCursorVisible(false);
            }

            //光标定位
            holder.examineEtF.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The touched position is recorded only on finger up. Returning false leaves
                    // the EditText's own touch handling, such as cursor placement, in effect.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mTouchedPosition != position) {
                            //请求获取焦点，刷新光标位置
                            if (!holder.examineEtF.isFocused()) {
                                holder.examineEtF.requestFocus();
                            }
                        }
                        mTouchedPosition = position;
                    }
                    return false;
                }
            });

            //更新答案
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //先移除旧答案
                    mSaveUserAnswerList.remove(position);
                    //再添加新答案
                    mSaveUserAnswerList.add(position, s.toString());

                    MyLog.e("填空题" + position + "的答案：" + s.toString());
                }
            };
            holder.examineEtF.addTextChangedListener(textWatcher);
            holder.examineEtF.setTag(textWatcher);

        } else {//公开答案状态
            // Review mode shows the user's submitted text and makes the field non-focusable so it
            // cannot be edited.
            String value = option.getChopUserAnswer();
            holder.examineEtF.setText(value);
            holder.examineEtF.setFocusable(false);
        }
    }

    /**
     * 显示调查选项所占比例
     */
    private void showProgress(OptionViewHolder holder, ExamineChopOptionEntity option) {
        if (option != null) {
            if (isSurvey & !isEditAnswer) {
                int result;
                try {
                    String chopRatio = option.getChopRatio();
                    if (!StrUtil.isEmpty(chopRatio)) {
                        // The ratio string is parsed as a double and truncated, so " 37.8 " gives
                        // 37. Empty or unparsable values give 0.
                        result = (int) Double.parseDouble(chopRatio.trim());
                    } else {
                        result = 0;
                    }
                } catch (Exception e) {
                    result = 0;
                }
                holder.examineLlProgress.setVisibility(View.VISIBLE);
                // Zero width with the percentage as layout weight makes the parent size the bar by
                // weight. The height is 7 dp converted to pixels.
                LinearLayout.LayoutParams iv1Param =
                        new LinearLayout.LayoutParams(0, DisplayUtil.dip2px(context, 7), result);
                holder.examineIvProgress.setLayoutParams(iv1Param);
                String progress = result + "%";
                holder.examineTvProgress.setText(progress);
            } else {//填写答案时不显示
                holder.examineLlProgress.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 是否可编辑答案
     */
    public void setEditAnswer(boolean editAnswer) {
        // Rows already on screen keep their old mode until they are bound again, because this
        // setter does not redraw.
        isEditAnswer = editAnswer;
    }

    /**
     * 获取保存的答案
     */
    public ArrayList<Object> getSaveUserAnswerList() {
        // Returns the same list the rows write into, so later edits show up in it.
        return mSaveUserAnswerList;
    }

    static  class FillBlankViewHolder extends ViewHolder {
        LinearLayout examineLlF;
        TextView examineTvF;
        EditText examineEtF;

        FillBlankViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class OptionViewHolder extends ViewHolder {
        LinearLayout examineLlOption;
        ImageView examineIvOption;
        TextView examineTvOption;
        LinearLayout examineLlProgress;
        ImageView examineIvProgress;
        TextView examineTvProgress;

        public OptionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
