/*
 * Announcement row whose praise, comment and read state can be updated in place, while title,
 * icon, date and address are read-only.
 */
package com.weldano.sunmobile.model.app.home;

import java.io.Serializable;

/**
 * An announcement. announceUrl is the page or PDF shown for it, relative to the server.
 */
public class AnnounceEntity implements Serializable {

    private int announceId; //公告ID
    private String title; //标题
    private String icon; //图标
    private String modifiedDate; //发布时间
    /**
     * Relative address, so it must be joined to the server address before it is opened.
     */
    private String announceUrl; //公告内容地址
    private int zanTotal; //点赞数
    private int commentTotal; //评论数
    /**
     * Only 1 means read. A new instance reads 0, which is unread.
     */
    private int alreadyRead; //是否已读 1已读
    private int alreadyZan; //是否已赞 1已赞

    public int getAnnounceId() {
        return announceId;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getAnnounceUrl() {
        return announceUrl;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }

    public int getCommentTotal() {
        return commentTotal;
    }

    /**
     * Changing it does not touch any comment list, because this class holds only the count.
     */
    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public int getAlreadyRead() {
        return alreadyRead;
    }

    public void setAlreadyRead(int alreadyRead) {
        this.alreadyRead = alreadyRead;
    }

    public int getAlreadyZan() {
        return alreadyZan;
    }

    public void setAlreadyZan(int alreadyZan) {
        this.alreadyZan = alreadyZan;
    }
}
