/*
 * Serializable entry state of a class survey or exam; everything is read-only except the answer
 * id, which can be set once the user has answered.
 */
package com.weldano.sunmobile.model.app.train;

import java.io.Serializable;

/**
 * A class's survey or exam (moduleId 0: none). allowEnter 1 lets the user in, else errorInfo
 * says why; actTestHistoryId above 0 once the user has answered it.
 */
public class TrainSurveyEntity implements Serializable {

    private int moduleId; //问卷或测验ID
    private String moduleName; //名称
    private int allowEnter; //是否允许进入 1允许
    /**
     * Only meaningful when allowEnter is not 1; otherwise it may be null.
     */
    private String errorInfo; //不允许进入的原因
    /**
     * Stays 0, the int default, until filled or set, which reads as not yet answered.
     */
    private int actTestHistoryId; //答卷ID

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public int getAllowEnter() {
        return allowEnter;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public void setActTestHistoryId(int actTestHistoryId) {
        this.actTestHistoryId = actTestHistoryId;
    }
}
