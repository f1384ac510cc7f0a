/*
 * Read-only model with three separate lists for owner, admins and members, each null unless the
 * reply fills it. A screen that wants everyone must join the lists itself.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.group.MemberListEntity;

import java.util.List;

/**
 * A group's members split by role: owner, admins and members.
 */
public class MemberApiResponse extends ApiResponse {

  private List<MemberListEntity> harmastList; //群主
  private List<MemberListEntity> adminList; //管理员
  private List<MemberListEntity> memberList; //成员

  public List<MemberListEntity> getHarmastList() {
    return harmastList;
  }

  public List<MemberListEntity> getAdminList() {
    return adminList;
  }

  public List<MemberListEntity> getMemberList() {
    return memberList;
  }
}
