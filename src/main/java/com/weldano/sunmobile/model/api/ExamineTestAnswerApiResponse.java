/*
 * Holds a test's answer sheet: its categories, history entity, history id, test id and start
 * timestamp. It also turns the categories into one flat map of request parameters. getSubmitParams
 * walks categoryList in order and asks each category for its answer entries, starting at a running
 * question number. It then adds the question ids for each type letter and a string of category
 * ids.
 */
package com.weldano.sunmobile.model.api;

import com.weldano.sunmobile.model.app.examine.ExamineCategoryEntity;
import com.weldano.sunmobile.model.app.examine.ExamineTestHistoryEntity;
import com.weldano.sunmobile.utils.log.MyLog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamineTestAnswerApiResponse extends ApiResponse implements
    Serializable {

  private List<ExamineCategoryEntity> categoryList; //测验类别实体

  private ExamineTestHistoryEntity testHistoryEntity; //测验历史实体

  private int actTestHistoryId; //测验历史ID

  private int testId; //测试ID

  private long startTimestamp; //测试开始时间戳

  public long getStartTimestamp() {
    return startTimestamp;
  }

  public int getActTestHistoryId() {
    return actTestHistoryId;
  }

  public void setActTestHistoryId(int actTestHistoryId) {
    this.actTestHistoryId = actTestHistoryId;
  }

  public int getTestId() {
    return testId;
  }

  public void setTestId(int testId) {
    this.testId = testId;
  }

  public void setStartTimestamp(long startTimestamp) {
    this.startTimestamp = startTimestamp;
  }

  public ExamineTestHistoryEntity getTestHistoryEntity() {
    return testHistoryEntity;
  }

  public void setTestHistoryEntity(ExamineTestHistoryEntity testHistoryEntity) {
    this.testHistoryEntity = testHistoryEntity;
  }

  public List<ExamineCategoryEntity> getCategoryList() {
    return categoryList;
  }

  public void setCatagoryList(List<ExamineCategoryEntity> categoryList) {
    this.categoryList = categoryList;
  }

  //获取所有问题的答案
  public Map<String, String> getSubmitParams() {
    Map<String, String> paramMap = new HashMap<>();

    //保存每种类型问题的id
    String keyCategoryS = "";
    String keyCategoryM = "";
    String keyCategoryN = "";
    String keyCategoryF = "";
    String keyCategoryJ = "";
    String keyCategoryQ = "";
    //保存所有问题类型id串
    String categoryIds = "";

    // A null or empty category list skips the loop. The map then holds only the seven fixed keys,
    // each mapped to an empty string.
    if (categoryList != null && categoryList.size() > 0) {

      // Running question number, starting at 1. A first category with 3 questions leaves the next
      // category starting at 4.
      int start = 1;

      for (int i = 0, size = categoryList.size(); i < size; i++) {
        ExamineCategoryEntity categoryEntity = categoryList.get(i);
        // Appends the category's submit question id to the string for its type letter. A letter
        // other than S, M, N, F, J or Q adds nothing here, but the category id and answers below
        // are still collected.
        switch (categoryEntity.getCategoryType()) {
          case "S":
            keyCategoryS += categoryEntity.getSubmitQuestionId();
            break;

          case "M":
            keyCategoryM += categoryEntity.getSubmitQuestionId();
            break;

          case "N":
            keyCategoryN += categoryEntity.getSubmitQuestionId();
            break;

          case "F":
            keyCategoryF += categoryEntity.getSubmitQuestionId();
            break;

          case "J":
            keyCategoryJ += categoryEntity.getSubmitQuestionId();
            break;

          case "Q":
            keyCategoryQ += categoryEntity.getSubmitQuestionId();
            break;

          default:
            break;
        }
        // Each id is followed by a tilde, so ids 7 and 9 give "7~9~" with a trailing separator.
        categoryIds += categoryEntity.getCategoryId() + "~";
        Map<String, String> temp = categoryEntity.getSubmitUserAnswer(start);
        // Entries from a later category replace earlier ones with the same key.
        for (String key : temp.keySet()) {
          paramMap.put(key, temp.get(key));
        }
        start += categoryEntity.getQuestionList().size();
      }
    }
    MyLog.i("keyCategoryS = " + keyCategoryS);
    MyLog.i("keyCategoryM = " + keyCategoryM);
    MyLog.i("keyCategoryN = " + keyCategoryN);
    MyLog.i("keyCategoryF = " + keyCategoryF);
    MyLog.i("keyCategoryJ = " + keyCategoryJ);
    MyLog.i("keyCategoryQ = " + keyCategoryQ);

    // These fixed keys go in last, so they replace any same-named entry a category returned.
    paramMap.put("singleSelectInputs", keyCategoryS);
    paramMap.put("multiSelectInputs", keyCategoryM);
    paramMap.put("unmuSelectInputs", keyCategoryN);
    paramMap.put("fillBlankInputs", keyCategoryF);
    paramMap.put("jurgeInputs", keyCategoryJ);
    paramMap.put("wordInputs", keyCategoryQ);
    paramMap.put("categoryIds", categoryIds);
    return paramMap;
  }
}
