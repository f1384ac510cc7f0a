/*
 * Adds the pending group list of GroupPendingEntity to the ApiResponse base. It is null until the
 * setter assigns it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.group.GroupPendingEntity;

import java.util.List;

public class GroupPendingApiResponse extends ApiResponse{

  private List<GroupPendingEntity> pendingList; //待加入群组LIST


  public List<GroupPendingEntity> getPendingList() {
    return pendingList;
  }

  public void setPendingList(List<GroupPendingEntity> pendingList) {
    this.pendingList = pendingList;
  }

}
