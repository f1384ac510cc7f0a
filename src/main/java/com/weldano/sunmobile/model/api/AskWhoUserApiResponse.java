/*
 * Adds a relation list of MineRelationEntity to the ApiResponse base. The same list reference
 * passes through the setter and the getter.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mine.MineRelationEntity;

import java.util.List;

public class AskWhoUserApiResponse extends ApiResponse {

  private List<MineRelationEntity> relationList; //好友关注列表

  public List<MineRelationEntity> getRelationList() {
    return relationList;
  }

  public void setRelationList(List<MineRelationEntity> relationList) {
    this.relationList = relationList;
  }
}
