/*
 * Read-only ranking row. creditRank is taken as given and not derived from creditPoint here.
 */
package com.weldano.sunmobile.model.app.mine;

import java.io.Serializable;

/**
 * A row of the credit ranking.
 */
public class RankListEntity implements Serializable {

    private int creditRank; //排名
    private String userName; //姓名
    private String userImg; //头像
    private int creditPoint; //积分

    public int getCreditRank() {
        return creditRank;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public int getCreditPoint() {
        return creditPoint;
    }
}
