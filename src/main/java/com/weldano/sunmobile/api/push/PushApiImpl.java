/*
 * Implements the push-message calls by building a string parameter map and posting it through the
 * shared HttpEngine to the endpoint paths from IPushApi. Each method sets a TypeToken for its
 * response class so that TypeCallback parses the reply into that type, and every map carries the
 * vs and token keys. The optional tag from the one-argument constructor is attached to each
 * request; with the no-argument constructor it stays null and no tag is set.
 */
package com.weldano.sunmobile.api.push;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.PushMessageApiResponse;
import com.weldano.sunmobile.model.api.PushMessageGroupApiResponse;
import com.weldano.sunmobile.model.api.PushMessageReadApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * FileName: PushApiImpl
 */

public class PushApiImpl implements IPushApi {
    private HttpEngine mHttpEngine;
    private String requestTag;

    public PushApiImpl() {
        mHttpEngine = HttpEngine.getInstance();
    }

    public PushApiImpl(String tag){
        // Chains to the no-argument constructor so the engine is set before the tag.
        this();
        this.requestTag = tag;
    }

    @Override
    public void getPushList(String token, IApiCallbackListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("vs", "1.0.1");
        map.put("token", token);
        Type typeOfT = new TypeToken<PushMessageApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_PUSH_LIST, map, typeOfT, listener);
    }

    @Override
    public void getPushGroupList(String token, String messageGroup, IApiCallbackListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("vs", "1.0.1");
        map.put("token", token);
        map.put("messageGroup", messageGroup);
        Type typeOfT = new TypeToken<PushMessageGroupApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_PUSH_GROUP_LIST, map, typeOfT, listener);
    }

    @Override
    public void readMessage(String token, int messageId, String messageType, IApiCallbackListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("vs", "1.0.1");
        map.put("token", token);
        // The id is sent in decimal form, so 42 becomes "42".
        map.put("messageId", Integer.toString(messageId));
        map.put("messageType", messageType);
        Type typeOfT = new TypeToken<PushMessageReadApiResponse>() {
        }.getType();
        mHttpEngine.postHandle(requestTag, API_PUSH_READ_MESSAGE, map, typeOfT, listener);
    }
}
