/*
 * Shows the user's exam attempt history as a paged list under a header that summarises the final
 * score, whether it passed, and the scoring policy. requestData asks the action object for one
 * page of history using the module and attempt ids from the intent. The page number lives on that
 * action object: onRefresh resets it to 1, onLoadMore increments it, and a failed request rolls it
 * back. initHeader starts a ring animation in which the Handler runs ProgressRunnable every 20 ms,
 * ProgressRunnable posts an EventBus event, and onUpdateProgressEventMain draws it and schedules
 * the next tick. Tapping a submitted row that is not being assessed fetches its answers and opens
 * the answer screen.
 */
package com.weldano.sunmobile.examine;

import android.content.Intent;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTopList;
import com.weldano.sunmobile.core.examine.ExamineActionImpl;
import com.weldano.sunmobile.examine.adapter.ExamineTestHistoryAdapter;
import com.weldano.sunmobile.model.api.ExamineTestAnswerApiResponse;
import com.weldano.sunmobile.model.api.ExamineTestHistoryApiResponse;
import com.weldano.sunmobile.model.app.examine.ExamineResultEntity;
import com.weldano.sunmobile.model.app.examine.ExamineResultHistoryEntity;
import com.weldano.sunmobile.utils.ColorArgbConstants;
import com.weldano.sunmobile.utils.eventbus.ExamineProgressEvent;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.RingProgressBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试记录界面
 */
public class ExamineTestHistoryActivity extends BaseActivityWithTopList implements AdapterView.OnItemClickListener {

    /**
     * These four header views are assigned by ExamineTestHistoryActivity_ViewBinding and set back
     * to null when it unbinds.
     */
    TextView tvScoreType;
    TextView tvFinalScore;
    TextView tvHintScore;
    RingProgressBar pbTestScore;

    private ExamineActionImpl mActionImpl;
    private ExamineTestHistoryAdapter mAdapter;
    private List<ExamineResultHistoryEntity> mHistoryList;
    /**
     * The score shown in the header; setFinalScore redraws it each time the ring animation crosses
     * the pass mark.
     */
    private double mFinalScore;
    /**
     * Passing score as a percentage of full marks; the ring turns green from this progress value
     * onwards.
     */
    private int mPassProgress;
    /**
     * Animation counter shared by ProgressRunnable, which advances it, and
     * onUpdateProgressEventMain, which checks it against mTotalProgress.
     */
    private int mCurrentProgress;
    /**
     * Final score as a whole percentage of full marks, where the ring animation stops.
     */
    private int mTotalProgress;
    private ProgressRunnable mRunnable;

    /**
     * 从外部获取
     */
    private int mModuleId = -1;
    /**
     * -1 means the intent had no such extra; requestData only gives up when both ids are -1.
     */
    private int mActTestAttId = -1;
    /**
     * 用于刷新加载更多
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.examine_act_history;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initData() {

        //注册事件订阅
        registerEventBus();

        setTopBarTitle(R.string.examine_history_title);

        // Both ids default to -1 when the starting intent omits them.
        mModuleId = getIntent().getIntExtra("moduleId", -1);
        mActTestAttId = getIntent().getIntExtra("actTestAttId", -1);

        mActionImpl = new ExamineActionImpl(getApplicationContext());
        mHistoryList = new ArrayList<>();
        mAdapter = new ExamineTestHistoryAdapter(getApplicationContext(), mHistoryList);
        mLoadMoreListView.setAdapter(mAdapter);
        mLoadMoreListView.setBackgroundResource(R.color.color_FFFFFF);
        mLoadMoreListView.setOnItemClickListener(this);

        //初始化
        requestData();

    }

    /**
     * 请求数据
     */
    private void requestData() {

        // With neither id there is nothing to query, so the pull-to-refresh indicator is simply
        // stopped.
        if (mModuleId == -1 && mActTestAttId == -1) {
            refreshComplete();
            return;
        }
        showProgressDialog(R.string.alert_load_ing);
        // Snapshot of the page being requested, so the callback knows whether this response
        // replaces the list or extends it.
        page = mActionImpl.page;
        mActionImpl.getTestHistoryList(mModuleId, mActTestAttId,
                new IApiCallbackListener<ExamineTestHistoryApiResponse>() {
                    @Override
                    public void onSuccess(ExamineTestHistoryApiResponse examineTestHistoryApiResponse) {
                        refreshComplete();
                        // A non-zero code leaves the list and header unchanged; the dialog is
                        // still dismissed below.
                        if (examineTestHistoryApiResponse.getCode() == 0) {
                            //判断是否加载
                            if (page == 1) {
                                // The first page replaces earlier rows, so a refresh does not
                                // duplicate entries.
                                mHistoryList.clear();
                                mAdapter.notifyDataSetChanged();
                            }

                            initHeader(examineTestHistoryApiResponse.getExamResultEntity());

                            List<ExamineResultHistoryEntity> historyList = examineTestHistoryApiResponse.getHistoryList();
                            // An empty or null page adds nothing and does not call showContent.
                            if (historyList != null && historyList.size() > 0) {
                                mHistoryList.addAll(historyList);
                                showContent();
                                mAdapter.notifyDataSetChanged();
                            }

                        }
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(String errcode, String errmsg) {
                        dismissDialog();
                        refreshComplete();
                        // Undoes the increment from onLoadMore so the next load-more retries the
                        // same page; page 1 is never decremented.
                        if (mActionImpl.page > 1) {
                            mActionImpl.page--;
                        }
                    }
                });
    }

    //根据返回数据显示HeaderView
    private void initHeader(ExamineResultEntity examineResultEntity) {

        if (examineResultEntity == null)
            return;

        // The score is drawn in the not-passed colour first; the animation recolours it once
        // progress reaches mPassProgress.
        mFinalScore = examineResultEntity.getFinalScore();
        setFinalScore(mFinalScore, false);
        if (mFinalScore >= examineResultEntity.getPassingScore()) {
            tvHintScore.setText(R.string.examine_test_pass);
        } else {
            tvHintScore.setText(R.string.examine_test_not_pass);
        }
        // getScore acts as full marks and divides both percentages, so the ring is neither drawn
        // nor animated when it is 0 or less. Example: final 72 of 80 with passing 60 gives total
        // 72*100/80 = 90 and pass 60*100/80 = 75.
        if (examineResultEntity.getScore() > 0) {
            mTotalProgress = (int) (examineResultEntity.getFinalScore() * 100 /
                    examineResultEntity.getScore());
            mPassProgress = (int) (examineResultEntity.getPassingScore() * 100 /
                    examineResultEntity.getScore());
            pbTestScore.setProgress(0);
            //启动进度动画
            if (mRunnable != null)
                handler.removeCallbacks(mRunnable);
            mCurrentProgress = 0;
            mRunnable = new ProgressRunnable();
            handler.postDelayed(mRunnable, 20);
        }


        String policy = examineResultEntity.getScorePolicy();
        int resTypeId = 0;
        // Maps the one-letter policy codes to labels; any other code leaves the previous label in
        // place because resTypeId stays 0.
        switch (policy) {
            case "F":
                resTypeId = R.string.examine_result_mode_F;
                break;
            case "L":
                resTypeId = R.string.examine_result_mode_L;
                break;
            case "A":
                resTypeId = R.string.examine_result_mode_A;
                break;
            case "M":
                resTypeId = R.string.examine_result_mode_M;
                break;
        }
        if (resTypeId != 0)
            tvScoreType.setText(resTypeId);

    }

    /**
     * 根据是否及格改变显示颜色
     */
    private void setFinalScore(double mFinalScore, boolean isPass) {
        // Two decimals, so 72 becomes "72.00"; its length bounds the large, coloured span.
        String strScore = String.format("%.2f", mFinalScore);
        SpannableString ss = new SpannableString(getString(R.string.examine_final_score, strScore));
        try {
            // The spans cover the first strScore.length() characters, so they mark the number only
            // if the resource string places the score at its start.
            ss.setSpan(new TextAppearanceSpan(getApplicationContext(),
                                    R.style.style_text_size_28sp),
                    0,
                    strScore.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isPass) {
                ss.setSpan(new ForegroundColorSpan(ColorArgbConstants.COLOR_46BC62),
                        0,
                        strScore.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                ss.setSpan(new ForegroundColorSpan(ColorArgbConstants.COLOR_EE524D),
                        0,
                        strScore.length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            // The remainder of the text, from the end of the number to the end, is set at 20sp.
            ss.setSpan(new TextAppearanceSpan(getApplicationContext(),
                                    R.style.style_text_size_20sp),
                    strScore.length(),
                    ss.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvFinalScore.setText(ss, TextView.BufferType.SPANNABLE);
        } catch (Exception e) {
            // A span error is logged and tvFinalScore keeps its earlier text.
            MyLog.e(e);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProgressEventMain(ExamineProgressEvent event) {

        // Stops once the counter passes the total and snaps the ring to the exact value. With
        // total 90, ticks show 2, 4 … 90, then 92 triggers this branch and the ring is set to 90.
        if (mCurrentProgress > mTotalProgress) {
            pbTestScore.setProgress(mTotalProgress);
            handler.removeCallbacks(mRunnable);
        } else {
            pbTestScore.setProgress(event.getProgress());
            if (event.getProgress() >= mPassProgress) {
                // From the pass mark onwards every tick reapplies the green ring colour and
                // rebuilds the score text in green.
                pbTestScore.setCricleProgressColor(ColorArgbConstants.COLOR_46BC62);
                setFinalScore(mFinalScore, true);
            }
            // Schedules the next tick; the chain continues only through this call.
            handler.postDelayed(mRunnable, 20);
        }
        MyLog.a("当前进度：" + event.getProgress() + "  总进度 = " + mTotalProgress);
    }

    /**
     * Created with the looper of the thread that instantiates the activity, so ProgressRunnable
     * runs there.
     */
    Handler handler = new Handler();

    /**
     * 更新进度事件
     */
    class ProgressRunnable implements Runnable {

        //发布者
        private ExamineProgressEvent event = new ExamineProgressEvent(mCurrentProgress);

        @Override
        public void run() {
            // Advances by 2 per 20 ms tick, so reaching 90 takes about 45 ticks.
            mCurrentProgress += 2;
            event.setProgress(mCurrentProgress);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops further progress events reaching this activity after it is
        // destroyed.
        unregisterEventBus();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {


        // Taps on list header rows are ignored; subtracting the header count turns the list
        // position into an index in mHistoryList.
        if (i < mLoadMoreListView.getHeaderViewsCount())
            return;

        ExamineResultHistoryEntity examineResultHistoryEntity = mHistoryList.get(i - mLoadMoreListView.getHeaderViewsCount());

        // Attempts whose status is "ASSESSING" have no answers to show, so only a toast appears.
        if ("ASSESSING".equals(examineResultHistoryEntity.getHistoryStatus())) {
            ToastUtil.showToast(getApplicationContext(), R.string.hint_examine_assessing);
            return;
        }

        // An isSubmit value of 0 likewise only shows a toast.
        if (examineResultHistoryEntity.getIsSubmit() == 0) {
            ToastUtil.showToast(getApplicationContext(), R.string.hint_examine_not_submit);
            return;
        }

        requestTestHasAnswer(examineResultHistoryEntity.getActTestHistoryId());

    }

    /**
     * 请求试题答案接口
     */
    private void requestTestHasAnswer(final int actTestHistoryId) {
        // Fetching answers needs the module id; having only the attempt id is not enough here.
        if (mModuleId == -1)
            return;
        showProgressDialog(R.string.alert_load_ing);

        mActionImpl.getAnswerList(mModuleId, actTestHistoryId,
                new IApiCallbackListener<ExamineTestAnswerApiResponse>() {
                    @Override
                    public void onSuccess(ExamineTestAnswerApiResponse examineTestAnswerApiResponse) {
                        // Only a zero code opens the answer screen; either way the dialog is
                        // closed.
                        if (examineTestAnswerApiResponse.getCode() == 0) {
                            jumpTestAnswer(examineTestAnswerApiResponse, actTestHistoryId);
                        }

                        dismissDialog();
                    }

                    @Override
                    public void onFailure(String errcode, String errmsg) {
                        dismissDialog();
                    }
                });
    }

    /**
     * 跳转答案查看界面
     */
    private void jumpTestAnswer(ExamineTestAnswerApiResponse examineTestAnswerApiResponse, int actTestHistoryId) {

        Intent intent = new Intent(getApplicationContext(), ExamineTestAnswerActivity.class);
        // Passes isTest as false along with the answer response and the attempt id it belongs to.
        intent.putExtra("isTest", false);
        intent.putExtra("testAnswer", examineTestAnswerApiResponse);
        intent.putExtra("actTestHistoryId", actTestHistoryId);
        startActivity(intent);

    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void onRefresh() {
        // Restarts from page 1; requestData then clears the list when the response arrives.
        mActionImpl.page = 1;
        requestData();
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page; onFailure decrements the page again if the request fails.
        mActionImpl.page++;
        requestData();
    }


}
