/*
 * Read-only join request with getters only. groupId and userId together identify the target group
 * and the applicant, and the names and image are for display.
 */
package com.weldano.sunmobile.model.app.group;

import java.io.Serializable;

/**
 * A request to join one of the groups the user runs, with its reason.
 */
public class GroupPendingEntity implements Serializable {

    private int groupId; //群组ID
    private int userId; //申请人ID
    private String userName; //申请人
    private String userImg; //申请人头像
    private String title; //群组名称
    private String reason; //申请理由

    public int getGroupId() {
        return groupId;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getTitle() {
        return title;
    }

    public String getReason() {
        return reason;
    }
}
