/*
 * Turns a raw string response into the caller's type with Gson and routes it to an
 * IApiCallbackListener by the code of the resulting ApiResponse. Code 0 and code -2 both reach
 * onSuccess; -2 also posts an ApiMsgEvent on the default EventBus. Other codes and bodies that
 * don't parse reach onFailure and post an event. Transport errors go through onError, which
 * reports the exception and posts code -100.
 */
package com.weldano.sunmobile.api.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.okhttp.callback.StringCallback;
import com.weldano.sunmobile.utils.eventbus.ApiMsgEvent;
import com.weldano.sunmobile.utils.log.MyLog;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class TypeCallback<T> extends StringCallback {
    private Type mType;
    private Gson mGson;
    private IApiCallbackListener mListener;

    public TypeCallback(Type type, Gson gson, IApiCallbackListener listener) {
        this.mType = type;
        this.mGson = gson;
        this.mListener = listener;
    }

    @Override
    public void onSuccess(String s, Call call, Response response) {
        // 调试显示响应结果
        MyLog.e("Call = " + call + " Response = " + response+ "    " + s);
        // 响应对象类型声明
        Object object;
        try {
            // A JsonParseException leaves object null, and a result that is not an ApiResponse is
            // treated the same way; both end in the -100 branch below.
            object = mGson.fromJson(s, mType);
        } catch (JsonParseException e) {
            object = null;
        }
        // 判断api请求返回信息
        if (object != null && object instanceof ApiResponse) {
            ApiResponse apiObject = (ApiResponse) object;
            // 如请求code == 0即响应成功
            if (apiObject.getCode() == 0) {
                // 将api响应结果回调
                if (mListener != null) {
                    mListener.onSuccess(object);
                }
            } else if (apiObject.getCode() == -2) {
                //请求认证过期
                EventBus.getDefault().post(new ApiMsgEvent(-2, apiObject.getCodeDesc()));
                // The -2 event is posted even with no listener, unlike the error branches, where
                // both the callback and the event need a non-null mListener.
                if (mListener != null) {
                    mListener.onSuccess(object);
                }
            }else {
                // 其他code返回对应错误
                if (mListener != null) {
                    mListener.onFailure(String.valueOf(apiObject.getCode()), apiObject.getCodeDesc());
                    EventBus.getDefault().post(new ApiMsgEvent(apiObject.getCode(), apiObject.getCodeDesc()));
                }
            }
        } else {
            // 返回Gson转换异常
            if (mListener != null) {
                // For example, malformed JSON gives onFailure("-100", "") and an ApiMsgEvent with
                // code -100 and an empty description.
                mListener.onFailure(String.valueOf(-100), "");
                EventBus.getDefault().post(new ApiMsgEvent(-100, ""));
            }
        }
    }

    @Override
    public void onError(Call call, Response response, Exception e) {
        super.onError(call, response, e);
        // 由于http协议请求异常
        MyLog.e("Call = " + e.getClass().getName() + " Response = " + response+ " Exception = " + e.getMessage());
        if (mListener != null) {
            mListener.onFailure(e.getClass().getName(), e.getMessage());
            EventBus.getDefault().post(new ApiMsgEvent(-100, ""));
        }
    }
}
