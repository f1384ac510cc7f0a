/*
 * Read-only page of goods; the list is null unless the reply fills it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mall.GoodsEntity;

import java.util.List;

/**
 * One page of goods.
 */
public class MallGoodsApiResponse extends ApiResponse {

  private List<GoodsEntity> goods; //商品列表

  public List<GoodsEntity> getGoods() {
    return goods;
  }
}
