/*
 * Adds an ExamineDetailEntity with the exam activity's details to the ApiResponse base, through a
 * plain getter and setter.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineDetailEntity;

public class ExamineEnrollApiResponse extends ApiResponse {

  private ExamineDetailEntity examActivityEntity; //测验活动详细信息

  public ExamineDetailEntity getExamActivityEntity() {
    return examActivityEntity;
  }

  public void setExamActivityEntity(ExamineDetailEntity examActivityEntity) {
    this.examActivityEntity = examActivityEntity;
  }
}
