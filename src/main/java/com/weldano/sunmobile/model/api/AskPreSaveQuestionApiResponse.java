/*
 * Adds the user's remaining credit point count to the ApiResponse base. It reads 0 until set.
 */
package com.weldano.sunmobile.model.api;

//预保存问题
public class AskPreSaveQuestionApiResponse extends ApiResponse{

  private int userCreditPoint; //用户剩余积分数

  public int getUserCreditPoint() {
    return userCreditPoint;
  }

  public void setUserCreditPoint(int userCreditPoint) {
    this.userCreditPoint = userCreditPoint;
  }
}
