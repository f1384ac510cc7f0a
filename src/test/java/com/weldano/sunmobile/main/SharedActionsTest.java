package com.weldano.sunmobile.main;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.CollectApiResponse;
import com.weldano.sunmobile.utils.ViewUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The helpers other areas' screens call: praise, share, collect (B17). */
public class SharedActionsTest extends AppTestBase {

    private Activity host;
    private final List<Integer> back = new ArrayList<>();

    @Before
    public void signIn() {
        login("zhangsan", "123456");
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void praiseTogglesWithItsToastAndRefusalsAreShown() {
        TextView praise = new TextView(host);
        ViewUtils.praiseOperate(praise, 2, 4, "P", (tv, zanId, position) -> back.add(position));
        settle();
        assertEquals(host.getString(R.string.hint_zan_already), toast());
        assertEquals(1, zans("P", 2));
        ViewUtils.praiseOperate(praise, 2, 4, "P", (tv, zanId, position) -> back.add(zanId));
        settle();
        assertEquals(host.getString(R.string.hint_zan_cancel), toast());
        assertEquals(0, zans("P", 2));
        assertEquals("[4, 0]", back.toString());
        ViewUtils.praiseOperate(praise, 1, 0, "P", (tv, zanId, position) -> back.add(zanId));
        settle();
        assertEquals("不能给自己点赞", toast());
        assertEquals(2, back.size());
    }

    private static int zans(String type, int targetId) {
        int n = 0;
        for (JsonElement e : server.list("zans")) {
            JsonObject z = e.getAsJsonObject();
            n += z.get("targetType").getAsString().equals(type) && z.get("targetId").getAsInt() == targetId ? 1 : 0;
        }
        return n;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static JsonObject share(int id) {
        return server.find("shares", "shareId", id);
    }

    @Test
    public void shareWindowLimitsTheMessageThenSharesAndCancelUndoes() {
        ViewUtils.showShareWindow(host.getWindow(), 6103, 0, "C", "职业健康防护", null, back::add);
        EditText message = (EditText) popup().getContentView().findViewById(R.id.et_content_dialog);
        message.setText("一二三四五六七八九十一二三四五六七八九十多");
        popup().getContentView().findViewById(R.id.tv_sure_dialog).performClick();
        settle();
        assertEquals(host.getString(R.string.dialog_collect_share_length), toast());
        assertTrue(popup().isShowing() && back.isEmpty());
        message.setText("值得一看");
        popup().getContentView().findViewById(R.id.tv_sure_dialog).performClick();
        settle();
        assertEquals(host.getString(R.string.hint_share_already), toast());
        int shareId = back.get(0);
        assertEquals("值得一看", share(shareId).get("content").getAsString());
        assertEquals(6103, share(shareId).get("targetId").getAsInt());
        ViewUtils.shareOperateCancel(host, shareId, back::add);
        settle();
        assertEquals(host.getString(R.string.hint_share_cancel), toast());
        assertNull(share(shareId));
        assertEquals(Integer.valueOf(0), back.get(1));
    }

    @Test
    public void collectIsKeptOnceAndOnlyTheOwnerCancels() {
        final List<Integer> ids = new ArrayList<>();
        IActionCallbackListener<CollectApiResponse> keep = new IActionCallbackListener<CollectApiResponse>() {
            @Override
            public void onSuccess(CollectApiResponse r, Object... o) {
                ids.add(r.getCollectId());
            }

            @Override
            public void onFailure(String code, String msg) {
                ids.add(-1);
            }
        };
        AppActionImpl action = new AppActionImpl(host);
        action.collect("C", 6104, keep);
        settle();
        action.collect("C", 6104, keep);
        settle();
        assertEquals(ids.get(0), ids.get(1));
        assertNotNull(server.find("collects", "collectId", ids.get(0)));
        action.collectCancel(ids.get(0), keep);
        settle();
        assertNull(server.find("collects", "collectId", ids.get(0)));
        // zhangsan's collect 563 cannot be cancelled by lisi
        login("lisi", "654321");
        action.collectCancel(563, keep);
        settle();
        assertEquals(Integer.valueOf(-1), ids.get(ids.size() - 1));
        assertNotNull(server.find("collects", "collectId", 563));
    }
}
