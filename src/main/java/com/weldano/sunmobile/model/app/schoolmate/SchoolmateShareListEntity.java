/*
 * Serializable entry of a share list whose fields all have getters, and all but title also
 * setters, so most of an entry can be changed in place.
 */
package com.weldano.sunmobile.model.app.schoolmate;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One of a user's own shares.
 */
public class SchoolmateShareListEntity implements Serializable {

    private int shareId; //分享ID
    private String content; //分享内容
    /**
     * Kept as an ArrayList; the getter and setter pass the same instance through without copying,
     * so changing the returned list changes this entity.
     */
    private ArrayList<String> shareImgList; //分享图片
    private String targetType; //分享类型
    /**
     * Unlike the other fields it has only a getter, so once the object is filled the title cannot
     * be changed through this class.
     */
    private String title; //分享对象标题
    private String createDate; //分享时间

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public ArrayList<String> getShareImgList() {
        return shareImgList;
    }

    public void setShareImgList(ArrayList<String> shareImgList) {
        this.shareImgList = shareImgList;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
