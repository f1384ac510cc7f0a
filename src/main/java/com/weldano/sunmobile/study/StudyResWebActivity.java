/*
 * Shows one study resource in a CustomWebView, with the kind of content chosen by the "urlType"
 * intent extra. HTML markup is loaded against the API host, audio and image URLs are wrapped in
 * small HTML pages built here, and any other type is loaded as an address, with relative
 * "resources" paths prefixed by the API host. The web view's loading callbacks show and hide an
 * overlay that plays an animated GIF. Tapping an image inside the page opens a photo preview at
 * that image. The back key and the top-left button both call the web view's finish method.
 */
package com.weldano.sunmobile.study;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.base.ITopClickListener;
import com.weldano.sunmobile.base.app.BaseActivityWithTop;
import com.weldano.sunmobile.photopicker.PhotoPreview;
import com.weldano.sunmobile.utils.widget.CustomWebView;

import java.util.ArrayList;
import java.util.List;

public class StudyResWebActivity extends BaseActivityWithTop {

    /**
     * The three view fields are assigned by StudyResWebActivity_ViewBinding from these ids and set
     * back to null by its unbind.
     */
    @BindView(R.id.study_wv)
    CustomWebView studyWv;
    @BindView(R.id.iv_study_loading)
    ImageView mIvStudyLoading;
    @BindView(R.id.ll_study_loading)
    LinearLayout mLLStudyLoading;
    /**
     * Both are read from the intent in initData; url may then be rewritten with the API host
     * before it is loaded.
     */
    private String urlType;
    private String url;
    private Boolean isPortrait = true;

    @Override
    protected int getLayoutId() {
        return R.layout.study_act_resweb;
    }

    @Override
    protected int getTopBarId() {
        return R.layout.include_topbar_left;
    }

    @Override
    public void initWidget() {
        studyWv.setIWebImageOnClickListener(new CustomWebView.IWebImageOnClickListener() {
            @Override
            public void onImageClickListener(int position, List<String> imgUrlList) {

                // The cast requires CustomWebView to pass an ArrayList. Any other List
                // implementation throws ClassCastException here. The preview opens at the tapped
                // index, and its delete button is hidden.
                PhotoPreview.builder()
                        .setShowDeleteButton(false)
                        .setPhotos((ArrayList<String>) imgUrlList)
                        .setCurrentItem(position)
                        .start(StudyResWebActivity.this);

            }
        });
        studyWv.setOnLoadingListener(new CustomWebView.OnLoadingListener() {
            @Override
            public void onStart() {
                mLLStudyLoading.setVisibility(View.VISIBLE);
                // Each onStart reloads the GIF from the app's assets into the overlay's image
                // view. DiskCacheStrategy.SOURCE keeps the original GIF data in Glide's disk
                // cache.
                Glide.with(StudyResWebActivity.this)
                        .load("file:///android_asset/webview_loading.gif")
                        .asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(mIvStudyLoading);
            }

            @Override
            public void onFinish() {
                mLLStudyLoading.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {

        url = getIntent().getStringExtra("url");
        urlType = getIntent().getStringExtra("urlType");

        // Each comparison calls equals on the literal, so a missing urlType extra does not throw;
        // it falls through to the final branch.
        if ("HTML".equals(urlType)) {
            // In this branch the "url" extra sits where the other branches pass built markup, so
            // it carries page content rather than an address. ApiConstants.API_URL is passed in
            // place of the null the other branches use.
            studyWv.loadHtml(ApiConstants.API_URL, url);
        } else if ("AUDIO".equals(urlType)) {
            // htmlEncode escapes quotes and ampersands so the address cannot end the src attribute
            // early. The audio plays through a full-width video element with controls and
            // autoplay.
            String view = "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body style=\"margin: 0px;\"><video style=\"width:100%; height: auto;\" controls=\"\" autoplay=\"\" name=\"media\"><source src=\"" + TextUtils.htmlEncode(url) + "\" type=\"audio/mp3\"></video></body></html>";
            studyWv.loadHtml(null, view);

        } else if ("IMAGE".equals(urlType)) {
            // The viewport disables user scaling, and the image is stretched to the screen width.
            String view = "<!DOCTYPE HTML html><head><meta charset=\"utf-8\"/><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, user-scalable=no\"/></head><body><img style=\"width: 100%;\" src=\"" + TextUtils.htmlEncode(url) + "\" alt=\"\" /></span></body></html>";
            studyWv.loadHtml(null, view);
        } else {

            // relative resource paths are resolved against the API host
            if (!url.startsWith("http") && url.startsWith("resources")) {
                // The host and the path are joined with no separator added. For example,
                // "resources/a.html" becomes ApiConstants.API_URL immediately followed by
                // "resources/a.html". Addresses starting with "http", and other relative paths,
                // are left unchanged. A null url throws at the startsWith check above.
                url = ApiConstants.API_URL + url;
            }
            if ("SCORM".equals(urlType)) {
                // Only SCORM content uses the overload that also takes this activity.
                studyWv.loadUrl(this, url);
            } else {
                studyWv.loadUrl(url);
            }
        }
    }

    @Override
    protected ITopClickListener getTopLeftListener() {
        // The top-left button only calls the web view's finish. Unlike the back key, it does not
        // call the activity's finish here.
        return new ITopClickListener() {

            @Override
            public void onTopClickListener() {
                studyWv.finish();
            }
        };
    }

    @Override
    public void onWidgetClick(View view) {

    }

    /**
     * The back key acts only when canBack() is true; it then finishes the web view and the
     * activity. When canBack() is false, super.onBackPressed is not called, so the key press does
     * nothing.
     */
    public void onBackPressed() {
        if (studyWv.canBack()) {
            studyWv.finish();
            super.finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Activity requires this super call; leaving it out raises SuperNotCalledException.
        super.onConfigurationChanged(newConfig);

        // Only records the orientation in isPortrait; layout is not changed here.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("webview", "   现在是横屏" + 1);
            isPortrait = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("webview", "   现在是竖屏" + 1);
            isPortrait = true;
        }

    }
}
