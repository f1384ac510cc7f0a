/*
 * Wraps an HTML fragment in a full page and shows it, with images scaled down to fit the view
 * width.
 */
package com.weldano.sunmobile.utils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.weldano.sunmobile.api.utils.ApiConstants;

/**
 * 显示一段 HTML（商品详情、试题题目），图片按宽度缩放
 */
public class MerchantWebView extends WebView {

    public MerchantWebView(Context context) {
        super(context);
    }

    public MerchantWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 显示 HTML 片段，相对地址按服务器地址解析 */
    public void loadHtml(String html) {
        // A null fragment gives an empty body. The viewport meta keeps the page at device width.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\"/>"
                + "<style>img{max-width:100%;height:auto;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        // Relative links and image paths in the fragment resolve against ApiConstants.API_URL.
        loadDataWithBaseURL(ApiConstants.API_URL, page, "text/html", "UTF-8", null);
    }
}
