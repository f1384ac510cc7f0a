/*
 * Adds two separate lists of the same MemberGroupListEntity type to the ApiResponse base: a member
 * list and an admin list.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.group.MemberGroupListEntity;

import java.util.List;

public class GroupListApiResponse extends ApiResponse {

  private List<MemberGroupListEntity> memberGroupList; //群组成员LIST

  /**
   * Shares its element type with memberGroupList, but the two lists are set and read
   * independently.
   */
  private List<MemberGroupListEntity> adminGroupList; //群组管理员LIST


  public List<MemberGroupListEntity> getMemberGroupList() {
    return memberGroupList;
  }

  public void setMemberGroupList(List<MemberGroupListEntity> memberGroupList) {
    this.memberGroupList = memberGroupList;
  }

  public List<MemberGroupListEntity> getAdminGroupList() {
    return adminGroupList;
  }

  public void setAdminGroupList(List<MemberGroupListEntity> adminGroupList) {
    this.adminGroupList = adminGroupList;
  }
}
