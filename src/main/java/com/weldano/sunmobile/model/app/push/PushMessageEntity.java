/*
 * Read-only message group or pushed payload with getters only. messageTotal carries the unread
 * count, and createTime stays as text.
 */
package com.weldano.sunmobile.model.app.push;

import java.io.Serializable;

/**
 * A message group in the center (its newest message and unread count), and the payload of a
 * pushed message.
 */
public class PushMessageEntity implements Serializable {

    private int messageId; //消息ID
    private String messageGroup; //消息分组
    private String title; //标题
    private String createTime; //时间
    private int messageTotal; //未读条数

    public int getMessageId() {
        return messageId;
    }

    public String getMessageGroup() {
        return messageGroup;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getMessageTotal() {
        return messageTotal;
    }
}
