/*
 * Holds one answer to a question as a Serializable bean: its text, author, image paths, creation
 * date kept as a string, and the zan count with the users behind it. It has no logic; every member
 * is a plain getter or setter. KnowQuestionDetailEntity carries it both as an item of its answer
 * list and in the separate best-answer slot.
 */
package com.weldano.sunmobile.model.app.ask;

import com.weldano.sunmobile.model.app.UserEntity;

import java.io.Serializable;
import java.util.List;

public class KnowAnswerEntity implements Serializable{

    private int zanId;
    private String answerText;
    /**
     * alreadyZan and isAuthor are int flags rather than booleans, and nothing here limits their
     * values.
     */
    private int alreadyZan;
    private String createDate;
    private int zanTotal;

    private int isAuthor;
    /**
     * The list setters and getters store and return the caller's list instance as given. A list
     * that is never set stays null.
     */
    private List<UserEntity> zanList;

    private int knowAnswerId;

    private UserEntity userEntity;
    //是否是最佳答案
    private boolean isBestAnswer;
    //回答图片列表
    private List<String> answerImgList;

    /**
     * The accessors follow the bean naming for a boolean property, so bean-style tools see the
     * property as bestAnswer, not isBestAnswer.
     */
    public boolean isBestAnswer() {
        return isBestAnswer;
    }

    public void setBestAnswer(boolean bestAnswer) {
        isBestAnswer = bestAnswer;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public int getZanId() {
        return zanId;
    }

    public void setZanId(int zanId) {
        this.zanId = zanId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public int getAlreadyZan() {
        return alreadyZan;
    }

    public void setAlreadyZan(int alreadyZan) {
        this.alreadyZan = alreadyZan;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public int getKnowAnswerId() {
        return knowAnswerId;
    }

    public void setKnowAnswerId(int knowAnswerId) {
        this.knowAnswerId = knowAnswerId;
    }

    public List<UserEntity> getZanList() {
        return zanList;
    }

    public void setZanList(List<UserEntity> zanList) {
        this.zanList = zanList;
    }

    public List<String> getAnswerImgList() {
        return answerImgList;
    }

    public void setAnswerImgList(List<String> answerImgList) {
        this.answerImgList = answerImgList;
    }
}
