/*
 * Holds the summary of one exam activity: name, description and objective, start and end dates as
 * strings, allowed answer time, passing score, remaining attempts, an attempt id, scores, a button
 * status and a tip. It has no logic and, unlike the question and section entities, is not
 * Serializable. Every member is a getter or setter.
 */
package com.weldano.sunmobile.model.app.examine;

public class ExamineDetailEntity {

    private int examActivityId;
    /**
     * This class does not fix the unit of answerTime; the value is stored exactly as supplied.
     */
    private int answerTime;
    /**
     * The start and end dates are plain strings, so nothing here checks their format or that the
     * start comes before the end.
     */
    private String examStartDate;
    private String examDesc;
    private String examObjective;
    private String examEndDate;
    /**
     * passingScore, finalScore and score are doubles. Any pass or fail comparison is left to
     * callers and is subject to floating-point rounding.
     */
    private double passingScore;
    /**
     * restAttemptCounts has no lower bound enforced and is 0 when never set.
     */
    private int restAttemptCounts;
    private String examActivityName;
    private int actTestAttId;
    /**
     * buttonStatus is free text with no fixed set of values in this class.
     */
    private String buttonStatus;
    private double finalScore;
    private double score;
    private String tip;

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getExamObjective() {
        return examObjective;
    }

    public void setExamObjective(String examObjective) {
        this.examObjective = examObjective;
    }

    public int getExamActivityId() {
        return examActivityId;
    }

    public void setExamActivityId(int examActivityId) {
        this.examActivityId = examActivityId;
    }

    public String getExamEndDate() {
        return examEndDate;
    }

    public void setExamEndDate(String examEndDate) {
        this.examEndDate = examEndDate;
    }

    public double getPassingScore() {
        return passingScore;
    }

    public void setPassingScore(double passingScore) {
        this.passingScore = passingScore;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public String getButtonStatus() {
        return buttonStatus;
    }

    public void setButtonStatus(String buttonStatus) {
        this.buttonStatus = buttonStatus;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public double getFinalScore() {
        return finalScore;
    }

    public void setFinalScore(double finalScore) {
        this.finalScore = finalScore;
    }

    public int getRestAttemptCounts() {
        return restAttemptCounts;
    }

    public void setRestAttemptCounts(int restAttemptCounts) {
        this.restAttemptCounts = restAttemptCounts;
    }

    public String getExamActivityName() {
        return examActivityName;
    }

    public void setExamActivityName(String examActivityName) {
        this.examActivityName = examActivityName;
    }

    public String getExamDesc() {
        return examDesc;
    }

    public void setExamDesc(String examDesc) {
        this.examDesc = examDesc;
    }

    public String getExamStartDate() {
        return examStartDate;
    }

    public void setExamStartDate(String examStartDate) {
        this.examStartDate = examStartDate;
    }

    public int getActTestAttId() {
        return actTestAttId;
    }

    public void setActTestAttId(int actTestAttId) {
        this.actTestAttId = actTestAttId;
    }
}
