/*
 * Unlike the reply models, this entity has setters for its id, names, content, date and author
 * flag. A new reply can therefore be filled in locally, for example with the id and time from a
 * CommentApiResponse, and added to a list without a reload.
 */
package com.weldano.sunmobile.model.app;

import java.io.Serializable;

/**
 * A reply under a comment or a share: who replied to whom, the text and when. isAuthor 1 marks
 * the current user's own reply (it may be deleted).
 */
public class CommentReplyEntity implements Serializable {

    private int replyId; //回复ID
    private int replyUserId; //回复人ID
    private String replyUserName; //回复人
    private int beReplyUserId; //被回复人ID
    private String beReplyUserName; //被回复人
    private String replyContent; //回复内容
    private String createDate; //回复时间
    /**
     * isAuthor is an int flag that is 1 when the current user wrote the reply.
     */
    private int isAuthor; //是否本人 1是

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    public int getReplyUserId() {
        return replyUserId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    /**
     * beReplyUserId can be set but has no getter, while replyUserId has a getter but no setter, so
     * only the replier's id can be read back.
     */
    public void setBeReplyUserId(int beReplyUserId) {
        this.beReplyUserId = beReplyUserId;
    }

    public String getBeReplyUserName() {
        return beReplyUserName;
    }

    public void setBeReplyUserName(String beReplyUserName) {
        this.beReplyUserName = beReplyUserName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Despite the is prefix, this returns the int flag, not a boolean; test it against 1.
     */
    public int isIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }
}
