/*
 * Builds an OkHttp PUT request for the url, with a body generated from the params in the same way
 * as POST.
 */
package com.weldano.sunmobile.okhttp.request;

import okhttp3.Request;

/**
 * PUT 请求，请求体同 POST。
 */
public class PutRequest extends BaseRequest<PutRequest> {

    public PutRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        return builder.url(url).put(generateRequestBody()).build();
    }
}
