/*
 * Pairs a question catalog id with the list of its child catalogs, both added to the ApiResponse
 * base.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.ask.QuestionCatalogEntity;

import java.util.List;

public class AskCatalogApiResponse extends ApiResponse {

  /**
   * A primitive int, so it reads 0 when the setter never ran.
   */
  private int questionCatalogId; //问题分类主键

  private List<QuestionCatalogEntity> childCatalogList; //子目录列表

  public int getQuestionCatalogId() {
    return questionCatalogId;
  }

  public void setQuestionCatalogId(int questionCatalogId) {
    this.questionCatalogId = questionCatalogId;
  }

  public List<QuestionCatalogEntity> getChildCatalogList() {
    return childCatalogList;
  }

  public void setChildCatalogList(List<QuestionCatalogEntity> childCatalogList) {
    this.childCatalogList = childCatalogList;
  }
}
