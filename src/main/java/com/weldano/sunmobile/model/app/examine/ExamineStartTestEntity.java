/*
 * Read-only reply to a start request, with only getters. When allowTest is false, tip carries the
 * reason and the ids are not meant for a submission. When it is true, the three ids and
 * startTimestamp go with the submission.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

/**
 * The answer to starting a test: whether the user may take it now (else tip says why), the
 * time allowed in minutes, the ids the submission needs, and the start time.
 */
public class ExamineStartTestEntity implements Serializable {

    private boolean allowTest; //是否允许测验
    private String tip; //提示信息
    /**
     * Counted in minutes. A timer in milliseconds needs answerTime * 60 * 1000, for example 30
     * becomes 1,800,000.
     */
    private int answerTime; //答题时长（分钟）
    private int examActivityId; //测验活动ID
    private int moduleId; //测验ID
    private int actTestAttId; //报名ID
    private int actTestHistoryId; //测验历史ID
    /**
     * Stored as a long, so values beyond the int range, such as epoch milliseconds, fit without
     * overflow.
     */
    private long startTimestamp; //开始时间戳

    public boolean isAllowTest() {
        return allowTest;
    }

    public String getTip() {
        return tip;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public int getExamActivityId() {
        return examActivityId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public int getActTestAttId() {
        return actTestAttId;
    }

    public int getActTestHistoryId() {
        return actTestHistoryId;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }
}
