/*
 * Read-only serializable record of one training session; its times are kept as strings, so any
 * parsing or ordering is done by the code reading them.
 */
package com.weldano.sunmobile.model.app.train;

import java.io.Serializable;

/**
 * One session of a class's schedule; alreadySign 1 once the user signed in.
 */
public class TrainingListEntity implements Serializable {

    /**
     * The traning spelling is shared by this field, the next three and their getters; renaming one
     * means renaming its getter too.
     */
    private String traningTopic; //主题
    private String traningStartTime; //开始时间
    private String traningEndTime; //结束时间
    private String teacher; //讲师
    private String traningPlace; //地点
    private int alreadySign; //是否已签到 1已签到

    public String getTraningTopic() {
        return traningTopic;
    }

    public String getTraningStartTime() {
        return traningStartTime;
    }

    public String getTraningEndTime() {
        return traningEndTime;
    }

    public String getTeacher() {
        return teacher;
    }

    public String getTraningPlace() {
        return traningPlace;
    }

    public int getAlreadySign() {
        return alreadySign;
    }
}
