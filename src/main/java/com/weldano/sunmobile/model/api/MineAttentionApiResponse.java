/*
 * Shared by list calls, which fill relationList, and by follow toggles, which fill
 * attentionStatus. attentionStatus is an int code (0 none, 1 following, 2 mutual) and stays 0 when
 * unset.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mine.MineRelationEntity;

import java.util.List;

/**
 * Users related to the user (followed, following, praisers, ...), or after a follow toggle the
 * new attention status (0 none, 1 following, 2 mutual).
 */
public class MineAttentionApiResponse extends ApiResponse {

  private List<MineRelationEntity> relationList; //关系人列表
  private int attentionStatus; //关注状态

  public List<MineRelationEntity> getRelationList() {
    return relationList;
  }

  public int getAttentionStatus() {
    return attentionStatus;
  }
}
