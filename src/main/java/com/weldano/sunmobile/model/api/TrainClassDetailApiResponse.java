/*
 * Read-only enrolled-class model with no setters; the head fields, resources, survey and schedule
 * all come straight from the reply.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.study.CourseResEntity;
import com.weldano.sunmobile.model.app.train.TrainSurveyEntity;
import com.weldano.sunmobile.model.app.train.TrainingListEntity;

import java.util.List;

/**
 * An enrolled class: head (name, image, dates), its resources, its survey or exam, the
 * user's attendance and the schedule.
 */
public class TrainClassDetailApiResponse extends ApiResponse {

  private int courseId; //培训班ID
  private String courseName; //培训班名称
  private String courseImg; //培训班图片
  private String startDate; //开始时间
  private String endDate; //结束时间
  /**
   * The user's attendance record id in this class, 0 when the reply has none.
   */
  private int actAttId; //学员考勤ID
  private List<CourseResEntity> resourceList; //资源列表
  /**
   * A single slot for either a survey or an exam; null unless the reply fills it.
   */
  private TrainSurveyEntity surveyEntity; //调查问卷或测验
  /**
   * Schedule items as TrainingListEntity, null unless filled.
   */
  private List<TrainingListEntity> traningList; //课程安排

  public int getCourseId() {
    return courseId;
  }

  public String getCourseName() {
    return courseName;
  }

  public String getCourseImg() {
    return courseImg;
  }

  public String getStartDate() {
    return startDate;
  }

  public String getEndDate() {
    return endDate;
  }

  public int getActAttId() {
    return actAttId;
  }

  public List<CourseResEntity> getResourceList() {
    return resourceList;
  }

  public TrainSurveyEntity getSurveyEntity() {
    return surveyEntity;
  }

  public List<TrainingListEntity> getTraningList() {
    return traningList;
  }
}
