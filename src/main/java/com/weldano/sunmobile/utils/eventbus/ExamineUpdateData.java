/*
 * Carries an exam or survey record update. position and actTestHistoryId stay -1 unless a
 * constructor supplies them, so subscribers can tell which were given. The no-argument form leaves
 * status null, and the two-argument form sets only the record id and status.
 */
package com.weldano.sunmobile.utils.eventbus;

/**
 * 考试/问卷数据更新事件, 未指定的位置和考试记录id为-1
 */
public class ExamineUpdateData {
    private int position = -1;
    private int actTestHistoryId = -1;
    private String status;

    public ExamineUpdateData() {
    }

    public ExamineUpdateData(int actTestHistoryId, String status) {
        this.actTestHistoryId = actTestHistoryId;
        this.status = status;
    }

    public ExamineUpdateData(int position, int actTestHistoryId, String status) {
        this.position = position;
        this.actTestHistoryId = actTestHistoryId;
        this.status = status;
    }

    public int getPosition() {
        return position;
    }

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public String getStatus() {
        return status;
    }
}
