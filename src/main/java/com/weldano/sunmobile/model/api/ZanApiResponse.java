/*
 * Read zanId by its sign: positive means added, 0 means removed, negative means refused.
 */
package com.weldano.sunmobile.model.api;

/**
 * Reply to a praise toggle: the praise's id when added, 0 when removed, below 0 when refused.
 */
public class ZanApiResponse extends ApiResponse {

  private int zanId; //点赞ID

  public int getZanId() {
    return zanId;
  }
}
