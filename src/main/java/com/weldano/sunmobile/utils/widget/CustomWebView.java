/*
 * A WebView that enables JavaScript and DOM storage, keeps all navigation inside itself, and
 * reports when a page starts and finishes. After each page finishes it injects a script that adds
 * a click handler to every img. A click calls the Java bridge with the image's index and all srcs
 * joined by newlines. The bridge posts to the main thread and splits the string back into a list.
 * finish stops loading and closes the activity given to loadUrl, or else the one found from the
 * context.
 */
package com.weldano.sunmobile.utils.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 显示网页/HTML：页面开始、结束加载时回调，点击页面中的图片时回调图片位置和全部图片地址
 */
public class CustomWebView extends WebView {

    public interface OnLoadingListener {
        void onStart();

        void onFinish();
    }

    public interface IWebImageOnClickListener {
        void onImageClickListener(int position, List<String> imgUrlList);
    }

    /**
     * The script calls window.<this name>, so it must equal the name passed to
     * addJavascriptInterface.
     */
    private static final String JS_NAME = "imagelistener";
    // 给每张图片加点击事件，点击时把下标和全部图片地址传回
    private static final String JS_IMAGE_CLICK = "javascript:(function(){"
            + "var imgs=document.getElementsByTagName('img');var srcs=[];"
            + "for(var i=0;i<imgs.length;i++){srcs.push(imgs[i].src);}"
            + "for(var j=0;j<imgs.length;j++){(function(k){imgs[k].onclick=function(){"
            + "window." + JS_NAME + ".openImage(k,srcs.join('\\n'));};})(j);}})()";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnLoadingListener mOnLoadingListener;
    private IWebImageOnClickListener mImageOnClickListener;
    private Activity mActivity;

    public CustomWebView(Context context) {
        super(context);
        init();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Registered before any page loads, so the object already exists when the injected script
        // runs. Only methods marked @JavascriptInterface are callable from the page.
        addJavascriptInterface(new ImageJsInterface(), JS_NAME);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the URL here and returns true, so links stay in this WebView rather than
                // opening another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.onStart();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finish, so each loaded page gets fresh handlers. Images added
                // later by page scripts get none.
                view.loadUrl(JS_IMAGE_CLICK);
                if (mOnLoadingListener != null) {
                    mOnLoadingListener.onFinish();
                }
            }
        });
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        mOnLoadingListener = listener;
    }

    public void setIWebImageOnClickListener(IWebImageOnClickListener listener) {
        mImageOnClickListener = listener;
    }

    /** 打开网页，并由 activity 承载（finish 时关闭它） */
    public void loadUrl(Activity activity, String url) {
        // Stores the activity so finish closes it even when the view's context is a wrapper.
        mActivity = activity;
        loadUrl(url);
    }

    /**
     * @param baseUrl 相对地址的基准，可为 null
     * @param html    HTML 内容
     */
    public void loadHtml(String baseUrl, String html) {
        // The null history URL lets the WebView use its default.
        loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
    }

    /**
     * 返回键处理：网页能后退时后退并返回 false，否则返回 true（可以关闭页面）
     */
    public boolean canBack() {
        // The caller closes the screen only when this returns true, meaning there is no page
        // history left to go back through.
        if (canGoBack()) {
            goBack();
            return false;
        }
        return true;
    }

    /** 停止加载并关闭承载的页面 */
    public void finish() {
        stopLoading();
        // Falls back to walking the context chain when loadUrl(Activity, String) was not used.
        Activity activity = mActivity != null ? mActivity : findActivity(getContext());
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrappers such as a ContextThemeWrapper until an Activity is found. A
        // context that ends the chain without one, like the application context, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class ImageJsInterface {
        @JavascriptInterface
        public void openImage(final int position, final String urls) {
            // The page calls the bridge on a WebView background thread, so the listener is posted
            // to the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mImageOnClickListener != null && urls != null) {
                        // Splitting on "\n" reverses the join in the script, so position is the
                        // clicked image's index in this list.
                        List<String> list = new ArrayList<>(Arrays.asList(urls.split("\n")));
                        mImageOnClickListener.onImageClickListener(position, list);
                    }
                }
            });
        }
    }
}
