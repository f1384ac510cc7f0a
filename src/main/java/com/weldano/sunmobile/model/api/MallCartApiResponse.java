/*
 * Adds one GoodsCartEntity cart to the ApiResponse base through a plain getter and setter.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mall.GoodsCartEntity;

public class MallCartApiResponse extends ApiResponse {

  private GoodsCartEntity cartEntity;

  public GoodsCartEntity getCartEntity() {
    return cartEntity;
  }

  public void setCartEntity(GoodsCartEntity cartEntity) {
    this.cartEntity = cartEntity;
  }
}
