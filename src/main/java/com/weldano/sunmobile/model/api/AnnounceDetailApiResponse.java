/*
 * Adds a single AnnounceEntity to the ApiResponse base, kept as a plain field with a getter and
 * setter and no checks.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.home.AnnounceEntity;

public class AnnounceDetailApiResponse extends ApiResponse {

  private AnnounceEntity announceEntity; //公告实体类

  public AnnounceEntity getAnnounceEntity() {
    return announceEntity;
  }

  public void setAnnounceEntity(AnnounceEntity announceEntity) {
    this.announceEntity = announceEntity;
  }
}
