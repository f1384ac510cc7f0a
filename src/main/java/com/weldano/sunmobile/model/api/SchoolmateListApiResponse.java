/*
 * Read-only circle page. userEntity is the current user, not an author, and dynamicList holds the
 * shares; both are null unless the reply fills them.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;

import java.util.List;

/**
 * The schoolmate circle: the user's own head and one page of shares.
 */
public class SchoolmateListApiResponse extends ApiResponse {

  private UserEntity userEntity; //当前用户
  private List<SchoolmateDynamicEntity> dynamicList; //动态列表

  public UserEntity getUserEntity() {
    return userEntity;
  }

  public List<SchoolmateDynamicEntity> getDynamicList() {
    return dynamicList;
  }
}
