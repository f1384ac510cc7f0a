/*
 * Builds an OkHttp DELETE request for the url and sends the body that BaseRequest's
 * generateRequestBody produces from the params set on it.
 */
package com.weldano.sunmobile.okhttp.request;

import okhttp3.Request;

/**
 * DELETE 请求，请求体同 POST。
 */
public class DeleteRequest extends BaseRequest<DeleteRequest> {

    public DeleteRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        return builder.url(url).delete(generateRequestBody()).build();
    }
}
