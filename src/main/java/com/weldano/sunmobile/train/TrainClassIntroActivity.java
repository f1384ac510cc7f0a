/*
 * Shows a training course's introduction and lets the user enroll in it. initData reads the course
 * id from the intent, creates a TrainActionImpl and requests the course intro. On a zero response
 * code, updateUI fills the views and hands the enroll status to updateEnrollState, which sets the
 * enroll button's text, clickability and visibility. A click on the button opens
 * TrainClassDetailActivity once enrolled, or otherwise sends an enrollment request. A successful
 * enrollment sets isJump, so an ENROLLED status then opens the detail screen and returns the new
 * status to the caller with RESULT_STATE_CODE.
 */
package com.weldano.sunmobile.train;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.train.TrainActionImpl;
import com.weldano.sunmobile.model.api.TrainClassEnrollApiResponse;
import com.weldano.sunmobile.model.api.TrainClassIntroApiResponse;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.DateUtil;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

public class TrainClassIntroActivity extends BaseActivityWithTop {
    @BindView(R.id.iv_train_img)
    ImageView mIvTrainImg;
    @BindView(R.id.tv_name_train)
    TextView mTvNameTrain;
    @BindView(R.id.tv_address_train)
    TextView mTvAddressTrain;
    @BindView(R.id.tv_detail_address_train)
    TextView mTvDetailAddressTrain;
    @BindView(R.id.iv_position_train)
    ImageView mIvPositionTrain;
    @BindView(R.id.tv_number_train)
    TextView mTvNumberTrain;
    /**
     * Bound from id iv_date_train, which the binding casts to TextView.
     */
    @BindView(R.id.iv_date_train)
    TextView mTvDateTrain;
    @BindView(R.id.tv_intro_train)
    TextView mTvIntroTrain;
    @BindView(R.id.tv_enroll_train)
    TextView mTvEnrollTrain;
    private TrainActionImpl mActionImpl;
    /**
     * -1 means no course id was passed in; requestData() then makes no request.
     */
    private int mCourseId = -1;
    /**
     * Set only after an enroll request succeeds; while false, an ENROLLED status from the initial
     * intro load changes the button but does not navigate.
     */
    private boolean isJump = false;

    /**
     * Decides what a click on the enroll button does; set true whenever a status update reports
     * ENROLLED and never reset.
     */
    private boolean isEnrolled;

    @Override
    protected int getLayoutId() {
        return R.layout.train_act_intro;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        setTopBarTitle(R.string.train_intro_title);
    }

    @Override
    public void initData() {
        mCourseId = getIntent().getIntExtra(AppConstants.ACTIVITY_ID, -1);
        mActionImpl = new TrainActionImpl(getApplicationContext());
        requestData();
    }

    private void requestData() {
        if (mCourseId == -1) return;
        mActionImpl.getTrainClassIntro(mCourseId, new IApiCallbackListener<TrainClassIntroApiResponse>() {

            @Override
            public void onSuccess(TrainClassIntroApiResponse response) {
                // Only code 0 fills the views; other codes and both failure callbacks leave the
                // layout as inflated.
                if (response.getCode() == 0) {
                    updateUI(response);
                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

    private void updateUI(TrainClassIntroApiResponse response) {
        // The default course drawable serves as both the placeholder and the error image.
        ImageLoad.getInstance().displayImage(getApplicationContext(), mIvTrainImg, response.getCourseImg()
                , R.drawable.include_course_default, R.drawable.include_course_default);
        mTvNameTrain.setText(response.getCourseName());//课程名
        mTvAddressTrain.setText(response.getCourseAddress());//课程地址
        mTvDetailAddressTrain.setText(response.getCourseAddressDetail());//详细地址
        String enrollStartDate = DateUtil.getStringByFormat(response.getStartDate(), "yyyy-MM-dd");
        String enrollEndDate = DateUtil.getStringByFormat(response.getEndDate(), "yyyy-MM-dd");
        mTvDateTrain.setText(getString(R.string.train_detail_date, enrollStartDate, enrollEndDate));
        mTvIntroTrain.setText(response.getCourseDesc());
        updateEnrollState(response.getEnrollStatus(), response.isCanEnrol());
    }

    private void updateEnrollState(String enrollStatus, boolean canEnrol) {
        // The label is reset first, so a branch that sets no text of its own (for example a null
        // status with canEnrol true) shows the enroll prompt.
        mTvEnrollTrain.setText(R.string.train_immediately_enroll);

        // APPROVING and REJECTED both disable clicks and mark the view selected; they differ only
        // in label.
        if ("APPROVING".equals(enrollStatus)) {
            mTvEnrollTrain.setClickable(false);
            mTvEnrollTrain.setText(R.string.train_immediately_approving);
            mTvEnrollTrain.setSelected(true);
        } else if ("REJECTED".equals(enrollStatus)) {
            mTvEnrollTrain.setClickable(false);
            mTvEnrollTrain.setText(R.string.train_immediately_refused);
            mTvEnrollTrain.setSelected(true);
        } else if ("ENROLLED".equals(enrollStatus)) {
            // Made visible again because the last branch can have set it to GONE on an earlier
            // call.
            mTvEnrollTrain.setVisibility(View.VISIBLE);
            mTvEnrollTrain.setClickable(true);
            mTvEnrollTrain.setText(R.string.train_immediately_enroll_in);
            mTvEnrollTrain.setOnClickListener(this);
            isEnrolled = true;
            // 跳转到课程详情页面
            if (isJump) {
                Intent intent = new Intent(getApplicationContext(), TrainClassDetailActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_ID, mCourseId);
                startActivity(intent);

                // The status goes into this activity's own launch intent, which is returned as
                // result data; that intent also carries the "position" extra the list screen put
                // in when launching.
                getIntent().putExtra("enrollStatus", enrollStatus);
                setResult(TrainClassListActivity.RESULT_STATE_CODE, getIntent());
            }
        } else {
            // Any other status, null included, leaves the button clickable when canEnrol is true
            // and hides it otherwise.
            if (canEnrol) {
                mTvEnrollTrain.setClickable(true);
                mTvEnrollTrain.setOnClickListener(this);
            } else {
                mTvEnrollTrain.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onWidgetClick(View v) {
        if (v.getId() == R.id.tv_enroll_train) {
            if (isEnrolled) {
                Intent intent = new Intent(this, TrainClassDetailActivity.class);
                intent.putExtra(AppConstants.ACTIVITY_ID, mCourseId);
                startActivity(intent);
            } else {
                immediatelyEnroll();
            }
        }
    }

    private void immediatelyEnroll() {
        mActionImpl.getTrainClassEnroll(mCourseId, new IApiCallbackListener<TrainClassEnrollApiResponse>() {
            @Override
            public void onSuccess(TrainClassEnrollApiResponse response) {
                // Code -2 is handled like success: the status is applied and the detail screen
                // opened. Only code 0 with a non-empty codeDesc shows the success toast.
                if (response.getCode() == 0 || response.getCode() == -2) {
                    // 报名状态为已报名时跳转到课程详情页面
                    isJump = true;
                    // canEnrol is passed as true, so a status other than the three named ones
                    // keeps the button clickable instead of hiding it.
                    updateEnrollState(response.getEnrollStatus(), true);

                    if (response.getCode() != -2 && !StrUtil.isEmpty(response.getCodeDesc())) {
                        ToastUtil.showToast(getApplicationContext(), R.string.train_immediately_enroll_success);
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }

}
