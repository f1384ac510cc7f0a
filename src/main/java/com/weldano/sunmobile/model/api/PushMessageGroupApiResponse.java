/*
 * Read-only model whose list holds day blocks, each a PushMessageGroupEntity, rather than single
 * messages.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.push.PushMessageGroupEntity;

import java.util.List;

/**
 * A group's messages in blocks, one block a day.
 */
public class PushMessageGroupApiResponse extends ApiResponse {

  private List<PushMessageGroupEntity> messageGroupList; //按日期分组的消息

  public List<PushMessageGroupEntity> getMessageGroupList() {
    return messageGroupList;
  }
}
