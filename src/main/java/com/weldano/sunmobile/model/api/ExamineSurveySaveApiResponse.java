/*
 * Adds the test history id to the ApiResponse base. It stays 0 until set.
 */
package com.weldano.sunmobile.model.api;

public class ExamineSurveySaveApiResponse extends ApiResponse {

  private int actTestHistoryId; //测验历史表ID

  public int getActTestHistoryId() {
    return actTestHistoryId;
  }

  public void setActTestHistoryId(int actTestHistoryId) {
    this.actTestHistoryId = actTestHistoryId;
  }
}
