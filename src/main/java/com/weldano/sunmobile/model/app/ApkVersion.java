package com.weldano.sunmobile.model.app;

import java.io.Serializable;

/**
 * The newest app version on the server. code is "a.b.c.d" (optionally with "_build"); isForces 1
 * means the update may not be skipped.
 */
public class ApkVersion implements Serializable {

    private String code; //版本号
    private String url; //下载地址
    private String name; //版本名称
    private String message; //更新说明
    /**
     * isForces is an int flag, and only 1 forces the update.
     */
    private int isForces; //是否强制更新 1强制

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public int getIsForces() {
        return isForces;
    }
}
