package com.weldano.sunmobile.main;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.utils.util.AppUtil;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the home area's tests; each test starts signed in as zhangsan (user 1). */
public abstract class MainTestBase extends AppTestBase {

    @Before
    public void signIn() {
        // a tap of an earlier test may be taken for a fast click once the clock starts over
        ReflectionHelpers.setStaticField(AppUtil.class, "hasClicked", false);
        login("zhangsan", "123456");
    }

    static void tap(View v) {
        v.performClick();
        settle();
    }

    /** The screen started last, from any activity. */
    static Intent started() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    static String screen(Intent intent) {
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** How many zans the server keeps on a target. */
    static int zans(String type, int targetId) {
        int n = 0;
        for (JsonElement e : server.list("zans")) {
            JsonObject z = e.getAsJsonObject();
            n += z.get("targetType").getAsString().equals(type) && z.get("targetId").getAsInt() == targetId ? 1 : 0;
        }
        return n;
    }
}
