/*
 * Holds a tag id and name, both set once in the constructor; no setter changes them afterwards.
 * Being Serializable, a tag can travel inside other serialized objects.
 */
package com.weldano.sunmobile.model.app;

import java.io.Serializable;

/**
 * A tag the user files collected items under; also used for the find-person type tabs (id 0 is
 * "all").
 */
public class TagEntity implements Serializable {

    private int tagId; //标签ID
    private String tagName; //标签名称

    public TagEntity(int tagId, String tagName) {
        this.tagId = tagId;
        this.tagName = tagName;
    }

    public int getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }
}
