/*
 * Read-only post name inside a user's profile.
 */
package com.weldano.sunmobile.model.app.mine;

import java.io.Serializable;

/**
 * A post the user holds.
 */
public class MinePostEntity implements Serializable {

    private String positionName; //职位名称

    public String getPositionName() {
        return positionName;
    }
}
