/*
 * Serializable question row whose getters and setters pass fields straight through, with no
 * validation. Apart from answerTotal and knowStatus, every field is writable, so one instance can
 * be kept and patched in place as collect, share and delete state change.
 */
package com.weldano.sunmobile.model.app.ask;

import com.weldano.sunmobile.model.app.UserEntity;

import java.io.Serializable;

/**
 * A question in the lists; the detail screen keeps it and updates its collect and share ids.
 * knowStatus is PENDING, SOLVED or FAQ; isDelete 1 once the question is gone.
 */
public class KnowQuestionEntity implements Serializable {

    private int knowQuestionId; //问题ID
    private String title; //问题内容
    private String createDate; //提问时间
    /**
     * Plain int with no range check here, so a zero or negative reward is stored and returned as
     * given.
     */
    private int goldCoins; //悬赏金币
    private int answerTotal; //回答数
    private String knowStatus; //问题状态
    /**
     * setUserEntity stores the given object itself, so later edits to that UserEntity show through
     * this question.
     */
    private UserEntity userEntity; //提问人
    private int collectId; //收藏ID，0未收藏
    private int shareId; //分享ID，0未分享
    private int isDelete; //是否已删除 1已删除

    public int getKnowQuestionId() {
        return knowQuestionId;
    }

    public void setKnowQuestionId(int knowQuestionId) {
        this.knowQuestionId = knowQuestionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getGoldCoins() {
        return goldCoins;
    }

    public void setGoldCoins(int goldCoins) {
        this.goldCoins = goldCoins;
    }

    public int getAnswerTotal() {
        return answerTotal;
    }

    /**
     * Compared as a string. A value outside the expected set is returned unchanged, because
     * nothing here normalizes it.
     */
    public String getKnowStatus() {
        return knowStatus;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public int getCollectId() {
        return collectId;
    }

    /**
     * Callers reset collectId to 0 to mark an uncollect. Any non-zero value counts as collected,
     * because the field carries the id itself, not a flag.
     */
    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getIsDelete() {
        return isDelete;
    }

    /**
     * Only the value 1 means deleted. Any other number, such as 2, reads as not deleted by that
     * rule.
     */
    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }
}
