/*
 * Read-only cart with the goods list, returned as stored, and the user's credit balance.
 */
package com.weldano.sunmobile.model.app.mall;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The cart: its goods lines and the user's credits.
 */
public class GoodsCartEntity implements Serializable {

    private ArrayList<GoodsEntity> goods; //购物车商品
    private int myCredits; //我的积分

    public ArrayList<GoodsEntity> getGoods() {
        return goods;
    }

    public int getMyCredits() {
        return myCredits;
    }
}
