/*
 * Holds a group shown ahead of the letter groups: the text for the index bar, the title of its
 * section row, and its items. IndexableStickyListView reads it in bindDatas.
 */
package com.weldano.sunmobile.utils.widget.indexablelistview;

import java.util.List;

/**
 * 排在字母分组之前的一组数据（如“群主”“管理员”），有自己的索引字和标题
 */
public class IndexHeaderEntity<T> {

    private final String index;
    private final String headerTitle;
    private final List<T> headerList;

    public IndexHeaderEntity(String index, String headerTitle, List<T> headerList) {
        this.index = index;
        this.headerTitle = headerTitle;
        this.headerList = headerList;
    }

    public String getIndex() {
        return index;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    public List<T> getHeaderList() {
        return headerList;
    }
}
