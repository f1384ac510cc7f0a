/*
 * Read-only list row for a test, with getters only. Start and end dates are kept as strings, so
 * any ordering or time comparison has to parse them first.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

/**
 * A test in the lists, with the user's status in it.
 */
public class ExamineTestEntity implements Serializable {

    private int moduleId; //测验ID
    private String examActivityName; //测验名称
    private String examStartDate; //开始时间
    private String examEndDate; //结束时间
    private String examStatus; //测验状态

    public int getModuleId() {
        return moduleId;
    }

    public String getExamActivityName() {
        return examActivityName;
    }

    public String getExamStartDate() {
        return examStartDate;
    }

    public String getExamEndDate() {
        return examEndDate;
    }

    public String getExamStatus() {
        return examStatus;
    }
}
