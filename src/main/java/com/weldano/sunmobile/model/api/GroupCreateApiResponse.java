/*
 * Read-only model holding only the group id returned by a create or edit.
 */
package com.weldano.sunmobile.model.api;

/**
 * Reply to creating or editing a group: the group's id.
 */
public class GroupCreateApiResponse extends ApiResponse {

  private int groupId; //群组ID

  public int getGroupId() {
    return groupId;
  }
}
