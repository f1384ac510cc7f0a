/*
 * Shows the details of one exam module, identified by the "moduleId" intent extra, and drives the
 * single action button from the server's button status. initData loads the detail, and updateUI
 * fills the labels and calls initStatusBtn. initStatusBtn sets the button text and history-button
 * visibility, and attaches the enroll or start-test click handler. Enrolling feeds its returned
 * status back into initStatusBtn. Starting a test chains startTest and getAnswerList before
 * opening the answer screen. An ExamineUpdateData event reloads the whole page, so the
 * subscription must stay registered until onDestroy.
 */
package com.weldano.sunmobile.examine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.examine.ExamineActionImpl;
import com.weldano.sunmobile.model.api.ExamineEnrollApiResponse;
import com.weldano.sunmobile.model.api.ExamineStartTestApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestAnswerApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestDetailApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineDetailEntity;
import com.weldano.sunmobile.model.app.examine.ExamineStartTestEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ExamineUpdateData;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamineTestDetailActivity extends BaseActivityWithTop {

    @BindView(R.id.tv_examine_name)
    TextView mTvExamineName;
    @BindView(R.id.tv_examine_count)
    TextView mTvExamineCount;
    @BindView(R.id.tv_examine_duration)
    TextView mTvExamineDuration;
    @BindView(R.id.tv_examine_total_score)
    TextView mTvExamineTotalScore;
    @BindView(R.id.tv_examine_pass_score)
    TextView mTvExaminePassScore;
    @BindView(R.id.tv_examine_start_time)
    TextView mTvExamineStartTime;
    @BindView(R.id.tv_examine_end_time)
    TextView mTvExamineEndTime;
    @BindView(R.id.tv_examine_target)
    TextView mTvExamineTarget;
    @BindView(R.id.ll_examine_target)
    LinearLayout mLlExamineTarget;
    @BindView(R.id.ll_examine_intro)
    LinearLayout mLlExamineIntro;
    @BindView(R.id.tv_examine_intro)
    TextView mTvExamineIntro;
    @BindView(R.id.v_line_examine)
    View mVLineExamine;
    @BindView(R.id.btn_examine_enroll_again)
    TextView mBtnExamineEnrollAgain;
    @BindView(R.id.tv_examine_blank)
    TextView mTvExamineBlank;
    @BindView(R.id.btn_examine_history)
    TextView mBtnExamineHistory;

    /**
     * Created in initData and shared by every request on this screen.
     */
    private ExamineActionImpl mActionImpl;

    /**
     * 模块id
     */
    private int mModuleId = -1;

    /**
     * 运营活动Id
     */
    private int mExamActivityId = -1;

    /**
     * Last detail loaded by requestData. The enroll callback updates its button status in place,
     * and the history click reads its attempt id.
     */
    private ExamineDetailEntity mExamineDetailEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_test_detail;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.examine_detail_title);
    }

    @Override
    public void initData() {
        // Reads the module id before the request that depends on it is made.
        mModuleId = getIntent().getIntExtra("moduleId", -1);

        mActionImpl = new ExamineActionImpl(getApplicationContext());

        requestData();

        mBtnExamineHistory.setOnClickListener(this);

        // Registered here and unregistered in onDestroy, so reload events are only received while
        // this activity exists.
        registerEventBus();
    }

    private void requestData() {
        // With no module id nothing is requested, so the labels keep their layout defaults.
        if(mModuleId == -1){
            return ;
        }

        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getExamineTestDetail(mModuleId, new IApiCallbackListener<ExamineTestDetailApiResponse>() {

            @Override
            public void onSuccess(ExamineTestDetailApiResponse response) {
                // Only a zero code counts as success; any other code leaves the screen unchanged.
                // In both cases the dialog is still dismissed below.
                if(response.getCode() == 0){
                    mExamineDetailEntity = response.getExamActivityEntity();
                    updateUI(mExamineDetailEntity);
                }

                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissDialog();
            }
        });
    }

    private void updateUI(ExamineDetailEntity examineDetailEntity) {
        if(examineDetailEntity == null){
            return;
        }

        mExamActivityId = examineDetailEntity.getExamActivityId();
        mTvExamineName.setText(examineDetailEntity.getExamActivityName());

        // A remaining-attempt count of exactly 99 is shown as unlimited; any other value, such as
        // 3, is shown as a number through the attemptCounts string.
        if(examineDetailEntity.getRestAttemptCounts() == 99){
            mTvExamineCount.setText(R.string.examine_content_unlimited);
        }else {
            mTvExamineCount.setText(getString(R.string.examine_content_attemptCounts,Integer.toString(examineDetailEntity.getRestAttemptCounts())));
        }

        int answerTime = examineDetailEntity.getAnswerTime();
        // An answer time of 0 is shown as an unlimited duration; otherwise the number, such as 60,
        // is inserted into the duration string.
        if(answerTime == 0){
            mTvExamineDuration.setText(getString(R.string.examine_infinite_duration));
        }else{
            mTvExamineDuration.setText(getString(R.string.examine_test_duration,Integer.toString(answerTime)));
        }

        // Scores are formatted with two decimals in the default locale, so 85.5 becomes "85.50".
        // In locales that use a decimal comma the separator changes.
        mTvExamineTotalScore.setText(getString(R.string.examine_final_score,String.format("%.2f",examineDetailEntity.getScore())));
        mTvExaminePassScore.setText(getString(R.string.examine_final_score,String.format("%.2f",examineDetailEntity.getPassingScore())));

        String examStartDate = examineDetailEntity.getExamStartDate();
        // A missing or empty start date shows "--" instead of being passed to the date formatter.
        String startTime = StrUtil.isEmpty(examStartDate) ? "--" : DateUtil.getStringByFormat(examStartDate,"yyyy-MM-dd HH:mm");
        mTvExamineStartTime.setText(startTime);

        String examEndDate = examineDetailEntity.getExamEndDate();
        String endTime = StrUtil.isEmpty(examEndDate) ? "--" : DateUtil.getStringByFormat(examEndDate,"yyyy-MM-dd HH:mm");
        mTvExamineEndTime.setText(endTime);

        String examObjective = examineDetailEntity.getExamObjective();
        // The objective and intro rows are only made visible here; this method never hides them
        // when a later reload returns empty text.
        if(!StrUtil.isEmpty(examObjective)){
            mLlExamineTarget.setVisibility(View.VISIBLE);
            mTvExamineTarget.setText(examObjective);
        }

        String examDesc = examineDetailEntity.getExamDesc();
        if(!StrUtil.isEmpty(examDesc)){
            mLlExamineIntro.setVisibility(View.VISIBLE);
            mTvExamineIntro.setText(examDesc);
        }

        // Runs last so the button reflects the same response as the labels above.
        initStatusBtn(examineDetailEntity.getButtonStatus());
    }

    private void initStatusBtn(String buttonStatus){
        // A null or empty status leaves the action and history buttons exactly as they were.
        if(StrUtil.isEmpty(buttonStatus)){
            return;
        }

        boolean isShowHistoryBtn = false;

        int btnTextId = -1;
        // Each status picks the button text and whether history is shown. SIGNUP attaches the
        // enroll handler, and STARTTEST and TESTAGIN attach the start-test handler. The approving
        // and assessing states mark the button selected.
        switch (buttonStatus){
            case "SIGNUP"://报名
                btnTextId = R.string.examine_btn_enroll;
                isShowHistoryBtn = false;

                // setOnClickListener replaces any handler attached by an earlier status.
                requestEnrollTest();

                break;
            case "APPROVING"://报名审批中
                btnTextId = R.string.examine_btn_approving;
                isShowHistoryBtn = false;

                mBtnExamineEnrollAgain.setSelected(true);

                break;
            case "ASSESSING"://专家评定中
                btnTextId = R.string.examine_btn_assessing;
                isShowHistoryBtn = false;

                mBtnExamineEnrollAgain.setSelected(true);

                break;
            case "REJECTED"://报名已拒绝
                btnTextId = R.string.examine_btn_rejected;
                isShowHistoryBtn = false;
                break;
            case "STARTTEST"://开始测试
                btnTextId = R.string.examine_btn_start_test;
                isShowHistoryBtn = false;

                requestAccessTest();

                break;
            case "TESTAGIN"://再测试
                isShowHistoryBtn = true;
                btnTextId = R.string.examine_btn_again;

                requestAccessTest();

                break;
            case "ASSESSING_HISTORY"://专家评定中历史
                isShowHistoryBtn = true;
                btnTextId = R.string.examine_btn_assessing;

                mBtnExamineEnrollAgain.setSelected(true);

                break;
            // An unknown status leaves btnTextId at -1, so the button's visibility and text are
            // not touched below.
            default:

                break;
        }

        if(btnTextId != -1){
            mBtnExamineEnrollAgain.setVisibility(View.VISIBLE);
            mBtnExamineEnrollAgain.setText(btnTextId);
        }

        // Showing history reveals the history button and the spacer but leaves the divider line's
        // visibility as it is. Hiding history also hides the divider.
        if(isShowHistoryBtn){
            mBtnExamineHistory.setVisibility(View.VISIBLE);
            mTvExamineBlank.setVisibility(View.VISIBLE);
        }else{
            mTvExamineBlank.setVisibility(View.GONE);
            mBtnExamineHistory.setVisibility(View.GONE);
            mVLineExamine.setVisibility(View.GONE);
        }
    }

    private void requestAccessTest() {
        // The request is made on click, not when the handler is attached, so the module id is
        // checked again at that time.
        mBtnExamineEnrollAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mModuleId == -1){
                    return;
                }

                showProgressDialog(R.string.alert_load_ing);
                mActionImpl.startTest(mModuleId, new IApiCallbackListener<ExamineStartTestApiResponse>() {
                    @Override
                    public void onSuccess(ExamineStartTestApiResponse response) {
                        // A test is allowed only when the code is 0 and the returned entity says
                        // so. Otherwise, the server's tip is toasted if one is present.
                        if(response.getCode() == 0){
                            ExamineStartTestEntity examActivityEntity = response.getExamActivityEntity();
                            if(examActivityEntity != null){
                                if(examActivityEntity.isAllowTest()){
                                    // Starts the second request; the answer screen only opens if
                                    // that request also succeeds.
                                    requestTestAnswer(examActivityEntity);
                                }else{
                                    String tip = examActivityEntity.getTip();
                                    if(!StrUtil.isEmpty(tip)){
                                        ToastUtil.showToast(getApplicationContext(),tip);
                                    }
                                }
                            }
                        }

                        dismissDialog();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        dismissDialog();
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread and reloads the detail, which re-runs updateUI and initStatusBtn
     * with fresh data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgressEventMain(ExamineUpdateData event) {
        requestData();
    }

    /**
     * 考试
     */
    private void requestTestAnswer(final ExamineStartTestEntity examActivityEntity){
        // Returns early without a request when the module id is missing or no start-test entity
        // was given.
        if(mModuleId == -1 || examActivityEntity == null){
            return ;
        }

        mActionImpl.getAnswerList(mModuleId, 0, new IApiCallbackListener<ExamineTestAnswerApiResponse>() {

            @Override
            public void onSuccess(ExamineTestAnswerApiResponse response) {
                if(response.getCode() == 0){
                    // Checks the allow flag again before opening the answer screen.
                    if(examActivityEntity.isAllowTest()){
                        // The answer list response and the start-test entity are passed as intent
                        // extras, so both must be serializable or parcelable. The "isTest" flag is
                        // set to true for the answer screen.
                        Intent intent = new Intent(getApplicationContext(),ExamineTestAnswerActivity.class);
                        intent.putExtra("isTest",true);
                        intent.putExtra("testAnswer",response);
                        intent.putExtra(AppConstants.ACTIVITY_CONTENT,examActivityEntity);
                        startActivity(intent);
                    }
                }

                dismissDialog();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                dismissDialog();
            }
        });
    }

    /**
     * 点击报名
     */
    private void requestEnrollTest() {
        mBtnExamineEnrollAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the activity id set by updateUI, but the enroll request itself is sent
                // with the module id.
                if(mExamActivityId == -1){
                    return;
                }

                mActionImpl.enrollTest(mModuleId, new IApiCallbackListener<ExamineEnrollApiResponse>() {
                    @Override
                    public void onSuccess(ExamineEnrollApiResponse response) {
                        if(response.getCode() == 0){
                            ExamineDetailEntity examActivityEntity = response.getExamActivityEntity();
                            if(examActivityEntity != null){
                                String buttonStatus = examActivityEntity.getButtonStatus();
                                // Writes the new status into the stored detail, then redraws the
                                // button with initStatusBtn. This lets the button change, for
                                // example from SIGNUP to APPROVING, without reloading the page.
                                mExamineDetailEntity.setButtonStatus(buttonStatus);
                                initStatusBtn(buttonStatus);

                                String tip = examActivityEntity.getTip();
                                if(!StrUtil.isEmpty(tip)){
                                    ToastUtil.showToast(getApplicationContext(),tip);
                                }
                            }
                        }
                    }

                    // A failed enroll gives no feedback, and the button keeps its current state.
                    @Override
                    public void onFailure(String errorCode, String errorMsg) {

                    }
                });
            }
        });
    }


    @Override
    public void onWidgetClick(View v) {
        switch (v.getId()){
            case R.id.btn_examine_history:
                Intent intent = new Intent(getApplicationContext(),ExamineTestHistoryActivity.class);
                intent.putExtra("moduleId",mModuleId);
                // Reads the attempt id from the loaded detail, so this depends on requestData
                // having succeeded first.
                intent.putExtra("actTestAttId",mExamineDetailEntity.getActTestAttId());
                startActivity(intent);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, matching the registration in initData.
        unregisterEventBus();
        super.onDestroy();
    }
}
