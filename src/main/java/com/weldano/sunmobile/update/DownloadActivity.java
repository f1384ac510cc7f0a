/*
 * Shows an update prompt, downloads the package at the given address with a progress bar, then
 * offers to hand the file to the system installer. The one confirm button drives every step: it
 * starts the download, retries after an error, and installs once mApkFile is set. The prompt panel
 * and the progress panel swap visibility so only one shows at a time. When the update is forced
 * the cancel button is hidden and back does nothing, and onDestroy cancels the request tagged with
 * this activity.
 */
package com.weldano.sunmobile.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 更新对话框：确认后下载 APK 并显示进度，下载完成后可点“安装”；强制更新时没有取消，返回键无效
 */
public class DownloadActivity extends Activity implements View.OnClickListener {

    /**
     * Dialog views: mLlPopupView holds the text and buttons, mLinearLayout holds mPbDownloadBar,
     * and the code keeps exactly one of these two panels visible.
     */
    TextView mTvTitleDialog;
    TextView mTvContentDialog;
    TextView mTvCancelDialog;
    TextView mTvSureDialog;
    LinearLayout mLlPopupView;
    NumberProgressBar mPbDownloadBar;
    LinearLayout mLinearLayout;

    private Unbinder mUnbinder;
    private String mUrl;
    private String mApp;
    private boolean mForce;
    /**
     * True from the start of a request until onSuccess or onError, so repeated taps on confirm
     * start only one download.
     */
    private boolean mDownloading;
    /**
     * Set only by a successful download; while null the confirm button downloads, and once set it
     * installs.
     */
    private File mApkFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_act_download);
        mUnbinder = ButterKnife.bind(this);
        // With a forced update, neither an outside touch, back nor a cancel button can close the
        // dialog.
        setFinishOnTouchOutside(false);

        Intent intent = getIntent();
        mUrl = intent.getStringExtra(AppUpdater.EXTRA_URL);
        mApp = intent.getStringExtra(AppUpdater.EXTRA_APP);
        mForce = intent.getBooleanExtra(AppUpdater.EXTRA_FORCE, false);
        mTvTitleDialog.setText(intent.getStringExtra(AppUpdater.EXTRA_TITLE));
        mTvContentDialog.setText(intent.getStringExtra(AppUpdater.EXTRA_CONTENT));
        ((TextView) findViewById(R.id.update_tv_description)).setText(intent.getStringExtra(AppUpdater.EXTRA_DESCRIPTION));

        mTvCancelDialog.setVisibility(mForce ? View.GONE : View.VISIBLE);
        mTvCancelDialog.setOnClickListener(this);
        mTvSureDialog.setOnClickListener(this);
        mLlPopupView.setVisibility(View.VISIBLE);
        mLinearLayout.setVisibility(View.GONE);
        // downloadProgress scales progress by 100, so a maximum of 100 means full.
        mPbDownloadBar.setMax(100);
    }

    @Override
    public void onClick(View v) {
        if (v == mTvCancelDialog) {
            finish();
        } else if (v == mTvSureDialog) {
            if (mApkFile != null) {
                install(mApkFile);
            } else {
                download();
            }
        }
    }

    private void download() {
        if (mDownloading) {
            return;
        }
        mDownloading = true;
        mLlPopupView.setVisibility(View.GONE);
        mLinearLayout.setVisibility(View.VISIBLE);
        mPbDownloadBar.setProgress(0);
        OkHttpUtils.get(mUrl)
                .tag(this)
                .execute(new FileCallback(getApkName()) {
                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // The cast truncates, so a progress of 0.427 shows 42.
                        mPbDownloadBar.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        mDownloading = false;
                        mApkFile = file;
                        mPbDownloadBar.setProgress(100);
                        // 下载完成，询问是否安装
                        mLinearLayout.setVisibility(View.GONE);
                        mLlPopupView.setVisibility(View.VISIBLE);
                        mTvContentDialog.setText("下载完成，是否安装？");
                        // onClick now finds mApkFile set, so the same button installs instead of
                        // downloading again.
                        mTvSureDialog.setText("安装");
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        mDownloading = false;
                        Toast.makeText(DownloadActivity.this, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                        mLinearLayout.setVisibility(View.GONE);
                        mLlPopupView.setVisibility(View.VISIBLE);
                        // mApkFile stays null after an error, so the next confirm tap calls
                        // download again.
                        mTvSureDialog.setText("重试");
                    }
                });
    }

    /** 文件名取下载地址的最后一段，不是 .apk 时用应用名 */
    private String getApkName() {
        // A path ending in /files/v2.APK keeps v2.APK because the check lowercases first. A path
        // ending in /get becomes the app name plus .apk, or update.apk when no app name was
        // passed.
        String name = Uri.parse(mUrl).getLastPathSegment();
        if (name != null && name.toLowerCase().endsWith(".apk")) {
            return name;
        }
        return (TextUtils.isEmpty(mApp) ? "update" : mApp) + ".apk";
    }

    private void install(File file) {
        // 直接用文件地址交给安装器
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // When no activity can open the package type, a toast shows the file path instead of
            // crashing.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "无法安装：" + file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // 强制更新不能返回
        if (!mForce) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the request that download tagged with this activity before the views are
        // unbound.
        OkHttpUtils.getInstance().cancelTag(this);
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
