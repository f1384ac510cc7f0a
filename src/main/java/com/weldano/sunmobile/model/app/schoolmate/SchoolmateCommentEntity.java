/*
 * Read-only comment with its text, date and the share it was made on, held as a nested object.
 */
package com.weldano.sunmobile.model.app.schoolmate;

import java.io.Serializable;

/**
 * A comment made on one of the user's shares.
 */
public class SchoolmateCommentEntity implements Serializable {

    private String commentContent; //评论内容
    private String createDate; //评论时间
    private SchoolmateShareEntity shareEntity; //被评论的分享

    public String getCommentContent() {
        return commentContent;
    }

    public String getCreateDate() {
        return createDate;
    }

    public SchoolmateShareEntity getShareEntity() {
        return shareEntity;
    }
}
