/*
 * Models one section of an exam, holding its questions and scores, and builds the data sent when
 * the section is submitted. getSubmitQuestionId joins the ids of its questions.
 * getSubmitUserAnswer maps each question to a key formed from the section type, categoryId and
 * questionId, with the value built by ExamineQuestionEntity.submitUserAnswer. The flag argument
 * gives the number of the first question, and each later question takes the next number.
 */
package com.weldano.sunmobile.model.app.examine;

import com.weldano.sunmobile.utils.log.MyLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExamineCategoryEntity implements Serializable{

    private int categoryId;
    private String categoryTitle;
    private double categoryScore;
    private double categoryFinalScore;
    private ArrayList<ExamineQuestionEntity> questionList;
    private String categoryType;
    private boolean displayTitle;
    private int questionNumber;
    private String submitQuestionId;

    public int getQuestionNumber() {
        return questionNumber;
    }

    public void setQuestionNumber(int questionNumber) {
        this.questionNumber = questionNumber;
    }

    public boolean isDisplayTitle() {
        return displayTitle;
    }

    public void setDisplayTitle(boolean displayTitle) {
        this.displayTitle = displayTitle;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public double getCategoryFinalScore() {
        return categoryFinalScore;
    }

    public void setCategoryFinalScore(double categoryFinalScore) {
        this.categoryFinalScore = categoryFinalScore;
    }

    public double getCategoryScore() {
        return categoryScore;
    }

    public void setCategoryScore(double categoryScore) {
        this.categoryScore = categoryScore;
    }

    public ArrayList<ExamineQuestionEntity> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<ExamineQuestionEntity> questionList) {
        this.questionList = questionList;
    }

    /**
     * 构建大题提交的习题ID集合
     * @return
     */
    public String getSubmitQuestionId(){
        // Each id is followed by '~', including the last, so questions with ids 3 and 7 give
        // "3~7~". A null or empty list gives the empty string.
        String submitQuestionId = "";
        if(questionList != null && questionList.size() > 0){
            for(ExamineQuestionEntity questionEntity : questionList){
                submitQuestionId += questionEntity.getQuestionId() + "~";
            }
        }
        MyLog.i("题目类型为 " + categoryType + "  提交小题Id = " + submitQuestionId);
        return submitQuestionId;
    }

    /**
     * 提交大题的用户答案
     * @param flag
     * @return
     */
    public Map<String,String> getSubmitUserAnswer(int flag){
        Map<String,String> params = new HashMap<>();
        String requestKey = "";
        // The section type picks the key prefix. A type outside the six listed returns an empty
        // map, so no answers are sent for that section.
        switch (categoryType){
            case "F":
                requestKey = "fill_que";
                break;
            case "Q":
                requestKey = "word_que";
                break;
            case "S":
                requestKey = "sin_que";
                break;
            case "M":
                requestKey = "multi_que";
                break;
            case "J":
                requestKey = "jurge_que";
                break;
            case "N":
                requestKey = "unmu_que";
                break;
            default:
                return params;
        }
        // num starts at flag and rises by one per question, so with flag 5 and three questions the
        // answers are numbered 5, 6 and 7.
        int num = flag;
        for(ExamineQuestionEntity questionEntity : questionList){
            // Type S with categoryId 12 and questionId 40 gives the key sin_que_12_40. Two
            // questions with the same id share a key, so the later one replaces the earlier.
            // questionList must be non-null here, unlike in getSubmitQuestionId.
            params.put(requestKey + "_" + categoryId + "_" + questionEntity.getQuestionId(),questionEntity.submitUserAnswer(num,categoryType));
            num++;
        }
        return params;
    }


}
