/*
 * Read-only holder for one project's id, name and icon; nothing here writes the fields, so an
 * unfilled instance reads 0, null and null.
 */
package com.weldano.sunmobile.model.app;

import java.io.Serializable;

/**
 * A project (app section) the user belongs to; saved with the user's settings.
 */
public class ProjectEntity implements Serializable {

    private int id; //项目ID
    private String appName; //项目名称
    private String img; //项目图标

    public int getId() {
        return id;
    }

    public String getAppName() {
        return appName;
    }

    public String getImg() {
        return img;
    }
}
