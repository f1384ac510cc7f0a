/*
 * Read-only wrapper around one SchoolmateDynamicEntity, the same item type the circle list uses.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.schoolmate.SchoolmateDynamicEntity;

/**
 * One share with its praises and replies.
 */
public class SchoolmateDetailApiResponse extends ApiResponse {

  private SchoolmateDynamicEntity shareEntity; //动态详情

  public SchoolmateDynamicEntity getShareEntity() {
    return shareEntity;
  }
}
