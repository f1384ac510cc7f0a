/*
 * Adds a list of MemberListEntity friends to the ApiResponse base. The setter stores the given
 * list itself, and the getter returns it unchanged.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.group.MemberListEntity;

import java.util.List;

public class AddMemberApiResponse extends ApiResponse {

  private List<MemberListEntity> friendList; //好友LIST


  public List<MemberListEntity> getFriendList() {
    return friendList;
  }

  public void setFriendList(List<MemberListEntity> friendList) {
    this.friendList = friendList;
  }
}
