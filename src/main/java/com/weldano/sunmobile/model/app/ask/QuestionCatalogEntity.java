/*
 * Pairs a catalog id with its display name as a plain mutable bean; unlike the other entities here
 * it is not Serializable.
 */
package com.weldano.sunmobile.model.app.ask;

public class QuestionCatalogEntity {

    private String catelogName;
    private int catelogId;

    public String getCatelogName() {
        return catelogName;
    }

    public void setCatelogName(String catelogName) {
        this.catelogName = catelogName;
    }

    public int getCatelogId() {
        return catelogId;
    }

    public void setCatelogId(int catelogId) {
        this.catelogId = catelogId;
    }
}
