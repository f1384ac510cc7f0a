/*
 * Generic base for fluent request builders: R is the subclass type, so tag, params and headers
 * return it for chaining. getCall copies the headers and tag into a Request.Builder, lets the
 * subclass finish it through generateRequest and creates the Call on the shared client. execute
 * enqueues that call; network failures, non-2xx responses and conversion exceptions all reach
 * onError, while converted data reaches onSuccess, each posted to the main thread.
 * generateRequestBody is offered to subclasses that send a body.
 */
package com.weldano.sunmobile.okhttp.request;

import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.callback.AbsCallback;
import com.weldano.sunmobile.okhttp.model.HttpHeaders;
import com.weldano.sunmobile.okhttp.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 所有请求的基类：url、tag、参数、请求头，execute 异步执行，回调在主线程。
 */
public abstract class BaseRequest<R extends BaseRequest> {
    protected String url;
    protected Object tag;
    /**
     * Created per instance, so builders never share parameters or headers.
     */
    protected HttpParams params = new HttpParams();
    protected HttpHeaders headers = new HttpHeaders();

    public BaseRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        // The unchecked cast holds only when R is the subclass itself, as in a class X extends
        // BaseRequest<X>.
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        this.params.put(params);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** 由子类按请求方法生成 okhttp 请求 */
    protected abstract Request generateRequest(Request.Builder builder);

    /** 键值对表单；有文件参数时为 multipart */
    protected RequestBody generateRequestBody() {
        // Without files the body is application/x-www-form-urlencoded; null values are skipped in
        // both branches.
        if (params.fileParamsMap.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
                if (entry.getValue() != null) form.add(entry.getKey(), entry.getValue());
            }
            return form.build();
        }
        // As soon as any file is present, every field, text and file alike, goes into one
        // multipart/form-data body, text parts first.
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.urlParamsMap.entrySet()) {
            if (entry.getValue() != null) multipart.addFormDataPart(entry.getKey(), entry.getValue());
        }
        for (Map.Entry<String, List<File>> entry : params.fileParamsMap.entrySet()) {
            for (File file : entry.getValue()) {
                // The MIME type is guessed from the file extension, so photo.png gives image/png;
                // unknown extensions fall back to application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(file.getName());
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(mediaType, file));
            }
        }
        return multipart.build();
    }

    /** 带请求头和 tag 的 okhttp Call */
    public Call getCall() {
        Request.Builder builder = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
            // header replaces rather than adds, matching the map's one value per key.
            builder.header(entry.getKey(), entry.getValue());
        }
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(generateRequest(builder));
    }

    /** 异步执行；响应在后台线程转换，结果和错误回到主线程 */
    public <T> void execute(final AbsCallback<T> callback) {
        final Call call;
        try {
            // getCall can throw while the request is being built, before anything is sent; the
            // error still reaches onError on the main thread, with null call and response.
            call = getCall();
        } catch (final Exception e) {
            OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                }
            });
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailResult(call, null, e, callback);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                // A non-2xx response is closed at once and reported as an IOException carrying the
                // status, such as "HTTP 404 Not Found"; convertSuccess is not called.
                if (!response.isSuccessful()) {
                    response.close();
                    sendFailResult(call, response, new IOException("HTTP " + response.code() + " " + response.message()), callback);
                    return;
                }
                try {
                    // Conversion runs on OkHttp's worker thread, so long work such as FileCallback
                    // writing its file stays off the main thread.
                    final T data = callback.convertSuccess(response);
                    OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(data, call, response);
                        }
                    });
                } catch (Exception e) {
                    // Any exception thrown while converting turns the request into an error, and
                    // onSuccess is not posted.
                    sendFailResult(call, response, e, callback);
                } finally {
                    // The response is closed whether conversion succeeded or not, after
                    // convertSuccess has read the body.
                    response.close();
                }
            }
        });
    }

    /**
     * Every error path goes through here, so onError always runs on the main thread.
     */
    private static <T> void sendFailResult(final Call call, final Response response, final Exception e, final AbsCallback<T> callback) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
