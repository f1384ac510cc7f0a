/*
 * Read-only related-user row except for attentionStatus, which can be changed in place after a
 * follow or unfollow.
 */
package com.weldano.sunmobile.model.app.mine;

import java.io.Serializable;

/**
 * A user related to the current one, with department/post text and the attention status
 * (0 none, 1 following, 2 mutual).
 */
public class MineRelationEntity implements Serializable {

    private int userId; //用户ID
    private String userName; //姓名
    private String userImg; //头像
    /**
     * Department and post arrive as one ready-made string, not as lists.
     */
    private String departPosition; //部门职位
    private int attentionStatus; //关注状态

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public String getDepartPosition() {
        return departPosition;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }
}
