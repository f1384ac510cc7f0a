/*
 * All fields are read-only except memberTotal, which can be overwritten locally after loading;
 * openingDegree and groupStatus are string codes compared as text.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.group.MemberListEntity;

import java.util.List;

/**
 * A group's information page: head, name, openness, description, member count, the first
 * members and the user's own status in it.
 */
public class GroupInfoAipResponse extends ApiResponse {

  private String groupImg; //群组头像
  private String title; //群组名称
  private String openingDegree; //公开程度 PUBLIC/PRIVATE
  private String groupDesc; //群组简介
  private String groupStatus; //当前用户状态
  private int memberTotal; //成员总数
  /**
   * Holds only some members, so memberTotal, not this list's size, is the full count.
   */
  private List<MemberListEntity> memberList; //部分成员

  public String getGroupImg() {
    return groupImg;
  }

  public String getTitle() {
    return title;
  }

  public String getOpeningDegree() {
    return openingDegree;
  }

  public String getGroupDesc() {
    return groupDesc;
  }

  public String getGroupStatus() {
    return groupStatus;
  }

  public int getMemberTotal() {
    return memberTotal;
  }

  public void setMemberTotal(int memberTotal) {
    this.memberTotal = memberTotal;
  }

  public List<MemberListEntity> getMemberList() {
    return memberList;
  }
}
