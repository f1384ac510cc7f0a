/*
 * Adds an ExamineStartTestEntity under the field name examActivityEntity, the same name
 * ExamineEnrollApiResponse uses for a different type.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineStartTestEntity;

public class ExamineStartTestApiResponse extends ApiResponse {

  private ExamineStartTestEntity examActivityEntity; //测验实体类

  public ExamineStartTestEntity getExamActivityEntity() {
    return examActivityEntity;
  }

  public void setExamActivityEntity(ExamineStartTestEntity examActivityEntity) {
    this.examActivityEntity = examActivityEntity;
  }
}
