/*
 * Serializable holder of form values and per-key file lists that BaseRequest turns into a request
 * body; both maps keep insertion order.
 */
package com.weldano.sunmobile.okhttp.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求参数：普通键值对与文件参数。
 */
public class HttpParams implements Serializable {
    private static final long serialVersionUID = 7369819159227055048L;

    public LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
    public LinkedHashMap<String, List<File>> fileParamsMap = new LinkedHashMap<>();

    public void put(Map<String, String> params) {
        // putAll replaces the values of keys already present; a null map is ignored.
        if (params != null) urlParamsMap.putAll(params);
    }

    public void putFileParams(String key, List<File> files) {
        // Files accumulate per key: adding [a] then [b] under one key gives [a, b]; a null key and
        // null or empty lists add nothing.
        if (key == null || files == null || files.isEmpty()) return;
        List<File> list = fileParamsMap.get(key);
        if (list == null) {
            list = new ArrayList<>();
            fileParamsMap.put(key, list);
        }
        list.addAll(files);
    }
}
