/*
 * Single flag with only a getter. A new instance reports false, so answers stay hidden unless the
 * flag was filled in as true.
 */
package com.weldano.sunmobile.model.app.examine;

import java.io.Serializable;

/**
 * The attempt a paper belongs to: displayAnswer tells whether its correct answers may be shown.
 */
public class ExamineTestHistoryEntity implements Serializable {

    private boolean displayAnswer; //是否显示答案

    public boolean isDisplayAnswer() {
        return displayAnswer;
    }
}
