/*
 * Builds the POST requests for the shopping-mall endpoints declared in IMallApi and passes them to
 * the shared HttpEngine. Each method fills a fresh String-to-String map with the caller's token, a
 * fixed "vs" of "1.0.1" and its own fields. It then captures the Gson response type for that
 * endpoint and calls postHandle with the request tag, the endpoint path, the map, the type and the
 * caller's listener. No state is kept between calls, so the methods can be called in any order;
 * the engine and the tag set at construction are the only shared state.
 */
package com.weldano.sunmobile.api.mall;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.MallCartApiResponse;
import com.weldano.sunmobile.model.api.MallDetailApiResponse;
import com.weldano.sunmobile.model.api.MallGoodsApiResponse;
import com.weldano.sunmobile.model.api.MallGoodsCommentApiResponse;
import com.weldano.sunmobile.model.api.MallGoodsInfoApiResponse;
import com.weldano.sunmobile.model.api.MallOrderDetailApiResponse;
import com.weldano.sunmobile.model.api.MallOrderListApiResponse;
import com.weldano.sunmobile.model.api.MallPayApiResponse;
import com.weldano.sunmobile.model.api.MallSubmitOrderApiResponse;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MallApiImpl implements IMallApi {

    /**
     * Taken from HttpEngine.getInstance in the constructor; every request from this class goes
     * through it.
     */
    private HttpEngine mHttpEngine;
    /**
     * Passed with every request; stays null when the no-argument constructor is used.
     */
    private String requestTag;

    public MallApiImpl() {
        mHttpEngine = HttpEngine.getInstance();
    }

    public MallApiImpl(String requestTag) {
        // this() runs first, so tagged instances get the engine as well.
        this();
        this.requestTag = requestTag;
    }

    @Override
    public void getGoodsList(String token, String type, String searchName, int page, int rp, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("type", type);
        // searchName is added only when StrUtil.isEmpty says it is non-empty, so an empty search
        // leaves the key out rather than sending it blank. page and rp go as decimal strings: page
        // 2 with rp 10 sends "2" and "10".
        if(!StrUtil.isEmpty(searchName))
            params.put("searchName", searchName);
        params.put("page", String.valueOf(page));
        params.put("rp", String.valueOf(rp));

        // The anonymous TypeToken subclass keeps MallGoodsApiResponse as a runtime Type, so the
        // reply can be parsed into that class.
        Type responseType = new TypeToken<MallGoodsApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_GOODS_LIST, params, responseType, callbackListener);
    }

    @Override
    public void getGoodsInfo(String token, int goodsId, IApiCallbackListener callbackListener) {
        // goodsId is converted with String.valueOf and is not checked, so 0 or a negative id is
        // sent as it is.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("goodsId", String.valueOf(goodsId));

        Type responseType = new TypeToken<MallGoodsInfoApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_GOODS_INFO, params, responseType, callbackListener);
    }

    @Override
    public void addGoods(String token, int goodsId, int goodsNumber, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("goodsId", String.valueOf(goodsId));
        params.put("goodsNumber", String.valueOf(goodsNumber));

        // Endpoints that return only a status are parsed into the plain ApiResponse.
        Type responseType = new TypeToken<ApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_ADD_GOODS, params, responseType, callbackListener);
    }

    @Override
    public void attentionGoods(String token, int goodsId, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("goodsId", String.valueOf(goodsId));

        Type responseType = new TypeToken<ApiResponse>() {
        }.getType();

        // Sends the same token, vs and goodsId map as getGoodsInfo; only the endpoint and the
        // status-only response type differ.
        mHttpEngine.postHandle(requestTag, API_ATTENTION_GOODS, params, responseType, callbackListener);
    }

    @Override
    public void getGoodsCartList(String token, IApiCallbackListener callbackListener) {
        // The cart is identified only by the token; no paging fields are sent.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");

        Type responseType = new TypeToken<MallCartApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_GOODS_CART, params, responseType, callbackListener);
    }

    @Override
    public void editGoods(String token, String goodsId, int goodsNumber, int type, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // The goodsId string is forwarded unchanged under the singular key "goodsId", whereas
        // exchangeGoods and submitOrder use "goodsIds". goodsNumber and type go as decimal
        // strings.
        params.put("goodsId", goodsId);
        params.put("vs", "1.0.1");
        params.put("goodsNumber", Integer.toString(goodsNumber));
        params.put("type", Integer.toString(type));

        Type responseType = new TypeToken<ApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_GOODS_EDIT, params, responseType, callbackListener);
    }

    @Override
    public void exchangeGoods(String token, String goodsIds, int totalCredits, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("goodsIds", goodsIds);
        params.put("vs", "1.0.1");
        params.put("totalCredits", Integer.toString(totalCredits));

        // The exchange reply is parsed into MallOrderDetailApiResponse, a different class from the
        // MallDetailApiResponse that getOrderDetail uses.
        Type responseType = new TypeToken<MallOrderDetailApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_GOODS_EXCHANGE, params, responseType, callbackListener);
    }

    @Override
    public void saveContactInfo(String token, int contacterId, String contacterName, String contacterAddr, String contacterTel, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // contacterId is always sent as a decimal string. The name, address and telephone strings
        // go into the map exactly as given.
        params.put("contacterId", Integer.toString(contacterId));
        params.put("contacterName", contacterName);
        params.put("contacterAddr", contacterAddr);
        params.put("contacterTel", contacterTel);
        params.put("vs", "1.0.1");

        Type responseType = new TypeToken<ApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_CONTACT_INFO, params, responseType, callbackListener);
    }

    @Override
    public void payOrCancelOrder(String token, int orderId, int totalCredits, int orderType, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("orderId", Integer.toString(orderId));
        params.put("totalCredits", Integer.toString(totalCredits));
        // Paying and cancelling share API_ORDER_PAY; within the request, only the orderType value,
        // sent as a decimal string, tells them apart.
        params.put("orderType", Integer.toString(orderType));
        params.put("vs", "1.0.1");

        Type responseType = new TypeToken<MallPayApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_ORDER_PAY, params, responseType, callbackListener);
    }

    @Override
    public void getGoodsCommentList(String token, int goodsId, int page, int rp, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("goodsId", Integer.toString(goodsId));
        // Paged like the other list calls, with page and rp as decimal strings; the reply is
        // parsed into MallGoodsCommentApiResponse.
        params.put("page", Integer.toString(page));
        params.put("rp", Integer.toString(rp));
        params.put("vs", "1.0.1");

        Type responseType = new TypeToken<MallGoodsCommentApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_GOODS_COMMENT, params, responseType, callbackListener);

    }

    @Override
    public void getGoodsAttentionList(String token, int page, int rp, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("page", String.valueOf(page));
        params.put("rp", String.valueOf(rp));

        // The attention list reuses MallGoodsApiResponse, the same class as the goods list, and
        // takes page and rp but no search term.
        Type responseType = new TypeToken<MallGoodsApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_GOODS_ATTENTION, params, responseType, callbackListener);
    }

    @Override
    public void getOrderDetail(String token, int orderId, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("orderId", String.valueOf(orderId));

        Type responseType = new TypeToken<MallDetailApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_ORDER_DETAIL, params, responseType, callbackListener);
    }

    @Override
    public void getOrderList(String token, int status, int page, int rp, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        // status is forwarded as given, and paging uses the same page/rp pair as the other list
        // calls.
        params.put("status", String.valueOf(status));
        params.put("page", String.valueOf(page));
        params.put("rp", String.valueOf(rp));

        Type responseType = new TypeToken<MallOrderListApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_ORDER_LIST, params, responseType, callbackListener);
    }

    @Override
    public void submitOrder(String token, int totalCredits, String goodsIds, int contacterId, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        params.put("totalCredits", String.valueOf(totalCredits));
        params.put("goodsIds", goodsIds);
        // goodsIds is forwarded unchanged as one string, and totalCredits and contacterId as
        // decimal strings; the reply is parsed into MallSubmitOrderApiResponse.
        params.put("contacterId", String.valueOf(contacterId));

        Type responseType = new TypeToken<MallSubmitOrderApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_SUBMIT_ORDER, params, responseType, callbackListener);
    }

    @Override
    public void sureGoodsGet(String token, int orderId, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        // Confirming receipt needs only the order id and gets back a status-only ApiResponse.
        params.put("orderId", String.valueOf(orderId));

        Type responseType = new TypeToken<ApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_SURE_GET, params, responseType, callbackListener);
    }

    @Override
    public void saveGoodsComment(String token, int goodsId, int orderId, String comments, int commentsLevel,
                                 boolean anonymous, IApiCallbackListener callbackListener) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("vs", "1.0.1");
        // comments is put in the map as given, even when empty; commentsLevel is not range-checked
        // here.
        params.put("comments", comments);
        params.put("goodsId", String.valueOf(goodsId));
        params.put("orderId", String.valueOf(orderId));
        params.put("commentsLevel", String.valueOf(commentsLevel));
        // The boolean becomes the numeric flag the endpoint expects: true sends isAnonymity "1",
        // and false sends "0".
        if(anonymous){
            params.put("isAnonymity", String.valueOf(1));
        }else{
            params.put("isAnonymity", String.valueOf(0));
        }

        Type responseType = new TypeToken<ApiResponse>() {
        }.getType();

        mHttpEngine.postHandle(requestTag, API_SAVE_COMMENT, params, responseType, callbackListener);
    }
}
