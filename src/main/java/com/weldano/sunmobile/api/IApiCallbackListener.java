/*
 * Callback contract that receives either the parsed response data or an error code and message.
 */
package com.weldano.sunmobile.api;

public interface IApiCallbackListener<T> {
    void onSuccess(T data);

    void onFailure(String errorCode, String errorMsg);
}
