/*
 * Note detail model that the screen edits in place. title and content take new text after an edit,
 * and each praise, collect and share flag has a setter next to its id, so a toggle can update the
 * shown state from its reply. The course flags have no setters and describe the course named by
 * targetId.
 */
package com.weldano.sunmobile.model.api;

/**
 * A note in full: its text, what it is written on (noteType COURSE with targetId, and that
 * course's isDelete/isPublic/isAllowLearn), whether the user wrote it, and the user's praise,
 * collect and share on it.
 */
public class MineNoteDetailApiResponse extends ApiResponse {

  private int noteId; //笔记ID
  private String noteType; //笔记类型
  private int targetId; //笔记对象ID
  private String title; //标题
  private String content; //内容
  /**
   * Flags in this class are ints with 1 for yes, so compare them with 1 rather than treating them
   * as booleans.
   */
  private int isAuthor; //是否本人 1是
  private int alreadyZan; //是否已赞 1是
  /**
   * The caller must keep zanTotal in step with alreadyZan: a praise toggle has to change both, or
   * the count and the icon disagree.
   */
  private int zanTotal; //点赞数
  private int zanId; //点赞ID
  private int alreadyCollect; //是否已收藏 1是
  private int collectId; //收藏ID
  private int alreadyShare; //是否已分享 1是
  private int shareId; //分享ID
  /**
   * These three describe the target course, not the note itself.
   */
  private int isDelete; //对象是否已删除
  private int isPublic; //对象是否公开
  private int isAllowLearn; //对象是否允许学习

  public int getNoteId() {
    return noteId;
  }

  public String getNoteType() {
    return noteType;
  }

  public int getTargetId() {
    return targetId;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public int getIsAuthor() {
    return isAuthor;
  }

  public int getAlreadyZan() {
    return alreadyZan;
  }

  public void setAlreadyZan(int alreadyZan) {
    this.alreadyZan = alreadyZan;
  }

  public int getZanTotal() {
    return zanTotal;
  }

  public void setZanTotal(int zanTotal) {
    this.zanTotal = zanTotal;
  }

  /**
   * zanId has a setter but no getter, so it can be stored here but not read back.
   */
  public void setZanId(int zanId) {
    this.zanId = zanId;
  }

  public int getAlreadyCollect() {
    return alreadyCollect;
  }

  public void setAlreadyCollect(int alreadyCollect) {
    this.alreadyCollect = alreadyCollect;
  }

  public int getCollectId() {
    return collectId;
  }

  public void setCollectId(int collectId) {
    this.collectId = collectId;
  }

  public int getAlreadyShare() {
    return alreadyShare;
  }

  public void setAlreadyShare(int alreadyShare) {
    this.alreadyShare = alreadyShare;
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

  public int getIsPublic() {
    return isPublic;
  }

  public int getIsAllowLearn() {
    return isAllowLearn;
  }
}
