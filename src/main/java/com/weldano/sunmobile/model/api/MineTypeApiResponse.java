/*
 * Read-only list of types to filter people by; one reply shape serves departments, posts and user
 * types alike.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mine.MineTypeEntity;

import java.util.List;

/**
 * Departments, posts or user types to find people by.
 */
public class MineTypeApiResponse extends ApiResponse {

  private List<MineTypeEntity> typeList; //类型列表

  public List<MineTypeEntity> getTypeList() {
    return typeList;
  }
}
