/*
 * Serializable training-class list item; the praise count, praise flag and enroll status have
 * setters so the item can be updated in place, while name, image, start date and address are
 * read-only.
 */
package com.weldano.sunmobile.model.app.train;

import java.io.Serializable;

/**
 * A training class in the lists, with the user's enroll status (ENROLLED, APPROVING, REJECTED,
 * or none) and praise.
 */
public class CourseListEntity implements Serializable {

    private int courseId; //培训班ID
    private String courseName; //名称
    private String courseImg; //图片
    private String startDate; //开始时间
    private String courseAddress; //地址
    private int zanTotal; //点赞数
    /**
     * An int flag beside zanTotal with its own setter, so a caller must change both together to
     * keep count and flag consistent.
     */
    private int alreadyZan; //是否已赞 1已赞
    /**
     * A plain String rather than an enum, so nothing checks the value when it is set; any text,
     * including null, is kept as given.
     */
    private String enrollStatus; //报名状态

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

    public String getCourseAddress() {
        return courseAddress;
    }

    public int getZanTotal() {
        return zanTotal;
    }

    public void setZanTotal(int zanTotal) {
        this.zanTotal = zanTotal;
    }

    public int getAlreadyZan() {
        return alreadyZan;
    }

    public void setAlreadyZan(int alreadyZan) {
        this.alreadyZan = alreadyZan;
    }

    public String getEnrollStatus() {
        return enrollStatus;
    }

    public void setEnrollStatus(String enrollStatus) {
        this.enrollStatus = enrollStatus;
    }
}
