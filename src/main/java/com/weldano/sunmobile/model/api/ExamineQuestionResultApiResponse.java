/*
 * Adds the question result list, typed as a concrete ArrayList, to the ApiResponse base and
 * implements Serializable. Each ExamineQuestionResultEntity in the list must itself be
 * serializable for serialization to succeed.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineQuestionResultEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ExamineQuestionResultApiResponse extends ApiResponse implements
    Serializable {

  private ArrayList<ExamineQuestionResultEntity> questionResultList; //测验试题详情列表

  public ArrayList<ExamineQuestionResultEntity> getQuestionResultList() {
    return questionResultList;
  }

  public void setQuestionResultList(
      ArrayList<ExamineQuestionResultEntity> questionResultList) {
    this.questionResultList = questionResultList;
  }
}
