/*
 * Read-only wrapper around one UserEntity, which is null unless the reply fills it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.UserEntity;

/**
 * A user's profile.
 */
public class MineDetailApiResponse extends ApiResponse {

  private UserEntity userEntity; //用户信息

  public UserEntity getUserEntity() {
    return userEntity;
  }
}
