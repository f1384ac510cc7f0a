/*
 * Read-only project list; the items keep the order the reply gives, which is the user's own order.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.ProjectEntity;

import java.util.List;

/**
 * The user's projects in the user's own order.
 */
public class ProjectListApiResponse extends ApiResponse {

  private List<ProjectEntity> projectList; //项目列表

  public List<ProjectEntity> getProjectList() {
    return projectList;
  }
}
