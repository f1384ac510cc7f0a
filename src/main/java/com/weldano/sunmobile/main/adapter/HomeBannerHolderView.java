/*
 * Supplies one page of the banner carousel. createView builds a cropped ImageView and keeps it in
 * a field, and UpdateUI later loads that page's image address into the same view, so UpdateUI must
 * run after createView on the same holder.
 */
package com.weldano.sunmobile.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.imageload.ImageLoad;
import com.weldano.sunmobile.utils.widget.convenientbanner.holder.Holder;

/**
 * 轮播图页面：每页一张按地址加载的图片（首页海报、商品详情图）
 */
public class HomeBannerHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setId(R.id.iv_banner_img);
        // CENTER_CROP fills the whole page and crops the edges of images whose aspect ratio
        // differs from the page.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String url) {
        ImageLoad.getInstance().displayImage(context, imageView, url,
                R.drawable.default_course_270, R.drawable.default_course_270);
    }
}
