/*
 * Comment with writable fields throughout, so a new comment can be built on the client or a loaded
 * one patched in place. The replies arrive as a list and a separate total.
 */
package com.weldano.sunmobile.model.app.home;

import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A comment with its first replies; replyTotal counts all of them.
 */
public class CommentEntity implements Serializable {

    private int commentId; //评论ID
    private UserEntity userEntity; //评论人
    private String content; //评论内容
    private String createDate; //评论时间
    private int zanTotal; //点赞数
    private int alreadyZan; //是否已赞 1已赞
    /**
     * Can exceed replyList.size(). For example, a total of 12 with 3 replies in the list means 9
     * replies are not held here.
     */
    private int replyTotal; //回复数
    private List<CommentReplyEntity> replyList; //回复列表

    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public int getAlreadyZan() {
        return alreadyZan;
    }

    public void setAlreadyZan(int alreadyZan) {
        this.alreadyZan = alreadyZan;
    }

    public int getReplyTotal() {
        return replyTotal;
    }

    public void setReplyTotal(int replyTotal) {
        this.replyTotal = replyTotal;
    }

    public List<CommentReplyEntity> getReplyList() {
        return replyList;
    }

    /**
     * Stores the given list itself, so later additions to it show here. replyTotal is not updated
     * along with it.
     */
    public void setReplyList(List<CommentReplyEntity> replyList) {
        this.replyList = replyList;
    }
}
