/*
 * Read-only department name inside a user's profile.
 */
package com.weldano.sunmobile.model.app.mine;

import java.io.Serializable;

/**
 * A department the user belongs to.
 */
public class MineDepartEntity implements Serializable {

    private String departName; //部门名称

    public String getDepartName() {
        return departName;
    }
}
