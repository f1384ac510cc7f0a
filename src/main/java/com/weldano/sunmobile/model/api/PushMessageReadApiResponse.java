/*
 * read is true only when the message's target still exists; moduleId stays 0 when the reply
 * carries none.
 */
package com.weldano.sunmobile.model.api;

/**
 * Reply to reading a message: whether its target still exists, and the module id it points to.
 */
public class PushMessageReadApiResponse extends ApiResponse {

  private boolean read; //目标是否存在
  private int moduleId; //模块ID

  public boolean isRead() {
    return read;
  }

  public int getModuleId() {
    return moduleId;
  }
}
