/*
 * Combines one ExamineResultEntity with a list of ExamineResultHistoryEntity records, both added
 * to the ApiResponse base.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineResultEntity;
import com.weldano.sunmobile.model.app.examine.ExamineResultHistoryEntity;

import java.util.List;

public class ExamineTestHistoryApiResponse extends ApiResponse {

  private ExamineResultEntity examResultEntity; //测验结果实体

  /**
   * Set independently of examResultEntity, so either one can be null while the other is set.
   */
  private List<ExamineResultHistoryEntity> historyList; //测验历史列表

  public ExamineResultEntity getExamResultEntity() {
    return examResultEntity;
  }

  public void setExamResultEntity(ExamineResultEntity examResultEntity) {
    this.examResultEntity = examResultEntity;
  }

  public List<ExamineResultHistoryEntity> getHistoryList() {
    return historyList;
  }

  public void setHistoryList(List<ExamineResultHistoryEntity> historyList) {
    this.historyList = historyList;
  }
}
