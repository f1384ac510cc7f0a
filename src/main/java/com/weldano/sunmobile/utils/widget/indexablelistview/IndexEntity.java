/*
 * Base for list items grouped by name. The name is fixed at construction and may be null.
 */
package com.weldano.sunmobile.utils.widget.indexablelistview;

import java.io.Serializable;

/**
 * 可按名称首字母索引的数据，IndexableStickyListView 按 name 的拼音排序分组
 */
public abstract class IndexEntity implements Serializable {

    private final String name;

    public IndexEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
