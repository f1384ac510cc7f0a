/*
 * Contract for results of BaseRequest.execute, which calls convertSuccess only for 2xx responses;
 * whether it returns or throws decides whether onSuccess or onError is posted to the main thread.
 */
package com.weldano.sunmobile.okhttp.callback;

import android.util.Log;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调基类：convertSuccess 在后台线程把响应转换为结果，其余方法在主线程调用。
 */
public abstract class AbsCallback<T> {

    /** 后台线程：把响应体转换为需要的数据 */
    public abstract T convertSuccess(Response response) throws Exception;

    /** 主线程：请求成功 */
    public abstract void onSuccess(T t, Call call, Response response);

    /** 主线程：网络错误、非 2xx 响应或转换失败；response 可能为 null */
    public void onError(Call call, Response response, Exception e) {
        // Default only logs; call is null when building the Call failed, hence the check.
        Log.e("OkHttpUtils", "request failed: " + (call != null ? call.request().url() : "") + " response = " + response, e);
    }
}
