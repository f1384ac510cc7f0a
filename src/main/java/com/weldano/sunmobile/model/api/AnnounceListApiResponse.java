/*
 * Adds a list of AnnounceEntity announcements to the ApiResponse base. The getter returns null
 * until the setter has assigned a list.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.home.AnnounceEntity;

import java.util.List;

public class AnnounceListApiResponse extends ApiResponse {

  private List<AnnounceEntity> announceList; //公告列表

  public List<AnnounceEntity> getAnnounceList() {
    return announceList;
  }

  public void setAnnounceList(List<AnnounceEntity> announceList) {
    this.announceList = announceList;
  }
}
