/*
 * One reply type serves two calls: a discover list fills groupList and a join request fills
 * groupStatus, so callers read only the field their call returns.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.group.GroupListEntity;

import java.util.List;

/**
 * Groups the user may join, and for a join request the user's new status in the group
 * (APPROVAL or PENDING).
 */
public class GroupDiscoverApiResponse extends ApiResponse {

  private List<GroupListEntity> groupList; //发现群组列表
  private String groupStatus; //申请加入后的状态

  public List<GroupListEntity> getGroupList() {
    return groupList;
  }

  public String getGroupStatus() {
    return groupStatus;
  }
}
