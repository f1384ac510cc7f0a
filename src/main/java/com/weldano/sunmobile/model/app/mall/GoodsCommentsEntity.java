/*
 * Describes one comment on a goods item: reviewer, date and content strings, plus int values for
 * anonymity, level and the id of the goods it belongs to, all behind plain getters and setters.
 */
package com.weldano.sunmobile.model.app.mall;

public class GoodsCommentsEntity {

    private String reviewers;
    /**
     * The date stays a String that nothing here parses, so sorting comments by date requires the
     * caller to parse it.
     */
    private String commentDate;
    private String content;
    /**
     * Kept as an int rather than a boolean; this class gives its values no meaning.
     */
    private int isAnonymity;
    private int commentLevel;
    private int goodsId;

    public int getIsAnonymity() {
        return isAnonymity;
    }

    public void setIsAnonymity(int isAnonymity) {
        this.isAnonymity = isAnonymity;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCommentLevel() {
        return commentLevel;
    }

    public void setCommentLevel(int commentLevel) {
        this.commentLevel = commentLevel;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public String getReviewers() {
        return reviewers;
    }

    public void setReviewers(String reviewers) {
        this.reviewers = reviewers;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }
}
