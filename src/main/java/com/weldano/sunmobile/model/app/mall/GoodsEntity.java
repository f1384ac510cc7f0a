/*
 * Represents one goods line with an id, a name, images, credits, stock and a chosen quantity, plus
 * two local flags for selection and deletion. It is Serializable, and because every field is a
 * primitive or a String, instances can go through Java serialization whole.
 */
package com.weldano.sunmobile.model.app.mall;

import java.io.Serializable;

public class GoodsEntity implements Serializable {
    private int commentStatus;

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    private int goodsId;
    private int goodsCredits;
    private int isExchange;
    private String listImg;
    private String goodsImg;
    private String goodsName;
    /**
     * This flag starts true, so a new entity counts as selected until setSelected(false) is
     * called, while isDelete starts false.
     */
    private boolean isSelected = true;
    private int goodsInventory;
    /**
     * No code here links goodsNumber to goodsInventory or keeps it within 0..goodsInventory, so a
     * number of 5 against an inventory of 3 is stored as is; the caller must check.
     */
    private int goodsNumber;
    private boolean isDelete = false;
    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsCredits() {
        return goodsCredits;
    }

    public void setGoodsCredits(int goodsCredits) {
        this.goodsCredits = goodsCredits;
    }

    public int getIsExchange() {
        return isExchange;
    }

    public void setIsExchange(int isExchange) {
        this.isExchange = isExchange;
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

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * These accessors follow the JavaBeans boolean pattern, so tools that use the standard
     * java.beans Introspector name this property selected, not isSelected; likewise isDelete() and
     * setDelete give a property named delete.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getGoodsInventory() {
        return goodsInventory;
    }

    public void setGoodsInventory(int goodsInventory) {
        this.goodsInventory = goodsInventory;
    }

    public int getGoodsNumber() {
        return goodsNumber;
    }

    public void setGoodsNumber(int goodsNumber) {
        this.goodsNumber = goodsNumber;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }
}
