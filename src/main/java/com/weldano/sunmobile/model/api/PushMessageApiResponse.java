/*
 * Read-only message center list with one PushMessageEntity per group; messageList is null unless
 * the reply fills it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.push.PushMessageEntity;

import java.util.List;

/**
 * The message center: one entry per message group, with its newest message and unread count.
 */
public class PushMessageApiResponse extends ApiResponse {

  private List<PushMessageEntity> messageList; //消息分组列表

  public List<PushMessageEntity> getMessageList() {
    return messageList;
  }
}
