/*
 * Serializable, ordered header map; put ignores a null key or value, and a repeated key replaces
 * the earlier value but keeps its first position.
 */
package com.weldano.sunmobile.okhttp.model;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * 请求头，按加入顺序保存。
 */
public class HttpHeaders implements Serializable {
    private static final long serialVersionUID = 8458647755751403873L;

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }
}
