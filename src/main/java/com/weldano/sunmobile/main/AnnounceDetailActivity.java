/*
 * Shows one announcement. initWidget reads the announcement id and list position from the intent,
 * initData creates the AppActionImpl and requests the detail, and the reply fills in the praise
 * and comment counts and the content. A URL ending in .pdf is downloaded to a file and shown in
 * the PDFView, and any other URL is loaded in the web view. Tapping the praise count toggles the
 * praise on the server and locally, tapping the comment count opens PublicCommentActivity, and
 * finish hands the position and entity back to the caller.
 */
package com.weldano.sunmobile.main;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.joanzapata.pdfview.PDFView;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.AnnounceDetailApiResponse;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.home.AnnounceEntity;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.callback.FileCallback;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.DrawableUtil;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;
import com.weldano.sunmobile.utils.widget.CustomWebView;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:公告详情界面
 */
public class AnnounceDetailActivity extends BaseActivityWithTop {

    private AppActionImpl mActionImpl;
    /**
     * Stays -1 when the caller passed no ACTIVITY_TYPE extra, and is returned unchanged in finish.
     */
    private int mPosition = -1;//列表位置
    private AnnounceEntity mAnnounceEntity;//公告对象
    /**
     * Stays -1 when the intent lacks "announceId", which makes requestData return without doing
     * anything.
     */
    private int mAnnounceId = -1;//公告ID

    @BindView(R.id.cwv_content_announce)
    CustomWebView mCwvContentAnnounce;
    @BindView(R.id.tv_praise_include)
    TextView mTvPraiseInclude;
    @BindView(R.id.tv_comment_include)
    TextView mTvCommentInclude;
    @BindView(R.id.pdfView)
    PDFView mPdfView;

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.main_act_announce_detail;
    }

    @Override
    public void initWidget() {
        Intent intent = getIntent();
        mAnnounceId = intent.getIntExtra("announceId", -1);
        mPosition = intent.getIntExtra(AppConstants.ACTIVITY_TYPE, -1);
        //设置标题
        setTopBarTitle(R.string.announce_detail_title);

    }

    @Override
    public void initData() {
        // requestData and praiseOperate both use this field, so it has to be created before the
        // request below.
        mActionImpl = new AppActionImpl(getApplicationContext());

        //设置点击监听
        mTvCommentInclude.setOnClickListener(this);
        // The activity itself is the click listener for both count views.
        mTvPraiseInclude.setOnClickListener(this);

        //请求数据
        requestData();
    }


    /**
     * 请求数据
     */
    private void requestData() {
        // Without an id there is nothing to ask for, so no dialog is shown and the page stays
        // empty.
        if (mAnnounceId == -1) {
            return;
        }
        //显示进度对话框
        showProgressDialog(R.string.alert_load_ing);
        mActionImpl.getAnnounceDetail(mAnnounceId, new IApiCallbackListener<AnnounceDetailApiResponse>() {
            @Override
            public void onSuccess(AnnounceDetailApiResponse response) {
                // Only code 0 stores the entity. Any other code leaves it null and the page empty,
                // but the dialog is still dismissed.
                if (response.getCode() == 0) {
                    mAnnounceEntity = response.getAnnounceEntity();
                    //更新页面
                    updateUI(true);
                }
                //隐藏进度对话框
                dismissDialog();
            }

            @Override
            public void onFailure(String code, String message) {
                //隐藏进度对话框
                dismissDialog();
            }
        });
    }


    /**
     * 更新UI
     */
    private void updateUI(boolean updateContent) {
        // updateContent is true only for the first load. After a praise, false refreshes the
        // counts and icon without downloading or loading the content again.
        if (mAnnounceEntity != null) {
            //设置数据
            mTvCommentInclude.setText(String.valueOf(mAnnounceEntity.getCommentTotal()));
            mTvPraiseInclude.setText(String.valueOf(mAnnounceEntity.getZanTotal()));
            // An alreadyZan of 1 picks the gray icon, and any other value picks the normal one.
            int praiseIcon = mAnnounceEntity.getAlreadyZan() == 1
                    ? R.drawable.study_bottom_zan_gray
                    : R.drawable.study_bottom_zan;
            //设置点赞和评论图标
            DrawableUtil.setControlsDrawable(getApplicationContext(),
                    mTvPraiseInclude, praiseIcon, Gravity.TOP, getResources().getDimensionPixelSize(R.dimen.common_measure_6dp));
            DrawableUtil.setControlsDrawable(getApplicationContext(),
                    mTvCommentInclude, R.drawable.study_bottom_comments, Gravity.TOP, getResources().getDimensionPixelSize(R.dimen.common_measure_6dp));

            /*加载URL*/
            if (updateContent) {
                String mFileName = mAnnounceEntity.getAnnounceUrl();
                if (mFileName.endsWith(".pdf")) {//PDF显示
                    mCwvContentAnnounce.setVisibility(View.GONE);
                    mPdfView.setVisibility(View.VISIBLE);
                    // Only a "resources" prefix is changed: "resources/a.pdf" becomes API_URL +
                    // "resources/a.pdf", while http URLs and any other path are used as given.
                    if (mFileName.startsWith("http") || mFileName.startsWith("resources")) {
                        if (mFileName.startsWith("resources")) {
                            mFileName = ApiConstants.API_URL + mFileName;
                        }
                    }
                    MyLog.e(mFileName);
                    //显示进度对话框
                    showProgressDialog(R.string.loading);
                    OkHttpUtils
                            .get(mFileName)//
                            .tag(this)//
                            .execute(new FileCallback(FileUtils.getFileName(mFileName)) {
                                @Override
                                public void onSuccess(File file, Call call, Response response) {
                                    display(file);
                                    //隐藏进度对话框
                                    dismissDialog();
                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    //隐藏进度对话框
                                    dismissDialog();
                                }

                                @Override
                                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                                }
                            });
                } else {
                    mPdfView.setVisibility(View.GONE);
                    mCwvContentAnnounce.setVisibility(View.VISIBLE);
                    // Non-PDF URLs always get API_URL in front, whatever they start with.
                    mCwvContentAnnounce.loadUrl(ApiConstants.API_URL + mAnnounceEntity.getAnnounceUrl());
                }
            }
        }
    }

    private void display(File file) {
        // mPdfView is null once the binding's unbind has cleared it, so a download that finishes
        // later is ignored. The document opens with defaultPage(1).
        if (file != null && mPdfView != null) {
            mPdfView.fromFile(file)
                    .defaultPage(1)
                    .load();
        }
    }

    @Override
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment_include://评论
                if (mAnnounceEntity != null) {
                    Intent intent = new Intent(getApplicationContext(), PublicCommentActivity.class);
                    intent.putExtra(AppConstants.ACTIVITY_ID, mAnnounceEntity.getAnnounceId());
                    // "I" is the same type string that praiseOperate sends to zan.
                    intent.putExtra(AppConstants.ACTIVITY_TYPE, "I");
                    intent.putExtra(AppConstants.ACTIVITY_TITLE, getString(R.string.announce_comment_title));
                    startActivity(intent);
                }
                break;
            case R.id.tv_praise_include://点赞
                this.praiseOperate();
                break;
        }
    }

    /**
     * 点赞操作
     */
    private void praiseOperate() {
        if (mAnnounceEntity == null) {
            return;
        }
        mActionImpl.zan("I",
                mAnnounceEntity.getAnnounceId(),
                new IActionCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse response, Object... objects) {
                        // Local counts change only on code 0. Example: a total of 5 with
                        // alreadyZan 1 becomes 4 with 0, and a total of 5 with alreadyZan 0
                        // becomes 6 with 1. updateUI(false) then redraws the counts and the icon.
                        if (response.getCode() == 0) {
                            //更新页面数据
                            int mTotal = mAnnounceEntity.getZanTotal();
                            if (mAnnounceEntity.getAlreadyZan() == 1) {
                                mAnnounceEntity.setAlreadyZan(0);
                                mAnnounceEntity.setZanTotal(--mTotal);
                            } else {
                                mAnnounceEntity.setAlreadyZan(1);
                                mAnnounceEntity.setZanTotal(++mTotal);
                            }
                            updateUI(false);
                        }
                    }

                    @Override
                    public void onFailure(String errCode, String msg) {
                        // The server message is shown as a toast only when it is not empty, and
                        // the local state stays as it was.
                        if (!StrUtil.isEmpty(msg)) {
                            ToastUtil.showToast(getApplicationContext(), msg);
                        }
                    }
                });
    }


    /**
     * Always returns AnnounceListActivity.RESULT_STATE_CODE with the position and the possibly
     * updated entity, even when loading failed and the entity is null.
     */
    @Override
    public void finish() {
        final Intent intent = new Intent();
        intent.putExtra(AppConstants.ACTIVITY_TYPE, mPosition);
        intent.putExtra(AppConstants.ACTIVITY_CONTENT, mAnnounceEntity);
        setResult(AnnounceListActivity.RESULT_STATE_CODE, intent);
        super.finish();
    }
}
