package com.weldano.sunmobile.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldano.sunmobile.AppTestBase;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the group tests: the group state is put back to the seed before each test. */
public abstract class GroupTestBase extends AppTestBase {

    @Before
    public void resetGroups() throws Exception {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(
                new File("stubs/server/seed.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String key : new String[]{"groups", "groupMembers", "groupPeople", "topics", "comments", "zans"}) {
            server.db.add(key, seed.has(key) ? seed.get(key).deepCopy() : new com.google.gson.JsonArray());
        }
    }

    /** The membership record of a user in a group, or null. */
    protected static JsonObject member(int groupId, int userId) {
        for (JsonElement e : server.db.getAsJsonArray("groupMembers")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("groupId").getAsInt() == groupId && m.get("userId").getAsInt() == userId) {
                return m;
            }
        }
        return null;
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    protected static void clickPopup(int id) {
        popup().findViewById(id).performClick();
        settle();
    }

    /** Taps the first shown text view under root whose text is text (e.g. a swipe menu item). */
    protected static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no text " + text);
        }
        v.performClick();
        settle();
    }

    protected static View findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = findText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Hands the result a finished screen set back to the screen that started it. */
    protected static void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    protected static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
