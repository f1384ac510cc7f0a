/*
 * Groups a message list under one createDate and lets callers walk the group as one flat sequence,
 * with the messages first and the date as a final extra item.
 */
package com.weldano.sunmobile.model.app.push;

import java.util.List;

/**
 * 时间组和组中新闻组成的实体
 */
public class PushMessageGroupEntity {

    private String createDate;
    private List<MessageGroupEntity> messageList;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public List<MessageGroupEntity> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageGroupEntity> messageList) {
        this.messageList = messageList;
    }

    // 消息条数加上一个日期项
    public int getItemCount() {
        // messageList must be set before this is called; with a null list, this method and getItem
        // throw NullPointerException.
        return messageList.size() + 1;
    }

    // 下标超出消息范围时返回组的日期
    public Object getItem(int i) {
        // For example, with three messages the count is 4, getItem(0) to getItem(2) return
        // messages, and getItem(3) returns the date, as do -1 or 9, so callers must check the type
        // of the returned Object.
        if (i >= 0 && i < messageList.size()) {
            return messageList.get(i);
        } else {
            return createDate;
        }
    }
}
