package com.weldano.sunmobile.core.mall;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.core.IActionCallbackListener;

/**
 * Mall operations. Each call passes its result to the listener given. Neither callback fires for a
 * success reply whose code is not 0.
 */
public interface IMallAction {
	void getGoodsList(String sort, String keyword, IActionCallbackListener listener);
	void getGoodsInfo(int goodsId, IActionCallbackListener listener);
	void addGoods(int goodsId, int quantity, IActionCallbackListener listener);
	void attentionGoods(int goodsId, IActionCallbackListener listener);
	void getGoodsCartList(IActionCallbackListener listener);
	/**
	 * goodsKey names the cart entry to edit, and quantity is the new amount for it.
	 */
	void editGoods(String goodsKey, int quantity, int specId, IActionCallbackListener listener);
	void exchangeGoods(String exchangeCode, int contactAddressId, IActionCallbackListener listener);
	void saveContactInfo(int contactAddressId, String contactName, String phone, String address, IActionCallbackListener listener);
	void payOrCancelOrder(int orderId, int payStatus, int payType, IActionCallbackListener listener);
	void getGoodsCommentList(int goodsId, IActionCallbackListener listener);
	void getGoodsAttentionList(IActionCallbackListener listener);
	void getOrderDetail(int orderId, IActionCallbackListener listener);


 	/**
 	 * From getOrderList on, results come through an IApiCallbackListener instead of an
 	 * IActionCallbackListener. The same code-0 filter applies.
 	 */
 	void getOrderList(int orderType, IApiCallbackListener listener);
	void submitOrder(int contactAddressId, String remark, int payMode, IApiCallbackListener listener);
	void sureGoodsGet(int orderId, IApiCallbackListener listener);
	void saveGoodsComment(int orderId, int goodsId, String content, int isAnonymous, boolean hasImage, IApiCallbackListener listener);
}
