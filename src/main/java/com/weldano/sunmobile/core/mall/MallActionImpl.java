/*
 * Turns each mall request into a call on one IMallApi built by the constructor, adding
 * CoreConstants.TOKEN as the first argument and wrapping the caller's listener in an anonymous
 * IApiCallbackListener. Every wrapper forwards onSuccess only when the reply is non-null and its
 * code is 0, and passes onFailure on with the error code and message unchanged. payOrCancelOrder
 * alone also turns a non-zero code into onFailure. The public page and rp fields are shared state
 * read by the four paged requests at call time, so setting them changes what every later list call
 * on the same instance asks for.
 */
package com.weldano.sunmobile.core.mall;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.mall.IMallApi;
import com.weldano.sunmobile.api.mall.MallApiImpl;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.utils.CoreConstants;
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

public class MallActionImpl implements IMallAction {
    /**
     * Set only by whichever constructor runs, so every request from this instance goes through the
     * same MallApiImpl.
     */
    private IMallApi mIMallApi;
    /**
     * Page number sent by getGoodsList, getGoodsCommentList, getGoodsAttentionList and
     * getOrderList; it starts at 1 and nothing here advances it, so the caller must set it, for
     * example to 2, before a call that should fetch the second page.
     */
    public int page = 1;
    /**
     * Page size sent with page by the same four calls; with page 3 and rp 10 each of them asks for
     * page 3 with a size of 10.
     */
    public int rp = 10;

    /**
     * Passes only the activity's simple class name to MallApiImpl, so this class keeps no
     * reference to the activity itself.
     */
    public MallActionImpl(Activity activity) {
        mIMallApi = new MallApiImpl(activity.getClass().getSimpleName());
    }

    /**
     * Same as the Activity constructor but takes the name from a support-library Fragment; a null
     * fragment throws NullPointerException at getClass.
     */
    public MallActionImpl(Fragment fragment) {
        mIMallApi = new MallApiImpl(fragment.getClass().getSimpleName());
    }

    /**
     * Covers any other Context, again keeping only its simple class name; an Activity argument
     * picks the more specific Activity constructor instead.
     */
    public MallActionImpl(Context context) {
        mIMallApi = new MallApiImpl(context.getClass().getSimpleName());
    }

    @Override
    public void getGoodsList(String sort, String keyword, final IActionCallbackListener listener) {
        // page and rp are copied as ints when the call is made, so changing them afterwards does
        // not alter a request already sent.
        mIMallApi.getGoodsList(CoreConstants.TOKEN, sort, keyword, page, rp, new IApiCallbackListener<MallGoodsApiResponse>() {
            @Override
            public void onSuccess(MallGoodsApiResponse response) {
                // All three checks must hold: a null reply or a non-zero code reaches neither
                // callback, so the caller hears nothing for that request.
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // The null check lets a caller fire the request with no listener; errorCode and
                // errorMessage are passed on exactly as received.
                if (listener != null) {
                    listener.onFailure(errorCode,errorMessage);
                }
            }
        });
    }

    @Override
    public void getGoodsInfo(int goodsId, final IActionCallbackListener listener) {
        // Same forwarding rules as getGoodsList, with the goods id sent as given and no paging.
        mIMallApi.getGoodsInfo(CoreConstants.TOKEN, goodsId, new IApiCallbackListener<MallGoodsInfoApiResponse>() {
            @Override
            public void onSuccess(MallGoodsInfoApiResponse mallGoodsInfoApiResponse) {
                if (listener != null && mallGoodsInfoApiResponse != null && mallGoodsInfoApiResponse.getCode() == 0) {
                    listener.onSuccess(mallGoodsInfoApiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode,errorMessage);
                }
            }
        });
    }

    @Override
    public void addGoods(int goodsId, int quantity, final IActionCallbackListener listener) {
        // quantity is sent unchanged; nothing here checks that it is positive.
        mIMallApi.addGoods(CoreConstants.TOKEN, goodsId, quantity, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                    listener.onSuccess(apiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode,errorMessage);
                }
            }
        });
    }

    @Override
    public void attentionGoods(int goodsId, final IActionCallbackListener listener) {
        // The request carries only the token and the goods id.
        mIMallApi.attentionGoods(CoreConstants.TOKEN, goodsId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                    listener.onSuccess(apiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode,errorMessage);
                }
            }
        });
    }

    @Override
    public void getGoodsCartList(final IActionCallbackListener listener) {
        // Sends only the token; the reply arrives as a MallCartApiResponse and is forwarded only
        // when its code is 0.
        mIMallApi.getGoodsCartList(CoreConstants.TOKEN, new IApiCallbackListener<MallCartApiResponse>() {
            @Override
            public void onSuccess(MallCartApiResponse mallCartApiResponse) {
                if (listener != null && mallCartApiResponse != null && mallCartApiResponse.getCode() == 0) {
                    listener.onSuccess(mallCartApiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode,errorMessage);
                }
            }
        });
    }

    @Override
    public void editGoods(String goodsKey, int quantity, int isDelete, final IActionCallbackListener listener) {
        // The third int, named specId in the interface and isDelete here, is forwarded unchanged
        // as the fourth API argument.
        mIMallApi.editGoods(CoreConstants.TOKEN, goodsKey, quantity, isDelete, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                    listener.onSuccess(apiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode,errorMessage);
                }
            }
        });
    }

    /**
     * goodsIds is sent as a single String exactly as the caller built it, so any joining of
     * several ids must happen before this call.
     */
    @Override
    public void exchangeGoods(String goodsIds, int totalCredits, final IActionCallbackListener listener) {
        // The reply is typed as an order detail.
        mIMallApi.exchangeGoods(CoreConstants.TOKEN, goodsIds, totalCredits,
                new IApiCallbackListener<MallOrderDetailApiResponse>() {
                    @Override
                    public void onSuccess(MallOrderDetailApiResponse apiResponse) {
                        if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                            listener.onSuccess(apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (listener != null) {
                            listener.onFailure(errorCode,errorMessage);
                        }
                    }
                });
    }

    /**
     * The contacter id is named id here and contacterId in the interface; it and the three contact
     * strings are sent unchanged, with no check for null or empty text.
     */
    @Override
    public void saveContactInfo(int id, String contactName, String contactAddress, String contactTel, final IActionCallbackListener listener) {
        mIMallApi.saveContactInfo(CoreConstants.TOKEN, id,
                contactName, contactAddress, contactTel,new IApiCallbackListener<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                            listener.onSuccess(apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (listener != null) {
                            listener.onFailure(errorCode,errorMessage);
                        }
                    }
                });
    }

    @Override
    public void payOrCancelOrder(int orderId, int totalCredits, int orderType, final IActionCallbackListener listener) {
        // A single call both pays for and cancels an order. orderType picks which, and totalCredits
        // is sent unchanged.
        mIMallApi.payOrCancelOrder(CoreConstants.TOKEN, orderId,
                totalCredits, orderType, new IApiCallbackListener<MallPayApiResponse>() {
                    @Override
                    public void onSuccess(MallPayApiResponse apiResponse) {
                        // A code of 0 is the only success; any other code on a non-null reply is
                        // sent to onFailure, so a reply with code 5 reaches the listener as
                        // onFailure("5", codeDesc).
                        if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                            listener.onSuccess(apiResponse);
                        } else if (listener != null && apiResponse != null) {
                            // String.valueOf gives the int code the same String form as the
                            // errorCode of a failed call, so one onFailure handler can serve both
                            // cases.
                            listener.onFailure(String.valueOf(apiResponse.getCode()), apiResponse.getCodeDesc());
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (listener != null) {
                            listener.onFailure(errorCode,errorMessage);
                        }
                    }
                });
    }

    @Override
    public void getGoodsCommentList(int goodsId, final IActionCallbackListener listener) {
        // Comments are paged with the same shared page and rp as the goods list, so a page number
        // set for one list also applies to the other.
        mIMallApi.getGoodsCommentList(CoreConstants.TOKEN, goodsId,page,rp,
                new IApiCallbackListener<MallGoodsCommentApiResponse>() {
                    @Override
                    public void onSuccess(MallGoodsCommentApiResponse apiResponse) {
                        if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                            listener.onSuccess(apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (listener != null) {
                            listener.onFailure(errorCode,errorMessage);
                        }
                    }
                });
    }

    @Override
    public void getGoodsAttentionList(final IActionCallbackListener listener) {
        // Also paged by the shared page and rp; the reply uses the same MallGoodsApiResponse type
        // as getGoodsList.
        mIMallApi.getGoodsAttentionList(CoreConstants.TOKEN,page,rp,
                new IApiCallbackListener<MallGoodsApiResponse>() {
                    @Override
                    public void onSuccess(MallGoodsApiResponse apiResponse) {
                        if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
                            listener.onSuccess(apiResponse);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (listener != null) {
                            listener.onFailure(errorCode,errorMessage);
                        }
                    }
                });
    }

    @Override
    public void getOrderDetail(int orderId, final IActionCallbackListener listener) {
	    // The reply type here is MallDetailApiResponse, not the MallOrderDetailApiResponse used by
	    // exchangeGoods.
	    mIMallApi.getOrderDetail(CoreConstants.TOKEN, orderId, new IApiCallbackListener<MallDetailApiResponse>() {
	        @Override
	        public void onSuccess(MallDetailApiResponse apiResponse) {
	            if (listener != null && apiResponse != null && apiResponse.getCode() == 0) {
	                listener.onSuccess(apiResponse);
	            }
	        }
	
	        @Override
	        public void onFailure(String errorCode, String errorMessage) {
	            if (listener != null) {
	                listener.onFailure(errorCode,errorMessage);
	            }
	        }
	    });
    }

    /**
     * callbackListener is declared without a type argument, so the caller receives the
     * MallOrderListApiResponse only through the erased parameter type and must cast it.
     */
    @Override
    public void getOrderList(int orderType, final IApiCallbackListener callbackListener) {
        // orderType is sent before page and rp, and page is not reset here: after viewing page 3
        // of one order type, a switch to another still asks for page 3 unless page is set back to
        // 1.
        mIMallApi.getOrderList(CoreConstants.TOKEN, orderType,page,rp, new IApiCallbackListener<MallOrderListApiResponse>() {
            @Override
            public void onSuccess(MallOrderListApiResponse apiResponse) {
                if (callbackListener != null && apiResponse != null && apiResponse.getCode() == 0) {
                    callbackListener.onSuccess(apiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callbackListener != null) {
                    callbackListener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void submitOrder(int totalCredits, String goodsIds, int contacterId, final IApiCallbackListener callbackListener) {
        // The order is built on the server from the current cart. Only the total credits, goods ids
        // and contacter id are sent.
        mIMallApi.submitOrder(CoreConstants.TOKEN, totalCredits, goodsIds, contacterId, new IApiCallbackListener<MallSubmitOrderApiResponse>() {
            @Override
            public void onSuccess(MallSubmitOrderApiResponse apiResponse) {
                // Only a reply with code 0 is delivered, and the MallSubmitOrderApiResponse goes
                // to the caller as received.
                if (callbackListener != null && apiResponse != null && apiResponse.getCode() == 0) {
                    callbackListener.onSuccess(apiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callbackListener != null) {
                    callbackListener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void sureGoodsGet(int orderId, final IApiCallbackListener callbackListener) {
        // Sends the order id alone; a success carries a plain ApiResponse with nothing added by
        // this wrapper.
        mIMallApi.sureGoodsGet(CoreConstants.TOKEN, orderId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (callbackListener != null && apiResponse != null && apiResponse.getCode() == 0) {
                    callbackListener.onSuccess(apiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callbackListener != null) {
                    callbackListener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    @Override
    public void saveGoodsComment(int goodsId, int orderId, String content, int commentsLevel, boolean anonymous, final IApiCallbackListener callbackListener) {
        // anonymous is passed through as a flag, and no image data is sent by this call.
        // commentsLevel is an int, passed as given.
        mIMallApi.saveGoodsComment(CoreConstants.TOKEN, goodsId, orderId, content, commentsLevel, anonymous, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // As in every wrapper except payOrCancelOrder, a reply with a non-zero code
                // produces no callback, so a rejected comment is silent to the caller.
                if (callbackListener != null && apiResponse != null && apiResponse.getCode() == 0) {
                    callbackListener.onSuccess(apiResponse);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (callbackListener != null) {
                    callbackListener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }
}
