/*
 * Builds an OkHttp POST request whose body comes from BaseRequest's generateRequestBody.
 * addFileParams lets a caller attach a list of files to one parameter name before the request is
 * built.
 */
package com.weldano.sunmobile.okhttp.request;

import java.io.File;
import java.util.List;

import okhttp3.Request;

/**
 * POST 请求：键值对表单，有文件时为 multipart。
 */
public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    /** 同一个参数名下的多个文件 */
    public PostRequest addFileParams(String key, List<File> files) {
        // The whole list is stored in the shared params under key. Returning this keeps chained
        // calls typed as PostRequest.
        params.putFileParams(key, files);
        return this;
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        return builder.url(url).post(generateRequestBody()).build();
    }
}
