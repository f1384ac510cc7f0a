/*
 * Read-only catalog page holding two independent lists, sub-catalogs and courses. Either may be
 * null, so check each one separately.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.study.CatalogEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;

import java.util.List;

/**
 * A catalog's sub-catalogs and one page of its courses.
 */
public class StudyCatalogListApiResponse extends ApiResponse {

  private List<CatalogEntity> catalogList; //子目录列表
  private List<CourseEntity> courseList; //课程列表

  public List<CatalogEntity> getCatalogList() {
    return catalogList;
  }

  public List<CourseEntity> getCourseList() {
    return courseList;
  }
}
