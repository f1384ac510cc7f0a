/*
 * Holds one note: title, content, type and creation date, plus int fields for share, collect and
 * zan state, their related ids, a zan total, and author and delete markers. Each accessor reads or
 * writes a single field, so no rule links a flag, its id and its total, and the caller must keep
 * them consistent. It is Serializable and holds only ints and Strings.
 */
package com.weldano.sunmobile.model.app.mine;

import java.io.Serializable;

public class MineNoteEntity implements Serializable {

    /**
     * alreadyShare, alreadyCollect and alreadyZan are ints, not booleans, and each is stored apart
     * from its matching shareId, collectId or zanId, so setting one leaves the other unchanged.
     */
    private int alreadyShare;
    private int shareId;
    private int alreadyCollect;
    private int targetId;
    private String noteType;
    /**
     * In GoodsEntity isDelete is a boolean, but here it is an int, so code that handles both
     * classes cannot test the two the same way.
     */
    private int isDelete;
    private String content;
    private String title;
    private int zanId;
    private int collectId;
    private int alreadyZan;
    private int noteId;
    private String createDate;
    /**
     * setAlreadyZan does not touch zanTotal, so a caller that changes the zan state must also
     * write a new total itself.
     */
    private int zanTotal;
    private int isAuthor;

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

    public int getAlreadyCollect() {
        return alreadyCollect;
    }

    public void setAlreadyCollect(int alreadyCollect) {
        this.alreadyCollect = alreadyCollect;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public String getNoteType() {
        return noteType;
    }

    public void setNoteType(String noteType) {
        this.noteType = noteType;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getZanId() {
        return zanId;
    }

    public void setZanId(int zanId) {
        this.zanId = zanId;
    }

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public int getAlreadyZan() {
        return alreadyZan;
    }

    public void setAlreadyZan(int alreadyZan) {
        this.alreadyZan = alreadyZan;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }
}
