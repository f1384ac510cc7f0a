/*
 * Carries the full detail of one goods item: scalar fields for stock, credits, postage, cart count
 * and text, plus a list of comments and a list of banner images described by the nested
 * GoodsBannerEntity. Every accessor reads or writes its field directly, with no checks and no
 * derived values.
 */
package com.weldano.sunmobile.model.app.mall;

import java.util.List;

public class GoodDetailsEntity {

    private int goodsId;
    /**
     * No code here ties stock to cartGoodsNum, so a caller that limits the cart quantity must
     * compare the two itself.
     */
    private int goodsInventory;
    private String goodsImg;
    private int goodsCredits;
    private int cartGoodsNum;
    private int attention;
    private String goodsDetails;
    private String goodsName;
    private int postage;
    /**
     * Stored apart from goodsComments, so it can differ from goodsComments.size(), for example 12
     * while the list holds 3 entries; nothing here keeps the two in step.
     */
    private int commentsNumber;
    /**
     * Both list fields start as null until their setters run, so callers must handle null as well
     * as an empty list before iterating.
     */
    private List<GoodsCommentsEntity> goodsComments;
    private List<GoodsBannerEntity> goodsBanner;

    public String getGoodsDetails() {
        return goodsDetails;
    }

    public void setGoodsDetails(String goodsDetails) {
        this.goodsDetails = goodsDetails;
    }

    public int getCommentsNumber() {
        return commentsNumber;
    }

    public void setCommentsNumber(int commentsNumber) {
        this.commentsNumber = commentsNumber;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public int getGoodsInventory() {
        return goodsInventory;
    }

    public void setGoodsInventory(int goodsInventory) {
        this.goodsInventory = goodsInventory;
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

    public int getCartGoodsNum() {
        return cartGoodsNum;
    }

    public void setCartGoodsNum(int cartGoodsNum) {
        this.cartGoodsNum = cartGoodsNum;
    }

    public int getAttention() {
        return attention;
    }

    public void setAttention(int attention) {
        this.attention = attention;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public int getPostage() {
        return postage;
    }

    public void setPostage(int postage) {
        this.postage = postage;
    }

    /**
     * Returns the stored reference itself, so any change the caller makes to the returned list is
     * seen through this entity too.
     */
    public List<GoodsCommentsEntity> getGoodsComments() {
        return goodsComments;
    }

    public void setGoodsComments(List<GoodsCommentsEntity> goodsComments) {
        this.goodsComments = goodsComments;
    }

    public List<GoodsBannerEntity> getGoodsBanner() {
        return goodsBanner;
    }

    public void setGoodsBanner(List<GoodsBannerEntity> goodsBanner) {
        this.goodsBanner = goodsBanner;
    }
    /**
     * A static nested class, so its instances need no enclosing GoodDetailsEntity; each one pairs
     * an image string with imgClearness and adds no logic.
     */
    public static class GoodsBannerEntity {

        private String img;

        private String imgClearness;

        public String getImgClearness() {
            return imgClearness;
        }

        public void setImgClearness(String imgClearness) {
            this.imgClearness = imgClearness;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
