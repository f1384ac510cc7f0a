/*
 * Read-only list of the remaining replies as CommentReplyEntity items, null unless the reply fills
 * it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.CommentReplyEntity;

import java.util.List;

/**
 * The remaining replies of a comment.
 */
public class ReplyApiResponse extends ApiResponse {

  private List<CommentReplyEntity> replyList; //回复列表

  public List<CommentReplyEntity> getReplyList() {
    return replyList;
  }
}
