/*
 * Holds one goods entry as a mutable bean: an id, a name, a credit price, two image strings and an
 * exchange value, each with a plain getter and setter and no other logic.
 */
package com.weldano.sunmobile.model.app.home;

public class ShoppingEntity {

    private int goodsId;
    /**
     * This is an int, not a boolean, and nothing here limits its range or gives its values a
     * meaning, so readers must compare it against whatever values the setter was given.
     */
    private int canExchange;
    private String listImg;
    private String goodsImg;
    private int goodsCredits;
    private String goodsName;

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getCanExchange() {
        return canExchange;
    }

    public void setCanExchange(int canExchange) {
        this.canExchange = canExchange;
    }

    public String getListImg() {
        return listImg;
    }

    public void setListImg(String listImg) {
        this.listImg = listImg;
    }

    public String getGoodsImg() {
        return goodsImg;
    }

    public void setGoodsImg(String goodsImg) {
        this.goodsImg = goodsImg;
    }

    public int getGoodsCredits() {
        return goodsCredits;
    }

    public void setGoodsCredits(int goodsCredits) {
        this.goodsCredits = goodsCredits;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }
}
