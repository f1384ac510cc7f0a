/*
 * Read-only banner with an image and a link, exposed only through getters.
 */
package com.weldano.sunmobile.model.app.home;

import java.io.Serializable;

/**
 * A home banner: its image and the address a tap opens.
 */
public class PosterEntity implements Serializable {

    private String bannerImg; //广告图片
    private String url; //链接地址

    public String getBannerImg() {
        return bannerImg;
    }

    public String getUrl() {
        return url;
    }
}
