/*
 * Read-only study history that reuses CourseEntity; courseList is null unless the reply fills it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.study.CourseEntity;

import java.util.List;

/**
 * The user's study history.
 */
public class MineStudyApiResponse extends ApiResponse {

  private List<CourseEntity> courseList; //学习过的课程

  public List<CourseEntity> getCourseList() {
    return courseList;
  }
}
