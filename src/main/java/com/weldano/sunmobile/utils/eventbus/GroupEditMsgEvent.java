/*
 * Carries a group's id, title, openingDegree and image value after creation or editing. All four
 * are set together in the constructor and only read afterwards, so every field must be supplied
 * each time.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 主题群创建/编辑事件
 */
public class GroupEditMsgEvent {
    private int groupId;
    private String title;
    private String openingDegree;
    private String groupImg;

    public GroupEditMsgEvent(int groupId, String title, String openingDegree, String groupImg) {
        this.groupId = groupId;
        this.title = title;
        this.openingDegree = openingDegree;
        this.groupImg = groupImg;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getTitle() {
        return title;
    }

    public String getOpeningDegree() {
        return openingDegree;
    }

    public String getGroupImg() {
        return groupImg;
    }
}
