/*
 * Share in the schoolmate circle with mostly writable fields, so a post can be built on the client
 * or updated in place. The setters store given lists and users directly, without copying, and
 * nothing keeps the counts in step with the lists. targetId, title and the target's three flags
 * are read-only, and zanId is write-only.
 */
package com.weldano.sunmobile.model.app.schoolmate;

import com.weldano.sunmobile.model.app.CommentReplyEntity;
import com.weldano.sunmobile.model.app.UserEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A share in the schoolmate circle: text and images, or a course, question or note it points
 * to (targetType, targetId, title and that target's isDelete/isPublic/isAllowLearn), with its
 * praises and replies. isAuthor 1 marks the current user's own share.
 */
public class SchoolmateDynamicEntity implements Serializable {

    private int shareId; //分享ID
    private UserEntity userEntity; //分享人
    private String content; //分享内容
    private ArrayList<String> shareImgList; //分享图片
    private String targetType; //分享类型
    /**
     * Read-only, so building a share on the client leaves it 0 unless it was filled in some other
     * way.
     */
    private int targetId; //分享对象ID
    private String title; //分享对象标题
    private String createDate; //分享时间
    /**
     * Separate from replyList. Adding a reply does not change commentTotal unless the setter is
     * called too.
     */
    private int commentTotal; //评论数
    private int zanTotal; //点赞数
    private int alreadyZan; //是否已赞 1已赞
    /**
     * Write-only in this class: setZanId exists but no getter reads it.
     */
    private int zanId; //点赞ID
    /**
     * Separate from zanTotal and alreadyZan. A praise must update all three, for example adding
     * the user to zanList, moving zanTotal from 4 to 5 and setting alreadyZan to 1.
     */
    private ArrayList<UserEntity> zanList; //点赞人列表
    private List<CommentReplyEntity> replyList; //回复列表
    private int isAuthor; //是否本人 1是
    /**
     * isDelete, isPublic and isAllowLearn describe the shared target, not the share itself, and
     * only have getters.
     */
    private int isDelete; //对象是否已删除
    private int isPublic; //对象是否公开
    private int isAllowLearn; //对象是否允许学习

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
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

    public ArrayList<String> getShareImgList() {
        return shareImgList;
    }

    /**
     * Keeps the given list itself, so later changes to that list show here.
     */
    public void setShareImgList(ArrayList<String> shareImgList) {
        this.shareImgList = shareImgList;
    }

    public String getTargetType() {
        return targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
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

    public void setZanId(int zanId) {
        this.zanId = zanId;
    }

    public ArrayList<UserEntity> getZanList() {
        return zanList;
    }

    public void setZanList(ArrayList<UserEntity> zanList) {
        this.zanList = zanList;
    }

    public List<CommentReplyEntity> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<CommentReplyEntity> replyList) {
        this.replyList = replyList;
    }

    /**
     * Returns the int flag despite the is-prefix. Callers must compare it with 1, because it
     * cannot be used as a boolean.
     */
    public int isIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public int getIsAllowLearn() {
        return isAllowLearn;
    }
}
