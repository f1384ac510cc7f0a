/*
 * Combines a TotalIntegralEntity summary with a ranking list of RankListEntity, both added to the
 * ApiResponse base.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.mine.RankListEntity;
import com.weldano.sunmobile.model.app.mine.TotalIntegralEntity;

import java.util.List;

public class IntegralApiResponse extends ApiResponse {

  private TotalIntegralEntity totalIntegral; //积分综述实体

  /**
   * Set and read separately from totalIntegral, and nothing here keeps the two in step.
   */
  private List<RankListEntity> rankingList; //积分排名LIST

  public TotalIntegralEntity getTotalIntegral() {
    return totalIntegral;
  }

  public void setTotalIntegral(TotalIntegralEntity totalIntegral) {
    this.totalIntegral = totalIntegral;
  }

  public List<RankListEntity> getRankingList() {
    return rankingList;
  }

  public void setRankingList(List<RankListEntity> rankingList) {
    this.rankingList = rankingList;
  }
}
