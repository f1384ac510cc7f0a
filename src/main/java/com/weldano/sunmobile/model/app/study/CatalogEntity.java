/*
 * Read-only serializable record of a catalog's id, name, image and creation time; with only
 * getters, its values are filled by means outside this class.
 */
package com.weldano.sunmobile.model.app.study;

import java.io.Serializable;

/**
 * A course catalog.
 */
public class CatalogEntity implements Serializable {

    private int catalogId; //目录ID
    private String catalogName; //目录名称
    private String catalogImg; //目录图片
    private String catalogCreateDate; //创建时间

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }

    public String getCatalogImg() {
        return catalogImg;
    }

    public String getCatalogCreateDate() {
        return catalogCreateDate;
    }
}
