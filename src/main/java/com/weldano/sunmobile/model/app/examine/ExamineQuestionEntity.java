/*
 * Models one exam question with its options, scores and the user's answer, and turns that answer
 * into the string sent on submission. submitUserAnswer joins the running number, the option ids
 * from getSubmitQuestionId when there are any, and the answer text from the private
 * getUserAnswer(String), separated by '~'. Fill-in questions of type F are handled apart. The
 * public getUserAnswer pads the answer list to one blank per option, and the answer text pairs
 * each option id with its entry. getTrueAnswer builds a readable correct answer from the options
 * or, for type Q, from questionAnswer.
 */
package com.weldano.sunmobile.model.app.examine;

import com.weldano.sunmobile.utils.log.MyLog;
import com.weldano.sunmobile.utils.util.StrUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamineQuestionEntity implements Serializable{

    private int questionId;
    private String questionAnswer;
    private String questionUrl;
    private boolean questionHtml;
    private double questionScore;
    private boolean questionCorrect;
    /**
     * chopIds is only stored here; getSubmitQuestionId builds the option ids from chopOptionList
     * instead.
     */
    private String chopIds;
    /**
     * The element type of questionImgList is left open, so readers must cast its items.
     */
    private ArrayList<?> questionImgList;
    private String questionText;
    private String questionType;
    private String userAnswerText;
    private double questionFinalScore;
    private ArrayList<ExamineChopOptionEntity> chopOptionList;
    /**
     * userAnswer starts as an empty list rather than null, and setUserAnswer replaces the list
     * outright.
     */
    private ArrayList<Object> userAnswer = new ArrayList<>();
    private String viewPoint;
    private String categoryTitle;
    private int numberTest;

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getViewPoint() {
        return viewPoint;
    }

    public void setViewPoint(String viewPoint) {
        this.viewPoint = viewPoint;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(String questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public String getQuestionUrl() {
        return questionUrl;
    }

    public void setQuestionUrl(String questionUrl) {
        this.questionUrl = questionUrl;
    }

    public boolean isQuestionHtml() {
        return questionHtml;
    }

    public void setQuestionHtml(boolean questionHtml) {
        this.questionHtml = questionHtml;
    }

    public double getQuestionScore() {
        return questionScore;
    }

    public void setQuestionScore(double questionScore) {
        this.questionScore = questionScore;
    }

    public boolean isQuestionCorrect() {
        return questionCorrect;
    }

    public void setQuestionCorrect(boolean questionCorrect) {
        this.questionCorrect = questionCorrect;
    }

    public String getChopIds() {
        return chopIds;
    }

    public void setChopIds(String chopIds) {
        this.chopIds = chopIds;
    }

    public String getQuestionText() {
        return questionText;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public String getUserAnswerText() {
        return userAnswerText;
    }

    public void setUserAnswerText(String userAnswerText) {
        this.userAnswerText = userAnswerText;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public double getQuestionFinalScore() {
        return questionFinalScore;
    }

    public void setQuestionFinalScore(double questionFinalScore) {
        this.questionFinalScore = questionFinalScore;
    }

    public ArrayList<?> getQuestionImgList() {
        return questionImgList;
    }

    public void setQuestionImgList(ArrayList<?> questionImgList) {
        this.questionImgList = questionImgList;
    }

    public ArrayList<ExamineChopOptionEntity> getChopOptionList() {
        return chopOptionList;
    }

    public void setChopOptionList(ArrayList<ExamineChopOptionEntity> chopOptionList) {
        this.chopOptionList = chopOptionList;
    }

    /**
     * Returns the stored list itself, not a copy, so callers add or change answers in place. The
     * type F padding happens as a side effect of reading.
     */
    public ArrayList<Object> getUserAnswer() {
        //填空式题构造对象
        if("F".equals(questionType)){
            // Pads the list with blanks up to one per option, so repeated calls leave its size
            // alone. Needs chopOptionList to be non-null.
            int chopSize = chopOptionList.size();
            // With three options and one stored answer, the loop appends two empty strings, giving
            // size three. A list already longer than the options is left as is.
            for(int i = userAnswer.size(); i < chopSize; i++){
                userAnswer.add("");
            }
        }
        return userAnswer;
    }

    public void setUserAnswer(ArrayList<Object> userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getNumberTest() {
        return numberTest;
    }

    public void setNumberTest(int numberTest) {
        this.numberTest = numberTest;
    }

    /**
     * 提交小题的用户作答答案（顺序编号~习题id~答案）
     * @param flag
     * @param questionType
     * @return
     */
    public String submitUserAnswer(int flag,String questionType){
        MyLog.i("试卷题目编号 = " + flag);
        // The answer part uses the questionType passed in, not the field, and reads the stored
        // list without the type F padding. For example, flag 2, option ids 11 and 12, type S and
        // answers A and B give "2~11,12~A,B". A question with no options gives "2~" followed by
        // the answer alone.
        return StrUtil.isEmpty(getSubmitQuestionId())?flag + "~" + getUserAnswer(questionType):
                flag + "~" + getSubmitQuestionId() + "~" + getUserAnswer(questionType);
    }

    /**
     * 得到用户作答的答案
     * @return
     */
    private String getUserAnswer(String questionType){
        String userAnswer = "";
        // Entries are joined in list order; a null list yields the empty string.
        if(this.userAnswer != null){
            int count = this.userAnswer.size();
            for (int i = 0; i < count; i++) {
                if("F".equals(questionType)){
                    // Each type F entry is prefixed with the id of the option at the same index,
                    // so the answer list must not be longer than chopOptionList. With ids 11 and
                    // 12 and answers "x" and "", the result is "11@x||12@".
                    userAnswer += chopOptionList.get(i).getChopId() + "@" + this.userAnswer.get(i).toString();
                    // Breaking on the last index keeps a separator from trailing the result.
                    if(i == this.userAnswer.size() - 1) break;
                    userAnswer += "||";
                }else{
                    // Other types join entries with commas via toString, so every entry must be
                    // non-null.
                    userAnswer += this.userAnswer.get(i).toString();
                    if(i == this.userAnswer.size() - 1) break;
                    userAnswer += ",";
                }

            }
        }
        MyLog.i("用户作答的答案 = " + userAnswer);
        return userAnswer;
    }

    /**
     * 构造习题选项Id
     * @return
     */
    public String getSubmitQuestionId(){
        String submitQuestionId = "";
        // A null or empty option list returns the empty string, which makes submitUserAnswer leave
        // out the ids section.
        if(chopOptionList == null || chopOptionList.size() <= 0) return submitQuestionId;
        int count = chopOptionList.size();
        for(int i = 0; i < count; i++){
            // Ids are joined with commas and no trailing comma: options 11, 12 and 13 give
            // "11,12,13".
            submitQuestionId += chopOptionList.get(i).getChopId();
            if(i == count - 1) return submitQuestionId;
            submitQuestionId += ",";
        }
        return submitQuestionId;
    }
    /**
     * 获取题目的正确作答
     */
    public String getTrueAnswer(){
        // A null option list returns the empty string even for type Q, whose answer does not come
        // from the options.
        if (chopOptionList == null) return "";
        String myAnswer = "";
        String chopAnswer = "";
        int chopLength = chopOptionList.size();
        for (int i = 0; i < chopLength; i++){
            ExamineChopOptionEntity choiceEntity = chopOptionList.get(i);
            // Null options are skipped, but they still take up an index in the fill-in numbering
            // below.
            if (choiceEntity == null) continue;
            chopAnswer = choiceEntity.getChopCorrectAnswer();
            switch (questionType){
                case "S":
                case "M":
                case "N":
                    // Choice types list the label of each correct option followed by two spaces,
                    // so correct options A and C give "A  C  ".
                    if (choiceEntity.isChopCorrect())
                        myAnswer += choiceEntity.getChopLabel() + "  ";
                    break;
                case "F":
                    // Fill-in puts each non-null correct answer on its own line, numbered by
                    // option position from 1. Answers "red" and "blue" give "\n\r1、red\n\r2、blue".
                    if (chopAnswer != null)
                        myAnswer += "\n\r" + (i+1) + "、" + chopAnswer;
                    break;
                case "J":
                    // Type J shows the text of the correct option rather than its label.
                    if (choiceEntity.isChopCorrect())
                        myAnswer += choiceEntity.getChopText() + "  ";
                    break;
                default: break;
            }
        }
        // Type Q has no case in the switch, so its options contribute nothing and questionAnswer
        // is appended on a new line after the loop.
        if ("Q".equals(questionType))
            myAnswer += "\n\r" + questionAnswer;
        return myAnswer;
    }
}
