/*
 * Read-only page of comments on the user's shares, using SchoolmateCommentEntity rather than the
 * general CommentEntity.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.schoolmate.SchoolmateCommentEntity;

import java.util.List;

/**
 * One page of comments made on the user's shares.
 */
public class SchoolmateCommentApiResponse extends ApiResponse {

  private List<SchoolmateCommentEntity> commentList; //评论列表

  public List<SchoolmateCommentEntity> getCommentList() {
    return commentList;
  }
}
