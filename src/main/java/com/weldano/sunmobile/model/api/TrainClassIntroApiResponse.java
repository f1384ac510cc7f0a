/*
 * Read-only class introduction: the address in two parts, the dates as strings, and both the
 * current enroll status and a separate canEnrol flag.
 */
package com.weldano.sunmobile.model.api;

/**
 * A class's introduction and whether the user may enroll.
 */
public class TrainClassIntroApiResponse extends ApiResponse {

  private String courseImg; //培训班图片
  private String courseName; //培训班名称
  private String courseAddress; //地址
  private String courseAddressDetail; //详细地址
  private String startDate; //开始时间
  private String endDate; //结束时间
  private String courseDesc; //简介
  private String enrollStatus; //报名状态
  /**
   * A boolean, unlike the int flags elsewhere. It stays false when the reply omits it, so
   * enrolment is off unless the reply grants it.
   */
  private boolean canEnrol; //是否可以报名

  public String getCourseImg() {
    return courseImg;
  }

  public String getCourseName() {
    return courseName;
  }

  public String getCourseAddress() {
    return courseAddress;
  }

  public String getCourseAddressDetail() {
    return courseAddressDetail;
  }

  public String getStartDate() {
    return startDate;
  }

  public String getEndDate() {
    return endDate;
  }

  public String getCourseDesc() {
    return courseDesc;
  }

  public String getEnrollStatus() {
    return enrollStatus;
  }

  public boolean isCanEnrol() {
    return canEnrol;
  }
}
