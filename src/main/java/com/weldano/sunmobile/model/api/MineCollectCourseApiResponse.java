/*
 * Read-only page of collected courses, using the same CourseEntity as the course lists; null
 * unless filled.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.study.CourseEntity;

import java.util.List;

/**
 * One page of the user's collected courses.
 */
public class MineCollectCourseApiResponse extends ApiResponse {

  private List<CourseEntity> courseList; //收藏的课程列表

  public List<CourseEntity> getCourseList() {
    return courseList;
  }
}
