/*
 * Carries an order id and its new state. The constructor does not set goodsId, so it stays 0
 * unless setGoodsId is called, as for state 4.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 订单状态变化事件(state 4: 已评价, 此时goodsId为评价的商品)
 */
public class OrderStateMsgEvent {
    private int orderId;
    private int state;
    private int goodsId;

    public OrderStateMsgEvent(int orderId, int state) {
        this.orderId = orderId;
        this.state = state;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getState() {
        return state;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }
}
