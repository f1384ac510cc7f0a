/*
 * Order row whose status alone can be written, so it can move in place while its id and goods stay
 * as loaded.
 */
package com.weldano.sunmobile.model.app.mall;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An order in the lists: status 0 to pay, 1 to receive, 2 to comment, 3 cancelled, 4 commented.
 */
public class OrderEntity implements Serializable {

    private int orderId; //订单ID
    private int status; //订单状态
    private ArrayList<GoodsEntity> goods; //订单商品

    public int getOrderId() {
        return orderId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * No check limits the value, so numbers outside 0 to 4 are stored as given.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public ArrayList<GoodsEntity> getGoods() {
        return goods;
    }
}
