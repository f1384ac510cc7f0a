/*
 * Serializable completion condition whose text is built on demand in toString rather than stored.
 */
package com.weldano.sunmobile.model.app.study;

import java.io.Serializable;

/**
 * One condition for completing a course. Its text is toString(); a condition with a period
 * (minutes to spend) ends with that number, which the screen then shows with its unit.
 */
public class CompletedConditionEntity implements Serializable {

    private String completedCondition; //完成条件
    private int completedPeriod; //时长（分钟），0为无

    public int getCompletedPeriod() {
        return completedPeriod;
    }

    @Override
    public String toString() {
        // A null condition becomes an empty string, so toString never returns null.
        String text = completedCondition == null ? "" : completedCondition;
        // Only a positive period is appended after a space: text "Watch" with period 30 gives
        // "Watch 30", while 0 or less leaves "Watch".
        if (completedPeriod > 0) {
            return text + " " + completedPeriod;
        }
        return text;
    }
}
