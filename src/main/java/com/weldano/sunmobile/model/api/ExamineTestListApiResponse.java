/*
 * Adds the test list of ExamineTestEntity to the ApiResponse base. The getter returns null until
 * the setter runs.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineTestEntity;

import java.util.List;

public class ExamineTestListApiResponse extends ApiResponse {

  private List<ExamineTestEntity> testList; // 测验列表

  public List<ExamineTestEntity> getTestList() {
    return testList;
  }

  public void setTestList(List<ExamineTestEntity> testList) {
    this.testList = testList;
  }
}
