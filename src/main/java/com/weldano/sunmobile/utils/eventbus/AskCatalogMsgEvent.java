/*
 * Carries the chosen question category's id and name to subscribers; both are set once in the
 * constructor and exposed read-only.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 问答选择分类事件
 */
public class AskCatalogMsgEvent {
    private int catalogId;
    private String catalogName;

    public AskCatalogMsgEvent(int catalogId, String catalogName) {
        this.catalogId = catalogId;
        this.catalogName = catalogName;
    }

    public int getCatalogId() {
        return catalogId;
    }

    public String getCatalogName() {
        return catalogName;
    }
}
