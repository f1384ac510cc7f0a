/*
 * Read-only page of training classes as CourseListEntity items, the same type as the user's class
 * history.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.train.CourseListEntity;

import java.util.List;

/**
 * One page of training classes.
 */
public class TrainClassListApiResponse extends ApiResponse {

  private List<CourseListEntity> courseList; //培训班列表

  public List<CourseListEntity> getCourseList() {
    return courseList;
  }
}
