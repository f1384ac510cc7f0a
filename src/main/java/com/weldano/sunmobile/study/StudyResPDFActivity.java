/*
 * Downloads the PDF named by the "url" intent extra and shows it in a PDFView. initData shows a
 * progress dialog and an animated loading GIF, makes a relative "resources" path absolute, and
 * then checks storage permission. When that permission is missing, onRequestPermissionsResult
 * reruns initData after a grant or closes the screen after a refusal. The download goes through
 * OkHttpUtils tagged with this activity, and on success display loads the saved file.
 */
package com.weldano.sunmobile.study;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.joanzapata.pdfview.PDFView;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.callback.FileCallback;
import com.weldano.sunmobile.utils.PermissionHelper;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.FileUtils;
import com.weldano.sunmobile.utils.util.StrUtil;
import com.weldano.sunmobile.utils.util.ToastUtil;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

public class StudyResPDFActivity extends BaseActivityWithTop {

    PDFView pdfView;
    ImageView mIvStudyLoading;
    LinearLayout mLLStudyLoading;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.study_act_pdf;
    }

    @Override
    public void initWidget() {
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void onWidgetClick(View v) {

    }

    @Override
    public void initData() {
        showProgressDialog(R.string.alert_load_ing);
        url = getIntent().getStringExtra("url");
        // A value that is empty or has no ".pdf" anywhere in it stops here, before any download
        // starts.
        if (StrUtil.isEmpty(url) || !url.contains(".pdf")) {
            return;
        }

        // Only a "resources" prefix changes the value: "resources/a.pdf" becomes
        // ApiConstants.API_URL + "resources/a.pdf", while "http" URLs and anything else pass
        // through unchanged.
        if (url.startsWith("http") || url.startsWith("resources")) {
            if (url.startsWith("resources")) {
                url = ApiConstants.API_URL + url;
            }
        }

        MyLog.e(url);
        mLLStudyLoading.setVisibility(View.VISIBLE);
        // The GIF plays inside mLLStudyLoading, which is shown just above and hidden once the
        // download ends either way.
        Glide.with(this).load("file:///android_asset/webview_loading.gif")
                .asGif()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE) //let's repair the layer of cache for GIF. Yeah, you have to enable it by yourself.
                .into(mIvStudyLoading);

        // Requests storage permission when missing; the load then waits for the user's answer in
        // onRequestPermissionsResult.
        PermissionHelper.verifyStoragePermissions(this);
        boolean isSDPermission = PermissionHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!isSDPermission) {//无SD卡权限
            return;
        }

        OkHttpUtils.get(url)
                .tag(this)
                .execute(new FileCallback(FileUtils.getFileName(url)) {
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        dismissDialog();
                        display(file);// 加载本地文件
                        mLLStudyLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // super.onError runs first, then the dialog and overlay are hidden; no
                        // message is shown and the activity stays open.
                        super.onError(call, response, e);
                        dismissDialog();
                        mLLStudyLoading.setVisibility(View.GONE);
                    }
                });
    }

    private void display(File file) {
        // Nothing loads if the download produced no file or pdfView is not bound.
        if (file != null && pdfView != null) {
            pdfView.fromFile(file).defaultPage(1).load();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission state is read back directly rather than from grantResults. A grant reruns
        // the whole of initData, including the dialog and the URL handling.
        if (PermissionHelper.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            initData();
        } else {
            ToastUtil.showToast(getApplicationContext(), R.string.hint_permission_write);
            // A refusal closes the screen, since the file cannot be saved and shown without the
            // permission.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
