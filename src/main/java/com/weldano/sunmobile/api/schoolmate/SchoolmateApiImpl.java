/*
 * Implements the schoolmate share calls on top of the shared HttpEngine. Each method posts a
 * HashMap of string parameters to one ISchoolmateApi endpoint and names a response class through a
 * TypeToken for TypeCallback to parse into. Every map carries token and vs; the list calls add
 * page and rp, and the detail and share calls add shareId or friendId. A tag given to the
 * constructor is attached to every request from this instance, so those requests share one tag.
 */
package com.weldano.sunmobile.api.schoolmate;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.SchoolmateCommentApiResponse;
import com.weldano.sunmobile.model.api.SchoolmateDetailApiResponse;
import com.weldano.sunmobile.model.api.SchoolmateListApiResponse;
import com.weldano.sunmobile.model.api.SchoolmateShareApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * FileName: SchoolmateApiImpl
 */

public class SchoolmateApiImpl implements ISchoolmateApi{
    private HttpEngine mHttpEngine;
    /**
     * Null when the object is built with the no-argument constructor, and HttpEngine then sets no
     * tag.
     */
    private String requestTag;

    public SchoolmateApiImpl() {
        mHttpEngine = HttpEngine.getInstance();
    }
    public SchoolmateApiImpl(String tag){
        this();
        this.requestTag = tag;
    }

    @Override
    public void getSchoolmateList(String token, int page, int rp, IApiCallbackListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("vs", "1.0.1");
        // page and rp are sent as decimal strings exactly as given, with no range check, so page 2
        // and rp 10 become "2" and "10".
        map.put("page", Integer.toString(page));
        map.put("rp", Integer.toString(rp));
        Type typeOfT = new TypeToken<SchoolmateListApiResponse>(){}.getType();
        mHttpEngine.postHandle(requestTag, API_SCHOOLMATE_DYNAMIC_LIST, map, typeOfT, listener);
    }

    @Override
    public void getDynamicDetail(String token, int shareId, IApiCallbackListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("vs", "1.0.1");
        map.put("shareId", Integer.toString(shareId));
        Type typeOfT = new TypeToken<SchoolmateDetailApiResponse>(){}.getType();
        mHttpEngine.postHandle(requestTag, API_SCHOOLMATE_DYNAMIC_DETAIL, map, typeOfT, listener);
    }

    @Override
    public void getShareList(String token, int friendId, int page, int rp, IApiCallbackListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("vs", "1.0.1");
        // friendId goes into the same map as page and rp, so one request carries the friend filter
        // and the paging values together.
        map.put("friendId", Integer.toString(friendId));
        map.put("page", Integer.toString(page));
        map.put("rp", Integer.toString(rp));
        Type typeOfT = new TypeToken<SchoolmateShareApiResponse>(){}.getType();
        mHttpEngine.postHandle(requestTag, API_SCHOOLMATE_SHARE, map, typeOfT, listener);
    }

    @Override
    public void getSelfCommentList(String token, int page, int rp, IApiCallbackListener listener) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("vs", "1.0.1");
        map.put("page", Integer.toString(page));
        map.put("rp", Integer.toString(rp));
        Type typeOfT = new TypeToken<SchoolmateCommentApiResponse>(){}.getType();
        mHttpEngine.postHandle(requestTag, API_SCHOOLMATE_COMMENT, map, typeOfT, listener);
    }

}
