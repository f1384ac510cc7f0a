/*
 * Builds an OkHttp HEAD request for the url alone. Params set on it are never sent, because no
 * body or query is added.
 */
package com.weldano.sunmobile.okhttp.request;

import okhttp3.Request;

/**
 * HEAD 请求，只取响应头。
 */
public class HeadRequest extends BaseRequest<HeadRequest> {

    public HeadRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        return builder.url(url).head().build();
    }
}
