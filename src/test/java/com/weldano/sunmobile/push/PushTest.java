/*
 * Checks push messaging against the stub server: the device channel sent with the login, delivery
 * of a message with and without the app running, the news dot, the message center's grouped list,
 * and opening a message's target. Messages are injected either through PushManager.deliver or by
 * adding them with PushHandlers.add, and read state is checked in the server's "messages" list.
 * `events` counts PushMessageEvent posts while the test is registered on the default EventBus.
 */
package com.weldano.sunmobile.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.examine.ExamineTestDetailActivity;
import com.weldano.sunmobile.main.AnnounceDetailActivity;
import com.weldano.sunmobile.main.LoginActivity;
import com.weldano.sunmobile.main.MainMenuActivity;
import com.weldano.sunmobile.server.push.PushHandlers;
import com.weldano.sunmobile.utils.eventbus.PushMessageEvent;
import com.weldano.sunmobile.utils.util.SharedpreferencesUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push: device registration, receiving a message, the news dot, the message center, opening a message. */
public class PushTest extends AppTestBase {

    /**
     * Counts only while a test has registered this instance on the EventBus.
     */
    private int events;

    @Subscribe
    public void onPush(PushMessageEvent e) {
        events++;
    }

    private static boolean hasMessage() {
        return PushUtils.isHasMessage(context());
    }

    @Test
    public void theBoundDeviceIsSentWithTheLogin() {
        // Marks the first run as done, so the login screen opens without the first-run path.
        SharedpreferencesUtil.write(context(), "SP_USER", "SP_USER_FIRST", false);
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("isShowWelcome", true));
        String channelId = SharedpreferencesUtil.readString(context(), "channelId", "channelIdkey");
        assertFalse(channelId.isEmpty());
        type(login, R.id.login_et_username, "lisi");
        type(login, R.id.login_et_password, "654321");
        click(login, R.id.login_bt_login);
        // Reads the newest device record, which must carry lisi's user id 2, the stored channel id
        // and the stored push user id.
        JsonObject device = server.list("devices").get(server.list("devices").size() - 1).getAsJsonObject();
        assertEquals(2, device.get("userId").getAsInt());
        assertEquals(channelId, device.get("deviceToken").getAsString());
        assertEquals(SharedpreferencesUtil.readString(context(), "userId", "userIdkey"), device.get("pushUserId").getAsString());
    }

    @Test
    public void aMessageNotifiesWhileTheAppRunsAndPostsAnEventOtherwise() {
        EventBus.getDefault().register(this);
        try {
            // No screen is running yet, so the message sets the has-message flag and posts exactly
            // one event.
            PushManager.deliver(context(), PushHandlers.add(server, 1, "I", 9, "新通知").toString());
            settle();
            assertTrue(hasMessage());
            assertEquals(1, events);

            login("zhangsan", "123456");
            start(MainMenuActivity.class, new Intent());
            PushManager.deliver(context(), PushHandlers.add(server, 1, "I", 10, "第二条通知").toString());
            settle();
            NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
            // With the main menu running, the message is shown as notification 10, the number
            // passed to the add call. No second event is posted, so the count stays at 1.
            assertEquals("第二条通知", shadowOf(shadowOf(nm).getNotification(10)).getContentText());
            assertEquals(1, events);
        } finally {
            // Unregisters even when an assertion fails, so the instance does not keep receiving
            // events afterwards.
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void theNewsDotShowsUntilTheCenterIsOpened() {
        login("zhangsan", "123456");
        // Sets the flag directly, without a delivery, so the dot is visible when the menu opens.
        PushUtils.saveHasMessage(context(), true);
        MainMenuActivity menu = start(MainMenuActivity.class, new Intent());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.iv_dot).getVisibility());
        click(menu, R.id.iv_history);
        // Opening the center hides the dot and clears the saved flag.
        assertEquals(View.GONE, menu.findViewById(R.id.iv_dot).getVisibility());
        Activity center = next(menu);
        assertTrue(center instanceof PushMessageCenterActivity);
        assertFalse(hasMessage());
    }

    @Test
    public void theCenterListsOneRowPerGroupWithItsUnreadCount() {
        login("zhangsan", "123456");
        PushMessageCenterActivity center = start(PushMessageCenterActivity.class, new Intent());
        ListView list = list(center);
        // Three groups of seeded messages. Group "I" has two unread, and its row shows "安全月活动通知"
        // as its content.
        assertEquals(3, list.getAdapter().getCount());
        View announce = list.getAdapter().getView(0, null, list);
        assertEquals("安全月活动通知", text(announce, R.id.tv_push_content));
        assertEquals("2", text(announce, R.id.tv_push_number));

        list.performItemClick(announce, 0, 0);
        settle();
        Activity detail = next(center);
        // A tap on a group opens its detail screen, passing the group code.
        assertEquals("I", detail.getIntent().getStringExtra("messageGroup"));
    }

    @Test
    public void openingAMessageMarksItReadAndOpensItsTarget() {
        login("zhangsan", "123456");
        PushMessageDetailActivity detail = start(PushMessageDetailActivity.class, new Intent().putExtra("messageGroup", "I"));
        ListView list = list(detail);
        View first = row(list, "安全月活动通知");
        first.findViewById(R.id.rl_Push_item).performClick();
        settle();
        // Opening announcement message 501 starts its announcement and marks message 501 read on
        // the server.
        Intent opened = started();
        assertEquals(AnnounceDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(501, opened.getIntExtra("announceId", 0));
        assertTrue(message(501).get("read").getAsBoolean());

        // A message whose target has been removed only shows the "no resource" hint.
        View gone = row(list, "已撤回的通知");
        settle();
        gone.findViewById(R.id.rl_Push_item).performClick();
        settle();
        assertEquals(detail.getString(R.string.hint_resource_no), toast());
    }

    @Test
    public void everySeededMessageButTheRemovedOneNamesATargetThatExists() {
        for (JsonElement e : server.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            String type = m.get("messageType").getAsString();
            // Chooses the collection, the key field and the message field that holds the target
            // id. "I" and "QA" look up by messageId, "EPASS" by moduleId, and any other type by
            // shareId in shares. For example, an "I" message with messageId 501 needs an
            // announcement with announceId 501.
            String[] t = type.equals("I") ? new String[]{"announcements", "announceId", "messageId"}
                    : type.equals("EPASS") ? new String[]{"examTests", "moduleId", "moduleId"}
                    : type.equals("QA") ? new String[]{"questions", "knowQuestionId", "messageId"}
                    : new String[]{"shares", "shareId", "messageId"};
            // Messages flagged targetGone are exempt. The message JSON is the failure text.
            assertTrue(m.toString(), m.has("targetGone") || server.find(t[0], t[1], m.get(t[2]).getAsInt()) != null);
        }
    }

    @Test
    public void theExamAndAnswerGroupsListTwoAndAPushedExamMessageOpensThatExam() {
        login("zhangsan", "123456");
        // Groups "A" and "T" each hold two seeded messages. messages() leaves their date rows out
        // of the count.
        assertEquals(2, messages(list(start(PushMessageDetailActivity.class, new Intent().putExtra("messageGroup", "A")))));
        assertEquals(2, messages(list(start(PushMessageDetailActivity.class, new Intent().putExtra("messageGroup", "T")))));
        PushHandlers.add(server, 1, "EPASS", 10501, "安全生产知识测试已通过");
        // The screen is opened after the add, so the new exam message is listed in group "T" and
        // opens exam 10501.
        PushMessageDetailActivity exams = start(PushMessageDetailActivity.class, new Intent().putExtra("messageGroup", "T"));
        row(list(exams), "安全生产知识测试已通过").findViewById(R.id.rl_Push_item).performClick();
        settle();
        Intent opened = started();
        assertEquals(ExamineTestDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(10501, opened.getIntExtra("moduleId", 0));
    }

    @Test
    public void theAnswerGroupScreenIsTitledAsTheCenterNamesIt() {
        login("zhangsan", "123456");
        PushMessageDetailActivity answers = start(PushMessageDetailActivity.class, new Intent().putExtra("messageGroup", "A"));
        assertEquals(str(R.string.push_ask_title), text(answers, R.id.topbar_tv_title));
    }

    /** The message rows of a group screen, without its date rows. */
    private static int messages(ListView list) {
        // Date headers are String items, and every other item is a message. For example, items
        // [date, msg, msg] give 2.
        int n = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            n += list.getAdapter().getItem(i) instanceof String ? 0 : 1;
        }
        return n;
    }

    @Test
    public void anRcMessageHasNoTargetAndOpensNothing() {
        login("zhangsan", "123456");
        // An "RC" message goes in group "C". Tapping it marks it read, but no activity is started.
        JsonObject rc = PushHandlers.add(server, 1, "RC", 31, "推荐课程");
        PushMessageDetailActivity detail = start(PushMessageDetailActivity.class, new Intent().putExtra("messageGroup", "C"));
        row(list(detail), "推荐课程").findViewById(R.id.rl_Push_item).performClick();
        settle();
        assertTrue(rc.get("read").getAsBoolean());
        assertNull(started());
    }

    private static JsonObject message(int id) {
        // Linear scan by messageId. Returns null when no message has that id.
        for (JsonElement e : server.list("messages")) {
            if (e.getAsJsonObject().get("messageId").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
