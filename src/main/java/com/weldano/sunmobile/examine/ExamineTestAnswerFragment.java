/*
 * Shows one exam question as a list: a header with the question text in a web view and an optional
 * right/wrong mark, the question's options as rows, and optional footers for a fill-in answer box
 * and the correct answer. Arguments go into the bundle in newInstance and are read in initData
 * during the first lazyLoad. Building the header queues message 1, whose handler adds the footers,
 * attaches the adapter and fills the option list it shares with the adapter. The visibility
 * callbacks resume and pause the header web view, and getSaveUserAnswer reads answers back through
 * the adapter.
 */
package com.weldano.sunmobile.examine;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.base.app.BaseFragment;
import com.weldano.sunmobile.examine.adapter.ExamineTestAnswerAdapter;
import com.weldano.sunmobile.model.app.examine.ExamineChopOptionEntity;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionEntity;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.widget.MerchantWebView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 试题解析界面
 */
public class ExamineTestAnswerFragment extends BaseFragment {
    @BindView(R.id.lv_content_examine)
    ListView mLvContentExamine;
    private ExamineQuestionEntity mQuestionEntity;
    // 选项列表实体
    ArrayList<ExamineChopOptionEntity> mChopOptionList;
    // 适配器
    private ExamineTestAnswerAdapter mAdapter;
    // 答案是否可编辑
    private boolean isTest;
    // 是不是显示解析
    private boolean isShowAnswer;
    // 是不是调研
    private boolean isSurvey;

    /**
     * Stores the question and the three flags under fixed keys that initData reads back.
     */
    public static ExamineTestAnswerFragment newInstance(ExamineQuestionEntity questionEntity, boolean isShowAnswer, boolean isTest, boolean isSurvey) {
        ExamineTestAnswerFragment fragment = new ExamineTestAnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ExamineQuestionEntity", questionEntity);
        bundle.putBoolean("isShowAnswer", isShowAnswer);
        bundle.putBoolean("isTest", isTest);
        bundle.putBoolean("isSurvey", isSurvey);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.examine_frag_test_answer;
    }

    /**
     * Called from lazyLoad before initData; a divider height of zero makes header, options and
     * footers sit flush.
     */
    @Override
    public void initWidget() {
        showContent();
        mLvContentExamine.setDividerHeight(0);
    }

    @Override
    protected void lazyLoad() {
        try {
            // Setup runs at most once: isInitView is cleared before the work, so later lazyLoad
            // calls skip it. The widgets are prepared before initData, which adds the header to
            // the list.
            if (mView != null && isInitView) {
                isInitView = false;
                initWidget();
                getProgressDialog();
                initData();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        Serializable mQuestionEntity = bundle.getSerializable("ExamineQuestionEntity");
        // Each flag defaults to true when its key is absent, so a fragment built without
        // newInstance shows answers, allows editing and acts as a survey.
        isShowAnswer = bundle.getBoolean("isShowAnswer", true);
        isTest = bundle.getBoolean("isTest", true);
        isSurvey = bundle.getBoolean("isSurvey", true);
        // When the argument is missing or of another type, nothing is built: mAdapter stays null
        // and the list gets no header and no adapter.
        if (mQuestionEntity instanceof ExamineQuestionEntity) {
            this.mQuestionEntity = (ExamineQuestionEntity) mQuestionEntity;
            // The adapter starts with this empty list. The handler fills it only after setAdapter,
            // then calls notifyDataSetChanged to refresh the rows.
            mChopOptionList = new ArrayList<>();
            mAdapter = new ExamineTestAnswerAdapter(this, mChopOptionList, this.mQuestionEntity, isSurvey);
            mAdapter.setEditAnswer(isTest);
            mLvContentExamine.addHeaderView(getTestTitleView());
        }
    }

    /**
     * The handler uses the looper of the thread that created it, so message 1 runs after the
     * current call returns and the header is already in the list. Footers are added before
     * setAdapter, with the fill-in box above the correct answer. The null check skips this work
     * once the list view has been released.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (1 == msg.what && mLvContentExamine != null) {
                if ("Q".equals(mQuestionEntity.getQuestionType())) {
                    // 如果是填空题，添加填空的底部
                    mLvContentExamine.addFooterView(getWordOption());
                }
                if (isShowAnswer) {
                    //添加正确答案的底部
                    mLvContentExamine.addFooterView(getShowTrueAnswer());
                }
                mLvContentExamine.setAdapter(mAdapter);
                // 添加适配数据
                mChopOptionList.addAll(mQuestionEntity.getChopOptionList());
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    /**
     * Kept so onVisible and onInvisible can resume and pause the title web view; it is null until
     * the header is built.
     */
    TestTitleViewHolder viewHolder;

    private View getTestTitleView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.examine_test_header, null, false);
        viewHolder = new TestTitleViewHolder(view);
        // This only queues the work; the handler runs after this method has finished filling the
        // header.
        handler.sendEmptyMessage(1);

        if (isShowAnswer) {
            // 显示这题的对错情况
            viewHolder.ivTestStatus.setVisibility(View.VISIBLE);
            viewHolder.ivTestStatus.setSelected(mQuestionEntity.isQuestionCorrect());
        }
        // 设置试题题目
        viewHolder.csvTestTitle.loadHtml(mQuestionEntity.getQuestionText());
        return view;
    }

    /**
     * 当界面变成可见的时候执行此方法
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        // These checks cover visibility changes that happen before initData has built the header.
        if (null != viewHolder && null != viewHolder.csvTestTitle) {
            viewHolder.csvTestTitle.onResume();
        }
        // 填空行在页面不可见时绑定的没有输入监听, 可见时重新绑定
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 当界面变成不可见的时候执行此方法
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (null != viewHolder && null != viewHolder.csvTestTitle) {
            viewHolder.csvTestTitle.onPause();
        }
    }

    private View getWordOption() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.examine_exam_word, null, false);
        WordViewHolder wordViewHolder = new WordViewHolder(view);
        if (isTest) {
            // 如果可编辑，回显并记录用户填写的答案
            final ArrayList<Object> userAnswer = mQuestionEntity.getUserAnswer();
            // An empty list leaves the box blank; only the first stored answer is shown.
            if (userAnswer.size() > 0) {
                wordViewHolder.etTestWord.setText(userAnswer.get(0).toString());
            }
            wordViewHolder.etTestWord.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Each change replaces the list's contents with the whole current text. After
                    // any edit the list holds exactly one entry, which is an empty string when the
                    // box is cleared.
                    userAnswer.clear();
                    userAnswer.add(editable.toString());
                    MyLog.e("文字体的答案：" + editable.toString());
                }
            });
        } else {
            // 如果不可编辑，只显示用户的答案
            wordViewHolder.etTestWord.setText(mQuestionEntity.getUserAnswerText());
            wordViewHolder.etTestWord.setFocusable(false);
        }
        return view;
    }

    static class WordViewHolder {
        @BindView(R.id.et_test_qaetid)
        EditText etTestWord;

        WordViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private View getShowTrueAnswer() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.examine_test_footer, null, false);
        TrueAnswerViewHolder trueAnswerViewHolder = new TrueAnswerViewHolder(view);
        String answer = mQuestionEntity.getTrueAnswer();
        String trueAnswer = getResources().getString(R.string.examine_answer_true, answer);
        SpannableString spannableString = new SpannableString(trueAnswer);
        // The split assumes the formatted text ends with the answer. For a ten-character text
        // ending in a two-character answer, positions 0 to 8 get COLOR_323232 and positions 8 to
        // 10 get COLOR_666666.
        spannableString.setSpan(new ForegroundColorSpan(ColorArgbConstants.COLOR_323232), 0, trueAnswer.length() - answer.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ColorArgbConstants.COLOR_666666), trueAnswer.length() - answer.length(), trueAnswer.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        trueAnswerViewHolder.tvTestTrueAnswer.setText(spannableString);
        return view;
    }

    static class TestTitleViewHolder {
        @BindView(R.id.csv_test_title)
        MerchantWebView csvTestTitle;
        @BindView(R.id.iv_test_status)
        ImageView ivTestStatus;

        TestTitleViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class TrueAnswerViewHolder {
        @BindView(R.id.tv_test_true_answer)
        TextView tvTestTrueAnswer;

        TrueAnswerViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //返回用户答案
    public ArrayList<Object> getSaveUserAnswer() {
        // Returns null when no adapter exists, that is, before initData has run or when the
        // question argument was missing.
        if (mAdapter != null) {
            return mAdapter.getSaveUserAnswerList();
        }
        return null;
    }

    @Override
    public void onWidgetClick(View view) {
    }

}
