/*
 * Pairs two ints, a credit point value and a credit rank, in a bean with direct getters and
 * setters; both stay 0 until they are set.
 */
package com.weldano.sunmobile.model.app.mine;

public class TotalIntegralEntity {

    private int creditPoint;
    private int creditRank;

    public int getCreditPoint() {
        return creditPoint;
    }

    public void setCreditPoint(int creditPoint) {
        this.creditPoint = creditPoint;
    }

    public int getCreditRank() {
        return creditRank;
    }

    public void setCreditRank(int creditRank) {
        this.creditRank = creditRank;
    }
}
