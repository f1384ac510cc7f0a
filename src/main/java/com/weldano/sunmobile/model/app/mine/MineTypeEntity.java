/*
 * Read-only id and name pair used to filter people, exposed only through getters.
 */
package com.weldano.sunmobile.model.app.mine;

import java.io.Serializable;

/**
 * A department, post or user type to find people by.
 */
public class MineTypeEntity implements Serializable {

    private int typeId; //类型ID
    private String typeName; //类型名称

    public int getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }
}
