/*
 * Adds one TopicListEntity topic to the ApiResponse base through a plain getter and setter.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.group.TopicListEntity;

public class GroupTopicApiResponse extends ApiResponse {

  private TopicListEntity topicEntity;

  public TopicListEntity getTopicEntity() {
    return topicEntity;
  }

  public void setTopicEntity(TopicListEntity topicEntity) {
    this.topicEntity = topicEntity;
  }
}
