/*
 * Read-only model of one user's shares. userEntity here is the owner of the shares, and the items
 * are SchoolmateShareListEntity, not the circle's item type.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateShareListEntity;

import java.util.List;

/**
 * One user's own shares, with that user's head.
 */
public class SchoolmateShareApiResponse extends ApiResponse {

  private UserEntity userEntity; //用户信息
  private List<SchoolmateShareListEntity> shareList; //分享列表

  public UserEntity getUserEntity() {
    return userEntity;
  }

  public List<SchoolmateShareListEntity> getShareList() {
    return shareList;
  }
}
