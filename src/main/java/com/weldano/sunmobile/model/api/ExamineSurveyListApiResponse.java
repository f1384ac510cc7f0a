/*
 * Adds the questionnaire list of ExamineSurveyEntity to the ApiResponse base. The list is null
 * until the setter assigns it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineSurveyEntity;

import java.util.List;

public class ExamineSurveyListApiResponse extends ApiResponse {

  private List<ExamineSurveyEntity> questionNaireList; //调查问卷列表

  public List<ExamineSurveyEntity> getQuestionNaireList() {
    return questionNaireList;
  }

  public void setQuestionNaireList(List<ExamineSurveyEntity> questionNaireList) {
    this.questionNaireList = questionNaireList;
  }
}
