/*
 * Read-only class history. Unlike the course lists, it uses CourseListEntity, the training-class
 * item type.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.train.CourseListEntity;

import java.util.List;

/**
 * The user's training classes.
 */
public class MineTrainApiResponse extends ApiResponse {

  private List<CourseListEntity> courseList; //参加过的培训班

  public List<CourseListEntity> getCourseList() {
    return courseList;
  }
}
