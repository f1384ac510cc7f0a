/*
 * Read-only page of goods reviews; goodsComments has no initializer, so it is null unless the
 * reply fills it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mall.GoodsCommentsEntity;

import java.util.List;

/**
 * One page of comments on a goods item.
 */
public class MallGoodsCommentApiResponse extends ApiResponse {

  private List<GoodsCommentsEntity> goodsComments; //商品评价列表

  public List<GoodsCommentsEntity> getGoodsComments() {
    return goodsComments;
  }
}
