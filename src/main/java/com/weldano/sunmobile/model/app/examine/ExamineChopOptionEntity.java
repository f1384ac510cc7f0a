/*
 * Describes one option or blank of an exam question: its label, text, id, correctness, correct
 * answer text, the user's answer and selection flags. ExamineQuestionEntity reads chopId when
 * building the submitted ids and answers. It reads chopCorrect, chopLabel, chopText and
 * chopCorrectAnswer when composing the correct answer to show. All members are plain getters and
 * setters.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

public class ExamineChopOptionEntity implements Serializable{

    private String chopLabel;
    private boolean chopMatchCase;
    /**
     * chopChecked and isSelected are independent flags; setting one never changes the other, so
     * code that reads one must match the code that writes it.
     */
    private boolean chopChecked;
    private int chopId;
    private String chopText;
    private boolean chopCorrect;
    /**
     * chopBlankLength defaults to 0 when unset; no range is enforced here.
     */
    private int chopBlankLength;
    private boolean chopHtml;
    private String chopCorrectAnswer;
    private String chopUserAnswer;
    /**
     * chopRatio is kept as a string, so any numeric use needs the caller to parse it.
     */
    private String chopRatio;
    //是否选中
    private boolean isSelected;

    public String getChopRatio() {
        return chopRatio;
    }

    public void setChopRatio(String chopRatio) {
        this.chopRatio = chopRatio;
    }

    public String getChopUserAnswer() {
        return chopUserAnswer;
    }

    public void setChopUserAnswer(String chopUserAnswer) {
        this.chopUserAnswer = chopUserAnswer;
    }

    public int getChopBlankLength() {
        return chopBlankLength;
    }

    public void setChopBlankLength(int chopBlankLength) {
        this.chopBlankLength = chopBlankLength;
    }

    public boolean isChopChecked() {
        return chopChecked;
    }

    public void setChopChecked(boolean chopChecked) {
        this.chopChecked = chopChecked;
    }

    public String getChopText() {
        return chopText;
    }

    public void setChopText(String chopText) {
        this.chopText = chopText;
    }

    public int getChopId() {
        return chopId;
    }

    public void setChopId(int chopId) {
        this.chopId = chopId;
    }

    public boolean isChopCorrect() {
        return chopCorrect;
    }

    public void setChopCorrect(boolean chopCorrect) {
        this.chopCorrect = chopCorrect;
    }

    public boolean isChopMatchCase() {
        return chopMatchCase;
    }

    public void setChopMatchCase(boolean chopMatchCase) {
        this.chopMatchCase = chopMatchCase;
    }

    public String getChopLabel() {
        return chopLabel;
    }

    public void setChopLabel(String chopLabel) {
        this.chopLabel = chopLabel;
    }

    public boolean isChopHtml() {
        return chopHtml;
    }

    public void setChopHtml(boolean chopHtml) {
        this.chopHtml = chopHtml;
    }

    public String getChopCorrectAnswer() {
        return chopCorrectAnswer;
    }

    public void setChopCorrectAnswer(String chopCorrectAnswer) {
        this.chopCorrectAnswer = chopCorrectAnswer;
    }

    /**
     * These accessors expose the field isSelected as the bean property selected.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
