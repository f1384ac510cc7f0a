/*
 * Read-only page model; commentList has no initializer, so it is null unless the reply fills it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.home.CommentEntity;

import java.util.List;

/**
 * One page of comments on a target, each with its first replies.
 */
public class CommentListApiResponse extends ApiResponse {

  private List<CommentEntity> commentList; //评论列表

  public List<CommentEntity> getCommentList() {
    return commentList;
  }
}
