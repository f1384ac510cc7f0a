/*
 * Group member or friend row whose id, image, role and check mark can be written. userName is
 * read-only.
 */
package com.weldano.sunmobile.model.app.group;

import java.io.Serializable;

/**
 * A member of a group (or a friend to add), with the role in it; select is the row's
 * check mark on screen, not server data.
 */
public class MemberListEntity implements Serializable {

    private int userId; //用户ID
    private String userName; //姓名
    private String userImg; //头像
    private String groupRole; //群组角色
    /**
     * Not transient, so a check mark set before serializing is carried with the object when it is
     * passed on. A new instance starts unchecked.
     */
    private boolean select; //是否选中

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(String groupRole) {
        this.groupRole = groupRole;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
