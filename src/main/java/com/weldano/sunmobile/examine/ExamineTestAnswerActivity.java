/*
 * Runs one answering session for an exam, a survey or a training paper. It reads the start
 * parameters and the question paper from the launching Intent and flattens the paper's categories
 * into one numbered question list. That list is shown in a ViewPager with previous and next
 * buttons and a "current of total" counter, all kept in step by the 1-based mIndex. With a time
 * limit, a countdown submits on expiry; otherwise the top-right action asks for confirmation,
 * sends the answers through ExamineActionImpl, posts an ExamineUpdateData event and finishes. The
 * counter button opens a result/search screen, and the index it returns moves the pager.
 */
package com.weldano.sunmobile.examine;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.AppPopupWindow;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.examine.ExamineActionImpl;
import com.weldano.sunmobile.examine.adapter.ExamineTestAnswerPagerAdapter;
import com.weldano.sunmobile.model.api.ExamineQuestionResultApiResponse;
import com.weldano.sunmobile.model.api.ExamineSaveTestApiResponse;
import com.weldano.sunmobile.model.api.ExamineSurveySaveApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestAnswerApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineCategoryEntity;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionEntity;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionResultEntity;
import com.weldano.sunmobile.model.app.examine.ExamineResultEntity;
import com.weldano.sunmobile.model.app.examine.ExamineStartTestEntity;
import com.weldano.sunmobile.model.app.examine.ExamineSurveyEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.KeyBoardUtils;
import com.weldano.sunmobile.utils.eventbus.ExamineUpdateData;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.AnticlockwiseChronometer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ExamineTestAnswerActivity extends BaseActivityWithTop {

    public static final String TAG = "ExamineTestAnswerActivity";

    /**
     * Request code passed to startActivityForResult for the search screen, and also the result
     * code that onActivityResult expects back before it reads "testIndex".
     */
    public static final int RESULT_STATE_CODE = 0x7d1;

    AnticlockwiseChronometer mChronometerExamineTime;
    ViewPager mVpContentTest;
    TextView mBtnExamineLast;
    TextView mBtnExamineCurrentItem;
    TextView mBtnExamineNext;

    /**
     * Created lazily on the first submit tap and then reused, so its listener is set only once.
     */
    private AppPopupWindow mSubmitPopup2;

    private int position = -1; // 记录进入考试或者调查答卷的位置
    private boolean isTest;
    /**
     * Set while a result-list request is in flight so that further taps on the counter start no
     * second request; both callbacks clear it.
     */
    private boolean isTwiceRequest;
    private int mActTestHistoryId;  // 考试历史ID

    private ExamineSurveyEntity mStartSurveyEntity; // 启示调查问卷参数
    private ExamineStartTestEntity mStartTestEntity; // 启示考试参数
    private ExamineTestAnswerApiResponse mTestAnswerEntity; // 考试题目
    /**
     * Per-question correctness list handed to the search screen; rebuilt on each open in test
     * mode, otherwise fetched once from the server and then cached here.
     */
    private ExamineQuestionResultApiResponse mTestCountQuestion;

    /**
     * 1-based, while ViewPager positions are 0-based, so the shown page is always mIndex - 1.
     */
    private int mIndex = 1; // 当前位置
    private int mTestTotalCount = 0; // 考题总数量
    private boolean isTrain;

    private boolean isSurvey;
    private ExamineTestAnswerPagerAdapter mAdapter;

    /**
     * Colour spans for the counter text (current number, then total) and for the unanswered count
     * in the confirmation message; they are re-attached whenever that text is rebuilt.
     */
    private ForegroundColorSpan mCurrentColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_46BC62);
    private ForegroundColorSpan mTotalColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_999999);
    private ForegroundColorSpan mNotlColorSpan = new ForegroundColorSpan(ColorArgbConstants.COLOR_EE524D);

    /**
     * Guards the popup's confirm button: set once a submit call is made and cleared in each
     * callback, so repeated taps while a request is pending send nothing.
     */
    private boolean isStartSubmit;

    /**
     * Questions from all categories in category order; filled in initIntentParam and shared with
     * the pager adapter and getQuestionResultList.
     */
    private ArrayList<ExamineQuestionEntity> mExamineQuestionList;

    @Override
    public void initWidget() {
    }

    @Override
    public void initData() {
        // Fills every field used below; if the Intent carried no paper, mTestAnswerEntity stays
        // null and the screen is left without adapter or listeners.
        initIntentParam();
        if(mTestAnswerEntity == null){
            return;
        }
        setTopRight1Visible(true);
        setTopRight1Text(R.string.ask_quesiton_submit);
        // This later call decides visibility, so the submit action shows only for tests.
        setTopRight1Visible(isTest);
        // 设置倒计时或顺计时
        if(isAnticlockwise()){
            mChronometerExamineTime.setVisibility(View.VISIBLE);
            // The answer time is multiplied by 60 before it is passed on, e.g. 30 becomes 1800.
            mChronometerExamineTime.initTime(mStartTestEntity.getAnswerTime() * 60); // 测试总时长
            mChronometerExamineTime.setTimerColor(R.color.color_E73119, 300L); // 字体颜色变化
            // 倒计时 执行完成监听
            mChronometerExamineTime.setOnTimeCompleteListener(new AnticlockwiseChronometer.OnTimeCompleteListener() {
                @Override
                public void onTimeComplete() {
                    MyLog.i(TAG, "倒计时已完成");
                    submitAnswer();
                }
            });
        }else{
            mChronometerExamineTime.setVisibility(View.GONE);
        }
        // Answers are shown only when the paper's history entity allows it and the session is not
        // training; training always hides them.
        boolean isDisplayAnswer = false;
        if(mTestAnswerEntity.getTestHistoryEntity() != null){
            isDisplayAnswer = mTestAnswerEntity.getTestHistoryEntity().isDisplayAnswer();
        }
        if(isTrain){
            isDisplayAnswer = false;
        }
        mAdapter = new ExamineTestAnswerPagerAdapter(getSupportFragmentManager(), mExamineQuestionList, isDisplayAnswer, isTest, isSurvey);
        mVpContentTest.setAdapter(mAdapter);
        // Sets the off-screen limit to the question count so the ViewPager keeps every page alive
        // instead of destroying distant ones.
        mVpContentTest.setOffscreenPageLimit(mExamineQuestionList.size());
        // Passing true also moves the pager to mIndex - 1, so a "testIndex" extra opens the paper
        // at that question.
        updateCurrentItem(true);
        mVpContentTest.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swipes report 0-based positions; passing false avoids calling setCurrentItem
                // again for the page already shown.
                mIndex = position + 1;
                updateCurrentItem(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // All three buttons are handled in onWidgetClick.
        mBtnExamineLast.setOnClickListener(this);
        mBtnExamineNext.setOnClickListener(this);
        mBtnExamineCurrentItem.setOnClickListener(this);
    }

    @Override
    protected ITopClickListener getTopRight1Listener() {
        return new ITopClickListener() {
            @Override
            public void onTopClickListener() {
                KeyBoardUtils.closeKeybord(ExamineTestAnswerActivity.this);
                // The returned count is compared with the total: equal shows the plain
                // confirmation, otherwise the difference (e.g. 20 total and 17 returned gives 3)
                // is inserted into the second message.
                int countInt = mAdapter.getUserAnswerParam();
                if(mSubmitPopup2 == null){
                    AppPopupWindow.OnClickPopupListener listener = new AppPopupWindow.OnClickPopupListener() {
                        @Override
                        public void onCancelClick(View v) {
                            mSubmitPopup2.dismiss();
                        }

                        @Override
                        public void onSureClick(View v, String... params) {
                            // Only the first confirm tap while no request is pending submits;
                            // surveys and exams go to different endpoints.
                            if(!isStartSubmit){
                                if(isSurvey){
                                    submitSurveyAnswer();
                                }else{
                                    submitAnswer();
                                }
                                isStartSubmit = true;
                            }
                        }
                    };
                    mSubmitPopup2 = new AppPopupWindow();
                    mSubmitPopup2.setListener(listener);
                }
                if(countInt == mTestTotalCount){
                    mSubmitPopup2.showJudgeTextPopupContent(getWindow(), R.string.dialog_examine_submit);
                }else{
                    String countNot = Integer.toString(mTestTotalCount - countInt);
                    String string = getString(R.string.dialog_examine_no_submit, countNot);
                    SpannableString spannableString = new SpannableString(string);
                    // The difference is coloured from offset 3 for as many characters as it has,
                    // e.g. "3" covers offsets 3 to 4, so each translation of that resource must
                    // place the number at offset 3.
                    spannableString.setSpan(mNotlColorSpan, 3, 3 + countNot.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    mSubmitPopup2.showJudgeTextPopupContent(getWindow(), spannableString);
                }
            }
        };
    }

    /**
     * 提交调查答卷
     */
    private void submitSurveyAnswer(){
        // Sends the survey answers together with the survey's test and questionnaire ids and the
        // paper's start timestamp.
        Map<String, String> paramsSubmit = mTestAnswerEntity.getSubmitParams();
        // 提交调查问卷
        if(mTestAnswerEntity != null && mStartSurveyEntity != null) {
            showProgressDialog(R.string.alert_save_answer);
            new ExamineActionImpl(getApplicationContext()).saveSurveySubmit(mStartSurveyEntity.getTestId(), mStartSurveyEntity.getQnId(), mTestAnswerEntity.getStartTimestamp(),
                    paramsSubmit, new IApiCallbackListener<ExamineSurveySaveApiResponse>() {
                        @Override
                        public void onSuccess(ExamineSurveySaveApiResponse object) {
                            dismissDialog();
                            // On code 0 the list screen is told, via the stored position, the
                            // returned history id and status "C", to update that entry, and the
                            // screen closes; any other code keeps it open and re-enables the
                            // confirm button.
                            if(object.getCode() == 0) {
                                EventBus.getDefault().post(new ExamineUpdateData(position, object.getActTestHistoryId(), "C"));
                                ToastUtil.showToast(getApplicationContext(), R.string.hint_examine_submit);
                                finish();
                            }
                            isStartSubmit = false;
                        }

                        @Override
                        public void onFailure(String code, String error) {
                            dismissDialog();
                            isStartSubmit = false;
                        }
                    });
        }
    }
    /**
     * 提交答卷
     */
    private void submitAnswer(){
        // Its return value is discarded; the call is made only for whatever it does to the answers
        // before getSubmitParams is read.
        mAdapter.getUserAnswerParam();
        Map<String, String> paramsSubmit = mTestAnswerEntity.getSubmitParams();
        // 提交考试
        if(mTestAnswerEntity != null && mStartTestEntity != null) {
            showProgressDialog(R.string.alert_save_answer);
            new ExamineActionImpl(getApplicationContext()).saveSubmit(mStartTestEntity.getExamActivityId(), mStartTestEntity.getModuleId(), mStartTestEntity.getActTestAttId(), mStartTestEntity.getActTestHistoryId(),
                    mStartTestEntity.getStartTimestamp(), paramsSubmit, new IApiCallbackListener<ExamineSaveTestApiResponse>() {
                        @Override
                        public void onSuccess(ExamineSaveTestApiResponse object) {
                            dismissDialog();
                            if(object.getCode() == 0){
                                ExamineResultEntity examResultEntity = object.getExamResultEntity();
                                if(examResultEntity != null) {
                                    // Training results are posted as an event with the history id
                                    // and status; other exams open the history screen for that
                                    // module and attempt and post an empty update event.
                                    if(isTrain){
                                        EventBus.getDefault().post(new ExamineUpdateData(examResultEntity.getActTestHistoryId(), examResultEntity.getExamStatus()));
                                    }else{
                                        Intent mHistoryIntent = new Intent(getApplicationContext(), ExamineTestHistoryActivity.class);
                                        mHistoryIntent.putExtra("moduleId", examResultEntity.getModuleId());
                                        mHistoryIntent.putExtra("actTestAttId", examResultEntity.getActTestAttId());
                                        startActivity(mHistoryIntent);
                                        EventBus.getDefault().post(new ExamineUpdateData());
                                    }
                                    ToastUtil.showToast(getApplicationContext(), R.string.hint_examine_submit);
                                    // Reached only when the response carries a result entity; a
                                    // code-0 response without one leaves the screen open.
                                    finish();
                                }
                            }
                            isStartSubmit = false;
                        }

                        @Override
                        public void onFailure(String code, String error) {
                            dismissDialog();
                            isStartSubmit = false;
                        }
                    });
        }
    }

    private void updateCurrentItem(boolean isItem) {
        // Does nothing on an empty paper or when mIndex is past the total, e.g. a "testIndex" of
        // 25 on a 20-question paper.
        if(mTestTotalCount > 0 && mTestTotalCount >= mIndex) {
            setTopTitle(mIndex - 1);
            if(isItem){
                mVpContentTest.setCurrentItem(mIndex - 1);
            }
            setBottomBtnStatus();
        }
    }

    /**
     *  设置头部标题
     * @param index
     */
    private void setTopTitle(int index) {
        // Out-of-range indexes are ignored; a null category title shows as an empty title.
        if (index < 0 || index >= mTestTotalCount)
            return;
        String rightName = mExamineQuestionList.get(index).getCategoryTitle();
        setTopBarTitle(rightName == null ? "" : rightName);
    }

    private void initIntentParam(){
        Intent mIntent = getIntent();
        // Defaults: test on, survey and training off, position -1, history id 0, and a 0 history
        // id disables the result-list request.
        isTest = mIntent.getBooleanExtra("isTest", true);
        isSurvey = mIntent.getBooleanExtra("isSurvey", false);
        isTrain = mIntent.getBooleanExtra("isTrain", false);
        position = mIntent.getIntExtra("position", -1);
        mActTestHistoryId = mIntent.getIntExtra("actTestHistoryId", 0);
        // The content extra is either exam start parameters or survey parameters; its type decides
        // which field is set, the other stays null, and that decides which submit path can send
        // anything.
        Serializable contentExtra = mIntent.getSerializableExtra(AppConstants.ACTIVITY_CONTENT);
        if(contentExtra != null && contentExtra instanceof ExamineStartTestEntity){
            mStartTestEntity = (ExamineStartTestEntity) contentExtra;
        }else if(contentExtra != null && contentExtra instanceof ExamineSurveyEntity){
            mStartSurveyEntity = (ExamineSurveyEntity) contentExtra;
        }
        // 考试题目
        Serializable subjectExtra = mIntent.getSerializableExtra("testAnswer");
        if(subjectExtra != null && subjectExtra instanceof ExamineTestAnswerApiResponse){
            mTestAnswerEntity = (ExamineTestAnswerApiResponse) subjectExtra;
            mExamineQuestionList = new ArrayList<>();
            List<ExamineCategoryEntity> list = mTestAnswerEntity.getCategoryList();
            if(list != null){
                int questionCount = 0;
                for (ExamineCategoryEntity entity : list){
                    if(entity != null && entity.getQuestionList() != null){
                        String categoryTitle = entity.getCategoryTitle();
                        for (ExamineQuestionEntity questionEntity : entity.getQuestionList()){
                            // Numbers run 0-based across all categories, not per category; e.g.
                            // categories of 3 and 2 questions give 0-2 and 3-4, each tagged with
                            // its category title for the top bar.
                            questionEntity.setNumberTest(questionCount);
                            questionEntity.setCategoryTitle(categoryTitle);
                            mExamineQuestionList.add(questionEntity);
                            questionCount++;
                        }
                    }
                }
            }
            mTestTotalCount = mExamineQuestionList.size();
            MyLog.i("试卷一共有" + mTestTotalCount + "题");
        }
        // Applied later by updateCurrentItem(true) in initData.
        mIndex = mIntent.getIntExtra("testIndex", 1);
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()){
            case R.id.btn_examine_last:
                KeyBoardUtils.closeKeybord(this);
                // Previous stops at the first question and Next at the last; both move the pager
                // through updateCurrentItem(true).
                if((mIndex - 1) < 1){
                    return;
                }
                mIndex -= 1;
                updateCurrentItem(true);
                break;
            case R.id.btn_examine_next:
                KeyBoardUtils.closeKeybord(this);
                if((mIndex + 1) > mTestTotalCount){
                    return;
                }
                mIndex += 1;
                updateCurrentItem(true);
                break;

            case R.id.btn_examine_current_item:
                KeyBoardUtils.closeKeybord(this);
                jumpTestSearch();
                break;
        }
    }

    /**
     * 请求ID查询
     */
    private void jumpTestSearch(){
        // In test mode the correctness list is rebuilt from the current pages on every open;
        // otherwise it is fetched once and then reused from mTestCountQuestion.
        if(isTest){
            if(mTestCountQuestion == null){
                mTestCountQuestion = new ExamineQuestionResultApiResponse();
            }
            mAdapter.getUserAnswerParam();
            mTestCountQuestion.setQuestionResultList(getQuestionResultList());
            jumpIntentTestResult();
        }else{
            if(mTestCountQuestion == null){
                requestQuestionResultList();
            }else{
                jumpIntentTestResult();
            }
        }
    }

    private void jumpIntentTestResult(){
        // Nothing opens while no list is available, e.g. when the fetch was skipped or failed.
        if(mTestCountQuestion == null){
            return;
        }
        Intent mSearchIntent = new Intent(getApplicationContext(), ExamineTestSearchActivity.class);
        mSearchIntent.putExtra("ExamineQuestionResultApiResponse", mTestCountQuestion);
        startActivityForResult(mSearchIntent, RESULT_STATE_CODE);
    }

    private ArrayList<ExamineQuestionResultEntity> getQuestionResultList() {
        ArrayList<ExamineQuestionResultEntity> list = new ArrayList<>();
        for (ExamineQuestionEntity entity : mExamineQuestionList){
            ExamineQuestionResultEntity resultEntity = new ExamineQuestionResultEntity();
            // One entry per question in paper order, with correctness stored as 1 or 0 next to the
            // question id.
            resultEntity.setIsCorrect(entity.isQuestionCorrect() ? 1 : 0);
            resultEntity.setQuestionId(entity.getQuestionId());
            list.add(resultEntity);
        }
        return list;
    }
    /**
     * 请求试卷结果列表
     */
    private void requestQuestionResultList(){
        // Requests only with a non-zero history id and no pending request; a success with a
        // non-zero code leaves mTestCountQuestion null, so the next tap tries again.
        if(mActTestHistoryId != 0 && !isTwiceRequest){
            isTwiceRequest = true;
            showProgressDialog(R.string.alert_load_ing);
            new ExamineActionImpl(getApplicationContext()).getTestResultList(isTrain, mActTestHistoryId, new IApiCallbackListener<ExamineQuestionResultApiResponse>() {
                @Override
                public void onSuccess(ExamineQuestionResultApiResponse object) {
                    isTwiceRequest = false;
                    if(object.getCode() == 0){
                        mTestCountQuestion = object;
                        jumpIntentTestResult();
                    }
                    dismissDialog();
                }

                @Override
                public void onFailure(String code, String error) {
                    isTwiceRequest = false;
                    dismissDialog();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The chronometer is resumed only when a countdown is in use; onDestroy pauses it under
        // the same condition.
        if(isAnticlockwise()) {
            mChronometerExamineTime.onResume();
        }
    }

    /**
     * 当前是否为倒计时
     * @return true：是，false：否
     */
    private boolean isAnticlockwise(){
        // A countdown applies only to tests that have exam start parameters and a positive answer
        // time.
        if(isTest && mStartTestEntity != null && mStartTestEntity.getAnswerTime() > 0){
            return true;
        }
        return false;
    }

    /**
     * 设置底部按钮状态
     */
    private void setBottomBtnStatus(){
        // Selected state marks the ends: Previous at question 1 and Next at the last; with a
        // single question both are selected.
        mBtnExamineLast.setSelected(mIndex == 1);
        mBtnExamineNext.setSelected(mIndex == mTestTotalCount);
        String currentRight = Integer.toString(mIndex);
        String string = getString(R.string.examine_btn_current_item, currentRight, Integer.toString(mTestTotalCount));
        SpannableString rightSpannableString = new SpannableString(string);
        // The current number is coloured up to its own length and the rest of the text in the
        // total colour, so the format string must begin with the current number; e.g. 12 of 20
        // colours the first two characters.
        rightSpannableString.setSpan(mCurrentColorSpan, 0, currentRight.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        rightSpannableString.setSpan(mTotalColorSpan, currentRight.length(), string.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mBtnExamineCurrentItem.setText(rightSpannableString);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results sent back with RESULT_STATE_CODE and data move the pager; the chosen
        // 1-based "testIndex" becomes page index - 1, and the page listener refreshes title and
        // counter when the page changes.
        if(resultCode == RESULT_STATE_CODE && data != null){
            int index = data.getIntExtra("testIndex", 1);
            if(index >= 1 && mIndex <= mTestTotalCount){
                mVpContentTest.setCurrentItem(index - 1);
                mIndex = index;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs each key event and then leaves handling to the default.
        MyLog.e("keyCode = " + keyCode + "  event" + event.getAction());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_test_answer;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_right;
    }

    @Override
    protected void onDestroy() {
        // An empty update event is posted on every exit, including after a submission that already
        // posted one.
        EventBus.getDefault().post(new ExamineUpdateData());
        if(isAnticlockwise()) {
            mChronometerExamineTime.onPause();
        }
        super.onDestroy();
    }
}
