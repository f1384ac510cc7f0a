/*
 * Serializable user profile with mostly paired getters and setters that read and write fields
 * directly, with no checks and no copies. The list getters return the stored lists themselves, so
 * a caller that edits one changes this user. Some fields go one way only: loginName can be written
 * but not read here, while userAccount, sex, attentionStatus and the department and post lists can
 * be read but not set.
 */
package com.weldano.sunmobile.model.app;

import com.weldano.sunmobile.model.app.mine.MineDepartEntity;
import com.weldano.sunmobile.model.app.mine.MinePostEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A user as the server describes one. The logged-in user is kept serialized in the app's
 * preferences, so its lists hold Serializable entities too. attentionStatus: 0 none, 1 following,
 * 2 mutual; alreadyZan 1 when the current user has praised this user.
 */
public class UserEntity implements Serializable {

    private int userId; //用户ID
    private String userName; //姓名
    private String userImg; //头像
    private String bgImg; //背景图
    private String userAccount; //帐号
    /**
     * Write-only in this class: setLoginName exists but no getter reads the value back.
     */
    private String loginName; //登录名
    private String nickName; //昵称
    private String sex; //性别
    private String sign; //个性签名
    /**
     * Kept apart from alreadyZan, and neither setter touches the other field. A praise toggle must
     * update both, for example zanTotal 5 to 6 together with alreadyZan 0 to 1.
     */
    private int zanTotal; //被点赞数
    private int alreadyZan; //是否已点赞 1是
    /**
     * Read-only here: no setter exists, so a follow change has to replace the whole object or go
     * through another type.
     */
    private int attentionStatus; //关注状态
    /**
     * Null until filled in, because no initializer or setter sets it. Callers must check for null
     * before iterating this list or userPostList.
     */
    private List<MineDepartEntity> userDepartList; //部门列表
    private List<MinePostEntity> userPostList; //职位列表

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }

    public int getAlreadyZan() {
        return alreadyZan;
    }

    public void setAlreadyZan(int alreadyZan) {
        this.alreadyZan = alreadyZan;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public List<MineDepartEntity> getUserDepartList() {
        return userDepartList;
    }

    public List<MinePostEntity> getUserPostList() {
        return userPostList;
    }
}
