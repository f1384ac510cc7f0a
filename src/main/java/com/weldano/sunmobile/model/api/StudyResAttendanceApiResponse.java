/*
 * The start time is kept as a string and sent back unchanged with the study period.
 */
package com.weldano.sunmobile.model.api;

/**
 * Reply to opening a resource: the time the visit started, sent back with the study period.
 */
public class StudyResAttendanceApiResponse extends ApiResponse {

  private String startTimestamp; //开始学习时间戳

  public String getStartTimestamp() {
    return startTimestamp;
  }
}
