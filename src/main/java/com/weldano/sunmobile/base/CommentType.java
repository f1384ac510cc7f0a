package com.weldano.sunmobile.base;

/**
 * 评论 分类
 */
public enum CommentType {

    /**
     * 评论
     */
    COMMENT,

    /**
     * 评论回复
     */
    COMMENT_REPLY,
    /**
     * 回复
     */
    REPLY
}
