/*
 * Adds a group's announcement text, the announcement's creation date and the group's topic list to
 * the ApiResponse base.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.group.TopicListEntity;

import java.util.List;

public class GroupDetailApiResponse extends ApiResponse {

  private String announceContent; //公告
  private String announceCreateDate; //公告创建时间

  private List<TopicListEntity> topicList; //帖子LIST


  public String getAnnounceContent() {
    return announceContent;
  }

  public void setAnnounceContent(String announceContent) {
    this.announceContent = announceContent;
  }

  /**
   * The accessors for announceCreateDate are named getAnnounceDate and setAnnounceDate, so callers
   * use these shorter names while the field keeps the longer one.
   */
  public String getAnnounceDate() {
    return announceCreateDate;
  }

  public void setAnnounceDate(String announceCreateDate) {
    this.announceCreateDate = announceCreateDate;
  }

  public List<TopicListEntity> getTopicList() {
    return topicList;
  }

  public void setTopicList(List<TopicListEntity> topicList) {
    this.topicList = topicList;
  }
}
