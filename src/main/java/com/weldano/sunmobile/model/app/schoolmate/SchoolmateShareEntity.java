/*
 * Read-only serializable record of a share's id, image and title; with no setters or constructor,
 * its fields get values only from outside this class.
 */
package com.weldano.sunmobile.model.app.schoolmate;

import java.io.Serializable;

/**
 * The share a comment was made on.
 */
public class SchoolmateShareEntity implements Serializable {

    private int shareId; //分享ID
    private String shareImg; //分享图片
    private String shareTitle; //分享标题

    public int getShareId() {
        return shareId;
    }

    public String getShareImg() {
        return shareImg;
    }

    public String getShareTitle() {
        return shareTitle;
    }
}
