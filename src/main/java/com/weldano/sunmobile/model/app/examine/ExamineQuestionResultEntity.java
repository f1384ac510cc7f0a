/*
 * Pairs a question id with a correctness flag. questionId can be written but not read here, while
 * isCorrect can be both read and written.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

/**
 * Whether one question of a submitted paper was answered correctly (isCorrect 1).
 */
public class ExamineQuestionResultEntity implements Serializable {

    private int questionId; //试题ID
    private int isCorrect; //是否正确 1正确

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getIsCorrect() {
        return isCorrect;
    }

    public void setIsCorrect(int isCorrect) {
        this.isCorrect = isCorrect;
    }
}
