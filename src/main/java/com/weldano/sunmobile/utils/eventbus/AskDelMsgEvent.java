/*
 * Carries the id of a deleted question, fixed at construction.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 删除问题事件
 */
public class AskDelMsgEvent {
    private int askId;

    public AskDelMsgEvent(int askId) {
        this.askId = askId;
    }

    public int getAskId() {
        return askId;
    }
}
