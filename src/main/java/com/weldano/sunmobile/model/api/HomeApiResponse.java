/*
 * Gathers the home screen's data in one object: the user entity, plus lists of announcements,
 * shopping items, posters and two course lists, all added to the ApiResponse base. Each field is
 * independent and stays null until its own setter runs, so a reader must check each list before
 * using it.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.UserEntity;
import com.weldano.sunmobile.model.app.home.AnnounceEntity;
import com.weldano.sunmobile.model.app.home.PosterEntity;
import com.weldano.sunmobile.model.app.home.ShoppingEntity;
import com.weldano.sunmobile.model.app.study.CourseEntity;

import java.util.List;

public class HomeApiResponse extends ApiResponse {

  private UserEntity userEntity; //用户信息实体类

  private List<AnnounceEntity> announceList; //首页公告列表

  private List<ShoppingEntity> shoppingList; //商城列表

  private List<PosterEntity> posterList; //首页定义广告列表

  private List<CourseEntity> newCourseList; //最新课程列表

  /**
   * Holds CourseEntity items like newCourseList, but it is a separate list set through
   * setHostCourseList.
   */
  private List<CourseEntity> hostCourseList;

  public UserEntity getUserEntity() {
    return userEntity;
  }

  public void setUserEntity(UserEntity userEntity) {
    this.userEntity = userEntity;
  }

  public List<AnnounceEntity> getAnnounceList() {
    return announceList;
  }

  public void setAnnounceList(List<AnnounceEntity> announceList) {
    this.announceList = announceList;
  }

  public List<ShoppingEntity> getShoppingList() {
    return shoppingList;
  }

  public void setShoppingList(List<ShoppingEntity> shoppingList) {
    this.shoppingList = shoppingList;
  }

  public List<PosterEntity> getPosterList() {
    return posterList;
  }

  public void setPosterList(List<PosterEntity> posterList) {
    this.posterList = posterList;
  }

  public List<CourseEntity> getNewCourseList() {
    return newCourseList;
  }

  public void setNewCourseList(List<CourseEntity> newCourseList) {
    this.newCourseList = newCourseList;
  }

  public List<CourseEntity> getHostCourseList() {
    return hostCourseList;
  }

  public void setHostCourseList(List<CourseEntity> hostCourseList) {
    this.hostCourseList = hostCourseList;
  }
}
