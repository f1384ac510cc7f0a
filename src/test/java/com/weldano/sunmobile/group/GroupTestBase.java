package com.weldano.sunmobile.group;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.app.group.GroupListEntity;
import com.weldano.sunmobile.model.app.home.CommentEntity;
import com.weldano.sunmobile.model.app.group.GroupPendingEntity;
import com.weldano.sunmobile.model.app.group.MemberGroupListEntity;
import com.weldano.sunmobile.model.app.group.TopicListEntity;
import com.weldano.sunmobile.utils.widget.indexablelistview.IndexEntity;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the group tests. */
public abstract class GroupTestBase extends AppTestBase {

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

    /** The rows of a list as the user reads them: section names, then titles or names. */
    protected static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            Object o = lv.getAdapter().getItem(i);
            if (o == null) {
                continue;
            }
            out.add(o instanceof MemberGroupListEntity ? ((MemberGroupListEntity) o).getTitle()
                    : o instanceof GroupListEntity ? ((GroupListEntity) o).getTitle()
                    : o instanceof IndexEntity ? ((IndexEntity) o).getName()
                    : o instanceof GroupPendingEntity ? ((GroupPendingEntity) o).getUserName()
                    : o instanceof TopicListEntity ? ((TopicListEntity) o).getTopicContent()
                    : o instanceof CommentEntity ? ((CommentEntity) o).getContent() : String.valueOf(o));
        }
        return out;
    }

    /** The shown row of the list that holds rowText. */
    protected static View row(ListView lv, String rowText) {
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (findText(lv.getChildAt(i), rowText) != null) {
                return lv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + rowText);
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

    /** Sends one request through the app's own GroupActionImpl: "0", or the refusal as "code:text". */
    protected static String send(Consumer<IApiCallbackListener<ApiResponse>> request) {
        final String[] out = new String[1];
        request.accept(new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data) {
                out[0] = String.valueOf(data.getCode());
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                out[0] = errorCode + ":" + errorMsg;
            }
        });
        for (int i = 0; i < 50 && out[0] == null; i++) {
            settle();
        }
        return out[0];
    }

    protected static GroupActionImpl actions() {
        return new GroupActionImpl(context());
    }

    protected static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
