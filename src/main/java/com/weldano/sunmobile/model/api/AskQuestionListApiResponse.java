/*
 * Adds the list of KnowQuestionEntity questions to the ApiResponse base. The list is null until
 * setKnowQuestionList assigns it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;

import java.util.List;

public class AskQuestionListApiResponse extends ApiResponse {

  private List<KnowQuestionEntity> knowQuestionList; //问题列表

  public List<KnowQuestionEntity> getKnowQuestionList() {
    return knowQuestionList;
  }

  public void setKnowQuestionList(List<KnowQuestionEntity> knowQuestionList) {
    this.knowQuestionList = knowQuestionList;
  }
}
