/*
 * Two separate fields, one for each image kind; read the one that matches the upload.
 */
package com.weldano.sunmobile.model.api;

/**
 * Reply to uploading a head or background image: the stored image's address.
 */
public class UpdateUserInfoApiResponse extends ApiResponse {

  private String img; //头像地址
  private String backgroundimg; //背景图地址

  public String getImg() {
    return img;
  }

  public String getBackgroundimg() {
    return backgroundimg;
  }
}
