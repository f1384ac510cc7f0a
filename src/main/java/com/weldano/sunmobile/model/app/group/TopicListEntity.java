/*
 * Topic row with read-only content and counts, except the praise pair, which can be changed in
 * place.
 */
package com.weldano.sunmobile.model.app.group;

import com.weldano.sunmobile.model.app.UserEntity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A topic on a group's page.
 */
public class TopicListEntity implements Serializable {

    private int topicId; //帖子ID
    private UserEntity userEntity; //发帖人
    private String modifiedDate; //发帖时间
    private String topicContent; //帖子内容
    /**
     * zanTotal and alreadyZan have separate setters that do not touch each other, so a praise
     * toggle must set both.
     */
    private int zanTotal; //点赞数
    private int alreadyZan; //是否已赞 1已赞
    private int commentTotal; //评论数
    /**
     * Declared as ArrayList and returned directly, not copied. It is null when no images were
     * filled in.
     */
    private ArrayList<String> topicImgList; //帖子图片

    public int getTopicId() {
        return topicId;
    }

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getTopicContent() {
        return topicContent;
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

    public int getCommentTotal() {
        return commentTotal;
    }

    public ArrayList<String> getTopicImgList() {
        return topicImgList;
    }
}
