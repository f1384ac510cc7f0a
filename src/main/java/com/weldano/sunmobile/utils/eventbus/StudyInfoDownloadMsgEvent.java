/*
 * Carries the page index to switch to, fixed at construction and read-only.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 学习详情页切换事件(0资源,1简介)
 */
public class StudyInfoDownloadMsgEvent {
    private int index;

    public StudyInfoDownloadMsgEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
