/*
 * Replaces LocalActivityManager's launching and teardown under Robolectric by keeping one
 * ActivityController per id in started. The first startActivity for an id resolves the intent's
 * component class, builds the activity and drives it to resumed. Later calls return the same
 * activity's window. removeAllActivities tears every controller down and forgets them, so a later
 * start builds a new activity.
 */
package com.weldano.sunmobile.main;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for LocalActivityManager's launching under Robolectric, whose ActivityThread cannot
 * launch an embedded activity on API 35: the activity is created, started and resumed as the
 * manager would do it (its window is not shown on its own), once per id.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

    /**
     * Keyed by the manager's id; a repeat start with the same id reuses the entry even when the
     * intent differs.
     */
    private final Map<String, ActivityController<? extends Activity>> started = new HashMap<>();

    @Implementation
    protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
        ActivityController<? extends Activity> c = started.get(id);
        if (c == null) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // create, start, postCreate and resume run in the order a launched activity goes
            // through them.
            c = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume();
            started.put(id, c);
        }
        return c.get().getWindow();
    }

    @Implementation
    protected void removeAllActivities() {
        for (ActivityController<? extends Activity> c : started.values()) {
            // Each controller is paused, stopped and destroyed in lifecycle order, then the map is
            // cleared.
            c.pause().stop().destroy();
        }
        started.clear();
    }
}
