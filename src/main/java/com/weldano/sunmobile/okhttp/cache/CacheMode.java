package com.weldano.sunmobile.okhttp.cache;

/**
 * 请求的缓存模式（随 DownloadRequest 序列化保存）。
 */
public enum CacheMode {
    /** 按 http 协议的缓存头处理 */
    DEFAULT,
    /** 不使用缓存 */
    NO_CACHE
}
