/*
 * shareId is 0 after an unshare; any other value identifies the new share.
 */
package com.weldano.sunmobile.model.api;

/**
 * Reply to sharing or unsharing: the share's id (0 once removed).
 */
public class ShareApiResponse extends ApiResponse {

  private int shareId; //分享ID

  public int getShareId() {
    return shareId;
  }
}
