/*
 * Read-only message with getters only. messageType is a string the caller branches on, and
 * createTime stays unparsed text.
 */
package com.weldano.sunmobile.model.app.push;

import java.io.Serializable;

/**
 * One message of a group: its type says which screen it opens.
 */
public class MessageGroupEntity implements Serializable {

    private int messageId; //消息ID
    private String messageType; //消息类型
    private String title; //标题
    private String messageContent; //内容
    private String createTime; //时间

    public int getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getTitle() {
        return title;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getCreateTime() {
        return createTime;
    }
}
