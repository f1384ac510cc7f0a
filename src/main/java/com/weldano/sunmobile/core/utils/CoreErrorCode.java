package com.weldano.sunmobile.core.utils;

/**
 * 错误码常量
 */

public class CoreErrorCode {
    //必输参数为空
    public static final String PARAM_NULL = "PARAM_NULL";

    //参数不正确
    public static final String PARAM_ILLEGAL = "PARAM_ILLEGAL";
}
