/*
 * Read-only page of orders; orders stays null unless the reply fills it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mall.OrderEntity;

import java.util.List;

/**
 * One page of orders.
 */
public class MallOrderListApiResponse extends ApiResponse {

  private List<OrderEntity> orders; //订单列表

  public List<OrderEntity> getOrders() {
    return orders;
  }
}
