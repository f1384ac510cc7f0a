/*
 * Sends form-style POST requests to paths under ApiConstants.API_URL and hands each response to a
 * TypeCallback, which parses it into the caller's type with a shared Gson. The shorter overloads
 * fill in a null tag or a null file list, and all of them end in the six-argument postImageHandle.
 * That overload logs the call, attaches files, sets the tag and executes the request. The Context
 * overload first compresses any files with Luban and then calls the six-argument one with the
 * compressed list. One HttpEngine, created on the first getInstance call, is shared by every
 * caller.
 */
package com.weldano.sunmobile.api.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.gsondefault.DoubleDefault0Adapter;
import com.weldano.sunmobile.api.net.gsondefault.IntegerDefault0Adapter;
import com.weldano.sunmobile.api.net.gsondefault.LongDefault0Adapter;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.okhttp.request.PostRequest;
import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.luban.Luban;
import com.weldano.sunmobile.utils.luban.OnMultiCompressListener;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class HttpEngine {
    private static HttpEngine instance;
    /**
     * Built once in the constructor, with custom adapters registered for Integer, Double and Long
     * in both boxed and primitive forms, and passed to every TypeCallback this engine creates.
     */
    private Gson mGson;

    private HttpEngine() {
        mGson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(int.class, new IntegerDefault0Adapter())
                .registerTypeAdapter(Double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(double.class, new DoubleDefault0Adapter())
                .registerTypeAdapter(Long.class, new LongDefault0Adapter())
                .registerTypeAdapter(long.class, new LongDefault0Adapter())
                .create();
    }

    /**
     * Creates the engine on the first call, so the Gson configuration is also built only then.
     */
    public static HttpEngine getInstance() {
        if (instance == null) {
            instance = new HttpEngine();
        }
        return instance;
    }

    /**
     * Post普通键值对传输
     *
     * @param requestPostUrl
     * @param paramsMap
     * @param typeOfT
     * @param listener
     */
    public void postHandle(String requestPostUrl, Map<String, String> paramsMap, Type typeOfT, IApiCallbackListener listener) {
        // The TextUtils.isEmpty check below skips a null tag, so these requests carry no tag.
        postImageHandle(null, requestPostUrl, paramsMap, null, typeOfT, listener);
    }

    public void postHandle(String requestTag, String requestPostUrl, Map<String, String> paramsMap, Type typeOfT, IApiCallbackListener listener) {
        postImageHandle(requestTag, requestPostUrl, paramsMap, null, typeOfT, listener);
    }

    /**
     * Post携带文件键值对传输
     *
     * @param requestPostUrl
     * @param paramsMap
     * @param fileList
     * @param typeOfT
     * @param listener
     */
    public void postImageHandle(String requestPostUrl, Map<String, String> paramsMap, List<File> fileList, Type typeOfT, IApiCallbackListener listener) {
        postImageHandle(null, requestPostUrl, paramsMap, fileList, typeOfT, listener);
    }

    /**
     * Post携带文件键值对传输
     *
     * @param requestTag
     * @param requestPostUrl
     * @param paramsMap
     * @param fileList
     * @param typeOfT
     * @param listener
     */
    public void postImageHandle(String requestTag, String requestPostUrl, Map<String, String> paramsMap, List<File> fileList, Type typeOfT, IApiCallbackListener listener) {
        // 显示调试LOG
        if (MyLog.isShowLog() && paramsMap != null) {
            // The log line is the full url followed by each parameter as &key=value. The endpoint
            // paths end in '?', so a push list call logs as
            // ...getMessageList.action?&vs=...&token=***, and the pairs appear in the map's
            // iteration order.
            StringBuffer logBuff = new StringBuffer(ApiConstants.API_URL + requestPostUrl);
            for (String key : paramsMap.keySet()) {
                // 不在日志中输出token
                String value = "token".equals(key) ? "***" : paramsMap.get(key);
                logBuff.append("&" + key + "=" + value);
            }
            MyLog.e(logBuff.toString());
        }

        PostRequest request = OkHttpUtils.post(ApiConstants.API_URL + requestPostUrl);
        // Files are attached only when the list is non-empty, and all of them go under the single
        // field name fileImg.
        if (fileList != null && fileList.size() > 0) {
            request.addFileParams("fileImg", fileList);
        }
        // 添加请求标签
        if (!TextUtils.isEmpty(requestTag)) {
            request.tag(requestTag);
        }

        request.params(paramsMap)
                .execute(new TypeCallback(typeOfT, mGson, listener));
    }

    /**
     * Post携带文件键值对传输
     * 如有文件参数需进行压缩处理
     *
     * @param context
     * @param requestTag
     * @param requestPostUrl
     * @param paramsMap
     * @param fileList
     * @param typeOfT
     * @param listener
     */
    public void postImageHandle(Context context, String requestTag, String requestPostUrl, Map<String, String> paramsMap, List<File> fileList, Type typeOfT, IApiCallbackListener listener) {
        // 如有文件需按照上传文件进行压缩
        if (fileList != null && fileList.size() > 0) {
            // The request is sent only from onSuccess, with the compressed list in place of the
            // originals; the six-argument overload it calls does no further compression.
            Luban.get(context)
                    .load(fileList)
                    .setMaxSize(400)
                    .putGear(Luban.CUSTOM_GEAR)
                    .launch(new OnMultiCompressListener() {
                        long start;

                        @Override
                        public void onStart() {
                            start = System.currentTimeMillis();
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            postImageHandle(requestTag, requestPostUrl, paramsMap, fileList, typeOfT, listener);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // When compression fails, no request is sent. A listener, if present,
                            // gets onFailure with the exception's localized message and message,
                            // or a fixed error pair when the exception is null. With a null
                            // listener the failure is not reported.
                            if (listener != null) {
                                if (e != null) {
                                    listener.onFailure(e.getLocalizedMessage(), e.getMessage());
                                } else {
                                    listener.onFailure("error", "photo compression fail 图片压缩异常");
                                }
                            }
                        }
                    });
        } else {
            // 普通键值对直接执行
            postImageHandle(requestTag, requestPostUrl, paramsMap, fileList, typeOfT, listener);
        }
    }
}
