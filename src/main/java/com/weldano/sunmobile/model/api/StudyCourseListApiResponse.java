/*
 * Read-only page of courses; courseList is null unless the reply fills it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.study.CourseEntity;

import java.util.List;

/**
 * One page of courses.
 */
public class StudyCourseListApiResponse extends ApiResponse {

  private List<CourseEntity> courseList; //课程列表

  public List<CourseEntity> getCourseList() {
    return courseList;
  }
}
