/*
 * Read-only serializable id and name of a test; an object whose moduleId was never filled holds 0,
 * the int default, and so reads as no test.
 */
package com.weldano.sunmobile.model.app.study;

import java.io.Serializable;

/**
 * The test before or after a course; moduleId 0 means there is none.
 */
public class CourseExamEntity implements Serializable {

    private int moduleId; //测验ID
    private String moduleName; //测验名称

    public int getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }
}
