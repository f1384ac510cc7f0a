/*
 * enrollStatus is a string code compared as text; no meanings are defined here.
 */
package com.weldano.sunmobile.model.api;

/**
 * Reply to enrolling: the user's new enroll status.
 */
public class TrainClassEnrollApiResponse extends ApiResponse {

  private String enrollStatus; //报名状态

  public String getEnrollStatus() {
    return enrollStatus;
  }
}
