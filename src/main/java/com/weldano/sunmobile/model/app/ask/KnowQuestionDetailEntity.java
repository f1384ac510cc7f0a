/*
 * Carries the full detail of one question as a response object. It extends ApiResponse, so it also
 * holds whatever that base class defines, and adds the title, the follow-up text with its own
 * date, images, gold coins, author, status and the answers. Answers appear in two places:
 * knowAnswerList and bestAnswerEntity are separate references, and nothing here keeps them in
 * step. Every member is a getter or setter with no checks.
 */
package com.weldano.sunmobile.model.app.ask;

import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.UserEntity;

import java.io.Serializable;
import java.util.List;

public class KnowQuestionDetailEntity extends ApiResponse implements Serializable{

    /**
     * Int fields such as collectId, goldCoins and knowQuestionId default to 0 when never set,
     * which cannot be told apart from a real 0.
     */
    private int collectId;
    private String addText;
    private int goldCoins;
    /**
     * Dates are kept as plain strings, so nothing here parses or orders them.
     */
    private String createDate;

    private int isAuthor;
    private List<KnowAnswerEntity> knowAnswerList;

    private int knowQuestionId;

    /**
     * knowStatus is free text; this class fixes no set of allowed values.
     */
    private String knowStatus;

    /**
     * bestAnswerEntity is null until set, and may or may not be an element of knowAnswerList.
     */
    private KnowAnswerEntity bestAnswerEntity;

    //标题
    private String title;

    //分享的id
    private int shareId;

    //用户信息实体
    private UserEntity userEntity;

    //用户提问的图片
    private List<String> knowImgList;

    //追问的时间
    private String addTextCreateDate;

    //是否收藏
    private int alreadyCollect;

    //是否分享
    private int alreadyShare;

    public UserEntity getUserEntity() {
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public int getAlreadyShare() {
        return alreadyShare;
    }

    public void setAlreadyShare(int alreadyShare) {
        this.alreadyShare = alreadyShare;
    }

    public int getAlreadyCollect() {
        return alreadyCollect;
    }

    public void setAlreadyCollect(int alreadyCollect) {
        this.alreadyCollect = alreadyCollect;
    }

    public String getAddTextCreateDate() {
        return addTextCreateDate;
    }

    public void setAddTextCreateDate(String addTextCreateDate) {
        this.addTextCreateDate = addTextCreateDate;
    }

    public String getKnowStatus() {
        return knowStatus;
    }

    public void setKnowStatus(String knowStatus) {
        this.knowStatus = knowStatus;
    }

    public KnowAnswerEntity getBestAnswerEntity() {
        return bestAnswerEntity;
    }

    public void setBestAnswerEntity(KnowAnswerEntity bestAnswerEntity) {
        this.bestAnswerEntity = bestAnswerEntity;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getKnowQuestionId() {
        return knowQuestionId;
    }

    public void setKnowQuestionId(int knowQuestionId) {
        this.knowQuestionId = knowQuestionId;
    }

    public int getCollectId() {
        return collectId;
    }

    public void setCollectId(int collectId) {
        this.collectId = collectId;
    }

    public String getAddText() {
        return addText;
    }

    public void setAddText(String addText) {
        this.addText = addText;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public void setIsAuthor(int isAuthor) {
        this.isAuthor = isAuthor;
    }

    public int getGoldCoins() {
        return goldCoins;
    }

    public void setGoldCoins(int goldCoins) {
        this.goldCoins = goldCoins;
    }

    public List<KnowAnswerEntity> getKnowAnswerList() {
        return knowAnswerList;
    }

    public void setKnowAnswerList(List<KnowAnswerEntity> knowAnswerList) {
        this.knowAnswerList = knowAnswerList;
    }

    public List<String> getKnowImgList() {
        return knowImgList;
    }

    public void setKnowImgList(List<String> knowImgList) {
        this.knowImgList = knowImgList;
    }
}
