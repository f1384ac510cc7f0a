/*
 * Serializable group row with getters and setters that pass fields through directly. openingDegree
 * can be written but not read here. GroupCategory reads and writes alreadyTop to keep pinned
 * groups at the front of its section.
 */
package com.weldano.sunmobile.model.app.group;

import java.io.Serializable;

/**
 * A group the user belongs to, with the user's role in it (HARMAST, ADMIN or MEMBER) and
 * whether the user pinned it (alreadyTop 1).
 */
public class MemberGroupListEntity implements Serializable {

    private int groupId; //群组ID
    private String title; //群组名称
    private String groupImg; //群组头像
    /**
     * Held as a plain string, so an unexpected role value is stored and returned unchanged.
     */
    private String groupRole; //群组角色
    /**
     * GroupCategory treats only exactly 1 as pinned. Any other value, such as 2, counts as
     * unpinned and ends the pinned block.
     */
    private int alreadyTop; //是否置顶 1置顶
    private String openingDegree; //公开程度

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public String getGroupRole() {
        return groupRole;
    }

    public void setGroupRole(String groupRole) {
        this.groupRole = groupRole;
    }

    public int getAlreadyTop() {
        return alreadyTop;
    }

    public void setAlreadyTop(int alreadyTop) {
        this.alreadyTop = alreadyTop;
    }

    public void setOpeningDegree(String openingDegree) {
        this.openingDegree = openingDegree;
    }
}
