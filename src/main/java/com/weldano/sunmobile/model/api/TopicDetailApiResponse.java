/*
 * Topic detail model that the screen updates in place. zanTotal, alreadyZan and commentTotal have
 * setters so praises and new comments can be shown without a reload. The author, text, images and
 * comments have no setters and stay as the reply gave them.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.home.CommentEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A group topic with its author, counts, images and one page of comments.
 */
public class TopicDetailApiResponse extends ApiResponse {

  private int topicId; //帖子ID
  private UserEntity userEntity; //发帖人
  private String modifiedDate; //发帖时间
  private String topicContent; //帖子内容
  /**
   * alreadyZan is an int flag with 1 for praised, and it changes together with zanTotal. For
   * example, praising when zanTotal is 4 gives alreadyZan 1 and zanTotal 5.
   */
  private int zanTotal; //点赞数
  private int alreadyZan; //是否已赞 1已赞
  /**
   * commentTotal is the full count, not the size of commentList, which holds only one page.
   */
  private int commentTotal; //评论数
  private int isAuthor; //是否本人发帖 1是
  /**
   * Declared as the concrete ArrayList, which is Serializable.
   */
  private ArrayList<String> topicImgList; //帖子图片
  private List<CommentEntity> commentList; //评论列表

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

  public void setCommentTotal(int commentTotal) {
    this.commentTotal = commentTotal;
  }

  public int getIsAuthor() {
    return isAuthor;
  }

  public ArrayList<String> getTopicImgList() {
    return topicImgList;
  }

  public List<CommentEntity> getCommentList() {
    return commentList;
  }
}
