/*
 * Read-only group found in a search, except for groupStatus, which can change in place while the
 * other fields keep their loaded values.
 */
package com.weldano.sunmobile.model.app.group;

import java.io.Serializable;

/**
 * A group found to join, with the user's pending status in it and its member count.
 */
public class GroupListEntity implements Serializable {

    private int groupId; //群组ID
    private String title; //群组名称
    private String groupImg; //群组头像
    private String openingDegree; //公开程度 PUBLIC/PRIVATE
    private String groupStatus; //申请状态
    /**
     * Read-only here, so a join does not change this count unless the whole object is replaced.
     */
    private int memberTotal; //成员数
    private String groupDesc; //群组简介

    public int getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public String getOpeningDegree() {
        return openingDegree;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public void setGroupStatus(String groupStatus) {
        this.groupStatus = groupStatus;
    }

    public int getMemberTotal() {
        return memberTotal;
    }

    public String getGroupDesc() {
        return groupDesc;
    }
}
