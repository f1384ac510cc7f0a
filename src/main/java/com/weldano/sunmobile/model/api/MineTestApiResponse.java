/*
 * Read-only test history as ExamineTestEntity items; testList is null unless the reply fills it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineTestEntity;

import java.util.List;

/**
 * The user's test history.
 */
public class MineTestApiResponse extends ApiResponse {

  private List<ExamineTestEntity> testList; //参加过的测验

  public List<ExamineTestEntity> getTestList() {
    return testList;
  }
}
