/*
 * Declares sixteen mall requests that each return nothing and report their outcome only through
 * the listener passed as the last argument, so callers must handle results asynchronously.
 */
package com.weldano.sunmobile.core.mall;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.core.IActionCallbackListener;

public interface IMallAction {
	void getGoodsList(String sort, String keyword, IActionCallbackListener listener);
	void getGoodsInfo(int goodsId, IActionCallbackListener listener);
	void addGoods(int goodsId, int quantity, IActionCallbackListener listener);
	void attentionGoods(int goodsId, IActionCallbackListener listener);
	void getGoodsCartList(IActionCallbackListener listener);
	/**
	 * Goods here are identified by a String goodsKey, while the other goods calls take an int
	 * goodsId.
	 */
	void editGoods(String goodsKey, int quantity, int specId, IActionCallbackListener listener);
	void exchangeGoods(String goodsIds, int totalCredits, IActionCallbackListener listener);
	void saveContactInfo(int contacterId, String contactName, String contactAddress, String contactTel, IActionCallbackListener listener);
	void payOrCancelOrder(int orderId, int totalCredits, int orderType, IActionCallbackListener listener);
	void getGoodsCommentList(int goodsId, IActionCallbackListener listener);
	void getGoodsAttentionList(IActionCallbackListener listener);
	void getOrderDetail(int orderId, IActionCallbackListener listener);


 	/**
 	 * The last four methods take an IApiCallbackListener instead of an IActionCallbackListener, so
 	 * callers of these must supply the API-level listener type.
 	 */
 	void getOrderList(int orderType, IApiCallbackListener listener);
	void submitOrder(int totalCredits, String goodsIds, int contacterId, IApiCallbackListener listener);
	void sureGoodsGet(int orderId, IApiCallbackListener listener);
	void saveGoodsComment(int goodsId, int orderId, String content, int commentsLevel, boolean anonymous, IApiCallbackListener listener);
}
