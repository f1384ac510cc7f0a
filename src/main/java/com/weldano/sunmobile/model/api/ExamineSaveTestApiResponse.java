/*
 * Adds one ExamineResultEntity holding the test result to the ApiResponse base, through a plain
 * getter and setter.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineResultEntity;

public class ExamineSaveTestApiResponse extends ApiResponse {

  private ExamineResultEntity examResultEntity; //测验结果实体

  public ExamineResultEntity getExamResultEntity() {
    return examResultEntity;
  }

  public void setExamResultEntity(ExamineResultEntity examResultEntity) {
    this.examResultEntity = examResultEntity;
  }
}
