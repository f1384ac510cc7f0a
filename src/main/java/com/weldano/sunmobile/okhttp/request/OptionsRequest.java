/*
 * Builds an OkHttp request with the OPTIONS method. It carries the same generated body that POST,
 * PUT and DELETE send.
 */
package com.weldano.sunmobile.okhttp.request;

import okhttp3.Request;

/**
 * OPTIONS 请求。
 */
public class OptionsRequest extends BaseRequest<OptionsRequest> {

    public OptionsRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        return builder.url(url).method("OPTIONS", generateRequestBody()).build();
    }
}
