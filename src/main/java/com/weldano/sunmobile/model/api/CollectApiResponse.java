/*
 * Adds one int collect id to the ApiResponse base, 0 until set.
 */
package com.weldano.sunmobile.model.api;

public class CollectApiResponse extends ApiResponse {
  private int collectId;

  public int getCollectId() {
    return collectId;
  }

  public void setCollectId(int collectId) {
    this.collectId = collectId;
  }
}
