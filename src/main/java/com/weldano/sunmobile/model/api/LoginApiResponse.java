/*
 * Carries the login result: the user entity, the default ProjectEntity and a token string. All
 * three are added to the ApiResponse base and are null until set.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.model.app.UserEntity;

public class LoginApiResponse extends ApiResponse {

  private UserEntity userEntity; //用户信息实体类

  private ProjectEntity defaultProject; //默认项目

  /**
   * Stored exactly as given, because the class neither checks nor transforms the token.
   */
  private String token; //AccessToken

  public UserEntity getUserEntity() {
    return userEntity;
  }

  public void setUserEntity(UserEntity userEntity) {
    this.userEntity = userEntity;
  }

  public ProjectEntity getDefaultProject() {
    return defaultProject;
  }

  public void setDefaultProject(ProjectEntity defaultProject) {
    this.defaultProject = defaultProject;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

}
