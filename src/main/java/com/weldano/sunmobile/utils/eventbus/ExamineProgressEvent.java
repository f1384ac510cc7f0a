/*
 * Carries a progress value to subscribers; the setter keeps it changeable after construction.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 考试成绩进度事件
 */
public class ExamineProgressEvent {
    private int progress;

    public ExamineProgressEvent(int progress) {
        this.progress = progress;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
