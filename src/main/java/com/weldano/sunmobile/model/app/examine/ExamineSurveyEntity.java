/*
 * Questionnaire list row whose id, status, answer-sheet id and test id can be written, so one
 * instance can be updated in place after the user fills it in. Name and end date are read-only,
 * and startTimestamp is write-only.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

/**
 * A questionnaire in the list. qnStatus NOTSTART means not filled in; once filled in,
 * actTestHistoryId is the user's answer sheet.
 */
public class ExamineSurveyEntity implements Serializable {

    private int qnId; //问卷ID
    private String qnName; //问卷名称
    private String endDate; //截止时间
    private String qnStatus; //问卷状态
    /**
     * Stays 0 until something sets it, so 0 means no answer sheet yet. Set it together with
     * qnStatus, because neither setter updates the other.
     */
    private int actTestHistoryId; //答卷ID
    private int testId; //试卷ID
    private long startTimestamp; //开始时间戳

    public int getQnId() {
        return qnId;
    }

    public void setQnId(int qnId) {
        this.qnId = qnId;
    }

    public String getQnName() {
        return qnName;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getQnStatus() {
        return qnStatus;
    }

    public void setQnStatus(String qnStatus) {
        this.qnStatus = qnStatus;
    }

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public void setActTestHistoryId(int actTestHistoryId) {
        this.actTestHistoryId = actTestHistoryId;
    }

    public int getTestId() {
        return testId;
    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    /**
     * Write-only: no getter reads startTimestamp back in this class.
     */
    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }
}
