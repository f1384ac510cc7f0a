/*
 * Read-only course detail: the course itself, its resources, and two CourseExamEntity slots for
 * the tests before and after it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.model.app.study.CourseExamEntity;
import com.weldano.sunmobile.model.app.study.CourseResEntity;

import java.util.List;

/**
 * A course's details with its resources and the tests before and after it.
 */
public class StudyCourseDetailApiesponse extends ApiResponse {

  private CourseEntity courseEntity; //课程详情
  private List<CourseResEntity> resourceList; //资源列表
  /**
   * Each test slot has no initializer and is null unless the reply fills it, so check it before
   * reading.
   */
  private CourseExamEntity preCourseEntity; //课前测验
  private CourseExamEntity afterCourseEntity; //课后测验

  public CourseEntity getCourseEntity() {
    return courseEntity;
  }

  public List<CourseResEntity> getResourceList() {
    return resourceList;
  }

  public CourseExamEntity getPreCourseEntity() {
    return preCourseEntity;
  }

  public CourseExamEntity getAfterCourseEntity() {
    return afterCourseEntity;
  }
}
