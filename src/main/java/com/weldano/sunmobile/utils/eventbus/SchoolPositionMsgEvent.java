/*
 * Carries the list position of a deleted item, fixed at construction.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 同学汇删除位置事件
 */
public class SchoolPositionMsgEvent {
    private int position;

    public SchoolPositionMsgEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
