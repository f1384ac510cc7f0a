package com.weldano.sunmobile.api.mall;

import com.weldano.sunmobile.api.IApiCallbackListener;

/**
 * Contract for the points mall. Every call is asynchronous and reports back through
 * IApiCallbackListener.
 */
public interface IMallApi {

    /**
     * All paths are relative and end in "?", so the HTTP engine must prefix the base URL.
     * "shoppingmain", "shoppingcart" and "goodscomments" are distinct server modules, and a path
     * must not be moved between them.
     */
    String API_GOODS_LIST = "interfaceapi/shoppingmall/shoppingmain!list.action?";
    String API_GOODS_EXCHANGE = "interfaceapi/shoppingmall/shoppingmain!exchangeGoods.action?";
    String API_GOODS_INFO = "interfaceapi/shoppingmall/shoppingmain!queryDetails.action?";
    /**
     * Used by getGoodsAttentionList to list followed goods, while API_ATTENTION_GOODS is the
     * action that follows one item.
     */
    String API_GOODS_ATTENTION = "interfaceapi/shoppingmall/shoppingmain!queryAttentionGoods.action?";
    String API_ATTENTION_GOODS = "interfaceapi/shoppingmall/shoppingmain!attentionGoods.action?";
    String API_ADD_GOODS = "interfaceapi/shoppingmall/shoppingcart!addGoods.action?";
    String API_GOODS_CART = "interfaceapi/shoppingmall/shoppingcart!queryShoppingCart.action?";
    /**
     * Backs editGoods; a single endpoint covers several cart edits, told apart by the type
     * parameter.
     */
    String API_GOODS_EDIT = "interfaceapi/shoppingmall/shoppingcart!editGoods.action?";
    String API_SUBMIT_ORDER = "interfaceapi/shoppingmall/shoppingmain!submitOrder.action?";
    String API_ORDER_LIST = "interfaceapi/shoppingmall/shoppingmain!queryMyGoods.action?";
    String API_ORDER_DETAIL = "interfaceapi/shoppingmall/shoppingmain!queryGoodsDetailsByOrder.action?";
    /**
     * Serves both paying and cancelling an order, chosen by orderType in payOrCancelOrder.
     */
    String API_ORDER_PAY = "interfaceapi/shoppingmall/shoppingmain!orderPay.action?";
    /**
     * Backs saveContactInfo, which saves delivery contact details even though the path names a
     * view action.
     */
    String API_CONTACT_INFO = "interfaceapi/shoppingmall/shoppingcart!addContacterView.action?";
    String API_SURE_GET = "interfaceapi/shoppingmall/shoppingmain!confirmReceipt.action?";
    String API_GOODS_COMMENT = "interfaceapi/shoppingmall/goodscomments!queryGoodsComments.action?";
    String API_SAVE_COMMENT = "interfaceapi/shoppingmall/goodscomments!save.action?";

    /**
     * 获取商品列表
     *
     * @param token
     * @param type
     * @param searchName
     * @param page
     * @param rp
     * @param callbackListener
     */
    void getGoodsList(String token, String type, String searchName, int page, int rp, IApiCallbackListener callbackListener);

    /**
     * 获取商品详情
     * @param token
     * @param goodsId
     * @param callbackListener
     */
    void getGoodsInfo(String token, int goodsId, IApiCallbackListener callbackListener);

    /**
     * 加入购物车
     * @param token
     * @param goodsId
     * @param goodsNumber
     * @param callbackListener
     */
    void addGoods(String token, int goodsId, int goodsNumber, IApiCallbackListener callbackListener);

    /**
     * 关注商品
     * @param token
     * @param goodsId
     * @param callbackListener
     */
    void attentionGoods(String token, int goodsId, IApiCallbackListener callbackListener);

    /**
     * 获取购物车中商品列表
     * @param token
     * @param callbackListener
     */
    void getGoodsCartList(String token, IApiCallbackListener callbackListener);

    /**
     * 购物车编辑
     * @param token
     * @param goodsIds
     * @param goodsNumber
     * @param type
     * @param callbackListener
     */
    void editGoods(String token, String goodsIds, int goodsNumber, int type, IApiCallbackListener callbackListener);

    /**
     * 商品兑换
     * @param token
     * @param goodsIds
     * @param totalCredits
     * @param callbackListener
     */
    void exchangeGoods(String token, String goodsIds, int totalCredits, IApiCallbackListener callbackListener);

    /**
     * 保存联系人
     * @param token
     * @param contacterId
     * @param contacterName
     * @param contacterAddr
     * @param contacterTel
     * @param callbackListener
     */
    void saveContactInfo(String token, int contacterId, String contacterName, String contacterAddr, String contacterTel, IApiCallbackListener callbackListener);

    /**
     * 支付/取消订单
     * @param token
     * @param orderId
     * @param totalCredits
     * @param orderType
     * @param callbackListener
     */
    void payOrCancelOrder(String token, int orderId, int totalCredits, int orderType, IApiCallbackListener callbackListener);

    /**
     * 获取商品评论
     * @param token
     * @param goodsId
     * @param page
     * @param rp
     * @param callbackListener
     */
    void getGoodsCommentList(String token, int goodsId, int page, int rp, IApiCallbackListener callbackListener);

    /**
     * 商品关注列表
     * @param token
     * @param page
     * @param rp
     * @param callbackListener
     */
    void getGoodsAttentionList(String token, int page, int rp, IApiCallbackListener callbackListener);

    /**
     * 订单详情
     * @param token
     * @param orderId
     * @param callbackListener
     */
    void getOrderDetail(String token, int orderId, IApiCallbackListener callbackListener);

    /**
     * 订单列表
     * @param token
     * @param status
     * @param page
     * @param rp
     * @param callbackListener
     */
    void getOrderList(String token, int status, int page, int rp, IApiCallbackListener callbackListener);

    /**
     * 提交订单
     * @param token
     * @param totalCredits
     * @param goodsIds
     * @param contacterId
     * @param callbackListener
     */
    void submitOrder(String token, int totalCredits, String goodsIds, int contacterId, IApiCallbackListener callbackListener);

    /**
     * 确认收货
     * @param token
     * @param orderId
     * @param callbackListener
     */
    void sureGoodsGet(String token, int orderId, IApiCallbackListener callbackListener);

    /**
     * 保存评论
     * @param token
     * @param goodsId
     * @param orderId
     * @param comments
     * @param commentsLevel
     * @param anonymous
     * @param callbackListener
     */
    void saveGoodsComment(String token, int goodsId, int orderId, String comments, int commentsLevel,
                          boolean anonymous, IApiCallbackListener callbackListener);
}
