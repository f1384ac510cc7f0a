/*
 * Read-only check result. isExchange is an int flag, not a boolean, so test it against 1; any
 * other value means the goods cannot be exchanged.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mall.MallContacterEntity;

/**
 * Answer to an exchange check: isExchange 1 when the chosen goods can be exchanged, and the
 * user's saved contact, which the order screen is handed.
 */
public class MallOrderDetailApiResponse extends ApiResponse {

  private int isExchange; //是否可兑换 1可以
  private MallContacterEntity contacter; //收货人信息

  public int getIsExchange() {
    return isExchange;
  }

  public MallContacterEntity getContacter() {
    return contacter;
  }
}
