/*
 * Read-only record of one attempt, exposed only through getters. A fresh instance reads 0, null,
 * 0.0, null and 0, and the 0 in isSubmit means not submitted.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

/**
 * One attempt at a test: when it was submitted, its score and status. isSubmit 0 means it was
 * never submitted.
 */
public class ExamineResultHistoryEntity implements Serializable {

    private int actTestHistoryId; //测验历史ID
    private String submitDate; //提交时间
    /**
     * Double, so fractional scores such as 92.5 keep their half point. A fresh instance reads 0.0,
     * which cannot be told apart from a real zero score.
     */
    private double historyFinalScore; //成绩
    private String historyStatus; //状态
    private int isSubmit; //是否提交 1已提交

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public double getHistoryFinalScore() {
        return historyFinalScore;
    }

    public String getHistoryStatus() {
        return historyStatus;
    }

    public int getIsSubmit() {
        return isSubmit;
    }
}
