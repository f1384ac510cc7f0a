/*
 * Order detail model. Only status has a setter, so it can be updated in place after loading; every
 * other field comes only from the reply.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mall.GoodsEntity;
import com.weldano.sunmobile.model.app.mall.MallContacterEntity;

import java.util.ArrayList;

/**
 * An order's details: status, code, date, credits, contact and goods.
 */
public class MallDetailApiResponse extends ApiResponse {

  /**
   * status is an int code whose meanings are not defined here.
   */
  private int status; //订单状态
  private String orderCode; //订单编号
  private String orderDate; //下单时间
  private int totalCredits; //总积分
  private MallContacterEntity contacter; //收货人
  /**
   * Declared as the concrete ArrayList, which is Serializable, unlike the List interface type.
   */
  private ArrayList<GoodsEntity> goods; //订单商品

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public String getOrderCode() {
    return orderCode;
  }

  public String getOrderDate() {
    return orderDate;
  }

  public int getTotalCredits() {
    return totalCredits;
  }

  public MallContacterEntity getContacter() {
    return contacter;
  }

  public ArrayList<GoodsEntity> getGoods() {
    return goods;
  }
}
