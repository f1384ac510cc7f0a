/*
 * Read-only payment result. For this object to travel in an Intent, GoodsEntity must also be
 * Serializable, because the recommended goods list goes with it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mall.GoodsEntity;

import java.util.List;

/**
 * Result of paying an order: its code and goods recommended next. Passed to the success
 * screen in an Intent.
 */
public class MallPayApiResponse extends ApiResponse {

  private String orderCode; //订单编号
  private List<GoodsEntity> recommendGoods; //推荐商品

  public String getOrderCode() {
    return orderCode;
  }

  public List<GoodsEntity> getRecommendGoods() {
    return recommendGoods;
  }
}
