/*
 * Read-only model with no setters, so its id and time come only from the reply.
 */
package com.weldano.sunmobile.model.api;

/**
 * Reply to saving a comment or reply: the new id and its time.
 */
public class CommentApiResponse extends ApiResponse {

  private int commentId; //评论或回复ID
  private String commentTime; //评论时间

  public int getCommentId() {
    return commentId;
  }

  public String getCommentTime() {
    return commentTime;
  }
}
