/*
 * Serializable record of how a download was requested: cache mode, key and time, plus URL, method,
 * params and headers. Two static helpers translate between request subclasses and lowercase method
 * names. getMethod turns a request into a name that can be stored, and createRequest builds a
 * fresh request of the same type from a URL and that name. The two helpers must therefore agree on
 * the spelling of each of the six names.
 */
package com.weldano.sunmobile.okhttp.server.download.db;

import com.weldano.sunmobile.okhttp.cache.CacheMode;
import com.weldano.sunmobile.okhttp.model.HttpHeaders;
import com.weldano.sunmobile.okhttp.model.HttpParams;
import com.weldano.sunmobile.okhttp.request.BaseRequest;
import com.weldano.sunmobile.okhttp.request.DeleteRequest;
import com.weldano.sunmobile.okhttp.request.GetRequest;
import com.weldano.sunmobile.okhttp.request.HeadRequest;
import com.weldano.sunmobile.okhttp.request.OptionsRequest;
import com.weldano.sunmobile.okhttp.request.PostRequest;
import com.weldano.sunmobile.okhttp.request.PutRequest;

import java.io.Serializable;

public class DownloadRequest implements Serializable {
    /**
     * Fixed value, so instances stored in serialized form still read back after the class changes.
     */
    private static final long serialVersionUID = -6883956320373276785L;
    public CacheMode cacheMode;    //缓存模式
    public String cacheKey;        //缓存的key
    public long cacheTime;         //缓存时间

    public String url;             //下载地址
    public String method;          //请求方法
    public HttpParams params;      //请求参数
    public HttpHeaders headers;    //请求头

    public DownloadRequest() {
    }

    /**
     * Checks the subclasses in a fixed order. Any other request type yields an empty string, which
     * createRequest turns back into null.
     */
    public static String getMethod(BaseRequest request) {
        if (request instanceof GetRequest)
            return "get";
        else if (request instanceof PostRequest)
            return "post";
        else if (request instanceof PutRequest)
            return "put";
        else if (request instanceof DeleteRequest)
            return "delete";
        else if (request instanceof OptionsRequest)
            return "options";
        else if (request instanceof HeadRequest)
            return "head";
        else
            return "";
    }

    /**
     * Only the URL is set on the new request; cache settings, params and headers held in the
     * fields are not applied here. Example: (url, "post") gives a new PostRequest, while "POST",
     * "" or any name outside the six leaves request null.
     */
    public static BaseRequest createRequest(String url, String method) {
        BaseRequest request = null;
        if (method.equals("get"))
            request = new GetRequest(url);
        else if (method.equals("post"))
            request = new PostRequest(url);
        else if (method.equals("put"))
            request = new PutRequest(url);
        else if (method.equals("delete"))
            request = new DeleteRequest(url);
        else if (method.equals("options"))
            request = new OptionsRequest(url);
        else if (method.equals("head"))
            request = new HeadRequest(url);
        return request;
    }
}
