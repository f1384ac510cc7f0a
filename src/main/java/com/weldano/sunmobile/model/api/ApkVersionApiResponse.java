/*
 * Adds one ApkVersion object to the ApiResponse base through a plain getter and setter pair.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.ApkVersion;

public class ApkVersionApiResponse extends ApiResponse {

  private ApkVersion apkversion; //APK版本信息

  public ApkVersion getApkversion() {
    return apkversion;
  }

  public void setApkversion(ApkVersion apkversion) {
    this.apkversion = apkversion;
  }
}
