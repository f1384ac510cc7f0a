/*
 * Reads the whole body into one String on the worker thread, so the full body is held in memory.
 */
package com.weldano.sunmobile.okhttp.callback;

import okhttp3.Response;

/**
 * 响应体以字符串返回。
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        return response.body().string();
    }
}
