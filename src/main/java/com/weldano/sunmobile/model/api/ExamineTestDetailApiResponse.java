/*
 * Adds the ExamineDetailEntity for a test's details to the ApiResponse base. It is the same type
 * that ExamineEnrollApiResponse carries.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineDetailEntity;

public class ExamineTestDetailApiResponse extends ApiResponse {

  private ExamineDetailEntity examActivityEntity; //测验详情实体

  public ExamineDetailEntity getExamActivityEntity() {
    return examActivityEntity;
  }

  public void setExamActivityEntity(ExamineDetailEntity examActivityEntity) {
    this.examActivityEntity = examActivityEntity;
  }
}
