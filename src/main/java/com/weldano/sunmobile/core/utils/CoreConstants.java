/*
 * Holds app-wide string constants: the database file name, shared-preference file names and keys
 * for the token, user, project and settings, and the one-letter type codes for likes and
 * favourites. TOKEN is the only mutable field and acts as the in-memory token cache that
 * TrainActionImpl fills from preferences.
 */
package com.weldano.sunmobile.core.utils;

/**
 * 定义全局常量
 */
public class CoreConstants {
    public static final String DB_NAME = "sunmobile.db";

    /**
     * Token常量
     */
    public static String TOKEN = null;
    /**
     * Preference file name and key that TrainActionImpl.getToken reads the saved token from.
     */
    public static final String SP_TOKEN = "SP_TOKEN";
    public static final String SP_TOKEN_NAME = "SP_TOKEN_NAME";

    /**
     * 用户常量
     */
    public static final String SP_USER = "SP_USER";
    public static final String SP_USER_FIRST = "SP_USER_FIRST";
    public static final String SP_USER_NAME = "SP_USER_NAME";

    /**
     * 应用-常量
     */
    public static final String SP_PROJECT = "SP_PROJECT";
    public static final String SP_PROJECT_NAME = "SP_PROJECT_NAME";

    /**
     * 设置常量
     */
    public static final String SP_SETTING = "SP_SETTING";
    public static final String SP_SETTING_VOICE = "SP_SETTING_VOICE";
    public static final String SP_SETTING_WIFI = "SP_SETTING_WIFI";

    /**
     * 点赞常量
     */
    public static final String ZAN_TYPE_COURSE = "C";
    /**
     * Like types and favourite types use the same codes, "C" for course and "Q" for question.
     */
    public static final String ZAN_TYPE_QUESTION = "Q";

    /**
     * 收藏常量
     */
    public static final String COLLECT_TYPE_COURSE = "C";
    public static final String COLLECT_TYPE_QUESTION = "Q";
}
