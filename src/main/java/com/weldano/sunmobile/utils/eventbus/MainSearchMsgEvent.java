/*
 * Carries the search text entered on the home page, fixed at construction and read-only.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 首页搜索内容事件
 */
public class MainSearchMsgEvent {
    private String searchContent;

    public MainSearchMsgEvent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getSearchContent() {
        return searchContent;
    }
}
