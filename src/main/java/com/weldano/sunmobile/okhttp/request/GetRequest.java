/*
 * Builds an OkHttp GET request with no body and appends every url param to the query string of the
 * url.
 */
package com.weldano.sunmobile.okhttp.request;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * GET 请求，参数拼接到 url 上。
 */
public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        // HttpUrl.get throws IllegalArgumentException when url is not a well-formed http or https
        // url. Query parameters already in url are kept, and the params are added after them.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.url(urlBuilder.build()).get().build();
    }
}
