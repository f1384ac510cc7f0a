/*
 * Adds one GoodDetailsEntity with a goods item's details to the ApiResponse base, through a plain
 * getter and setter.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mall.GoodDetailsEntity;

public class MallGoodsInfoApiResponse extends ApiResponse {

  private GoodDetailsEntity goodDetailsEntity;

  public GoodDetailsEntity getGoodDetailsEntity() {
    return goodDetailsEntity;
  }

  public void setGoodDetailsEntity(GoodDetailsEntity goodDetailsEntity) {
    this.goodDetailsEntity = goodDetailsEntity;
  }
}
