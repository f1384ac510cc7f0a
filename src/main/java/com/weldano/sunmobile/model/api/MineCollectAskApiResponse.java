/*
 * Read-only page of collected questions; knowQuestionList is null unless the reply fills it, so
 * check it before use.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;

import java.util.List;

/**
 * One page of the user's collected questions.
 */
public class MineCollectAskApiResponse extends ApiResponse {

  private List<KnowQuestionEntity> knowQuestionList; //收藏的问题列表

  public List<KnowQuestionEntity> getKnowQuestionList() {
    return knowQuestionList;
  }
}
