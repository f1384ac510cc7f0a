/*
 * Read-only snapshot of a graded attempt that exposes only getters, so its values come from
 * outside the class. It ties the result to the test through moduleId, to the enrollment through
 * actTestAttId and to the attempt through actTestHistoryId.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

/**
 * The result of a test: final, passing and attempt scores, how the final one is chosen, and the
 * status it gives the test.
 */
public class ExamineResultEntity implements Serializable {

    private int moduleId; //测验ID
    private int actTestAttId; //报名ID
    private int actTestHistoryId; //测验历史ID
    private String examStatus; //测验状态
    /**
     * Can differ from score, the mark of this attempt alone, because scorePolicy decides which
     * mark counts. Both are doubles, so a value such as 87.5 is kept without rounding.
     */
    private double finalScore; //最终成绩
    private double passingScore; //及格分
    private double score; //本次成绩
    private String scorePolicy; //成绩策略

    public int getModuleId() {
        return moduleId;
    }

    public int getActTestAttId() {
        return actTestAttId;
    }

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public String getExamStatus() {
        return examStatus;
    }

    public double getFinalScore() {
        return finalScore;
    }

    public double getPassingScore() {
        return passingScore;
    }

    public double getScore() {
        return score;
    }

    public String getScorePolicy() {
        return scorePolicy;
    }
}
