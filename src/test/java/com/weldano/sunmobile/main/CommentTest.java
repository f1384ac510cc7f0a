package com.weldano.sunmobile.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.mine.MineOtherInfoActivity;
import com.weldano.sunmobile.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Comments and replies on an announcement or a course (B12), tags of a collect (B13).
 * Seed: announcement 512 has comment 531 by lisi (replies 533 mine, 534 lisi's, 535 mine) and 532 by me.
 */
public class CommentTest extends AppTestBase {

    @Before
    public void signIn() {
        // taps of an earlier test may be seen as fast clicks once the clock starts over
        org.robolectric.util.ReflectionHelpers.setStaticField(com.weldano.sunmobile.utils.util.AppUtil.class, "hasClicked", false);
        login("zhangsan", "123456");
    }

    /** The comment screen as AnnounceDetailActivity / StudyInfoActivity open it. */
    private PublicCommentActivity comments(int targetId, String type) {
        Intent intent = new Intent().putExtra(AppConstants.ACTIVITY_ID, targetId)
                .putExtra(AppConstants.ACTIVITY_TYPE, type).putExtra(AppConstants.ACTIVITY_TITLE, "评论");
        return start(PublicCommentActivity.class, intent);
    }

    private static View row(Activity a, int p) {
        ListView lv = (ListView) a.findViewById(R.id.include_loadmore_lv);
        View shown = lv.getChildAt(p + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
        // a row below the screen is made as the list would make it
        return shown != null ? shown : lv.getAdapter().getView(p + lv.getHeaderViewsCount(), null, lv);
    }

    private static void tap(View v) {
        v.performClick();
        settle();
    }

    private static void publish(Activity a, String text) {
        type(a, R.id.et_content_reply, text);
        click(a, R.id.tv_publish_reply);
    }

    /** Confirms the open popup (delete, collect). */
    private static void sure() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(p.getContentView().findViewById(R.id.tv_sure_dialog));
    }

    private static JsonObject comment(int id) {
        return server.find("comments", "commentId", id);
    }

    private static int zans(String type, int targetId) {
        int n = 0;
        for (JsonElement e : server.list("zans")) {
            JsonObject z = e.getAsJsonObject();
            n += z.get("targetType").getAsString().equals(type) && z.get("targetId").getAsInt() == targetId ? 1 : 0;
        }
        return n;
    }

    private static JsonObject newest() {
        JsonObject last = null;
        for (JsonElement e : server.list("comments")) {
            last = e.getAsJsonObject();
        }
        return last;
    }

    @Test
    public void listShowsCommentsWithFirstRepliesAndMoreOnRequest() {
        PublicCommentActivity a = comments(512, "I");
        assertEquals("评论", text(a, R.id.topbar_tv_title));
        View first = row(a, 0);
        assertEquals("计划很清楚，已报名。", ((TextView) first.findViewById(R.id.tv_content_comment)).getText().toString());
        ListView replies = (ListView) first.findViewById(R.id.lv_reply_comment);
        assertEquals(2, replies.getAdapter().getCount());
        // only one's own comment can be deleted
        assertEquals(View.GONE, first.findViewById(R.id.iv_delete_comment).getVisibility());
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.iv_delete_comment).getVisibility());
        tap(first.findViewById(R.id.tv_select_more));
        int all = 0;
        for (JsonElement e : server.list("comments")) {
            all += e.getAsJsonObject().get("rootId").getAsInt() == 531 ? 1 : 0;
        }
        assertTrue(all > 2);
        assertEquals(all, ((ListView) row(a, 0).findViewById(R.id.lv_reply_comment)).getAdapter().getCount());
        tap(first.findViewById(R.id.civ_head_img));
        Intent person = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MineOtherInfoActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(2, person.getIntExtra(AppConstants.ACTIVITY_ID, 0));
    }

    @Test
    public void publishACommentAndReplies() {
        PublicCommentActivity a = comments(6101, "C");
        publish(a, "");
        assertEquals(a.getString(R.string.hint_comment_null), toast());
        publish(a, "学到了");
        JsonObject c = newest();
        assertEquals("学到了", c.get("content").getAsString());
        assertEquals(0, c.get("rootId").getAsInt());
        assertEquals(3, server.find("courses", "courseId", 6101).get("commentTotal").getAsInt());
        ListView lv = (ListView) a.findViewById(R.id.include_loadmore_lv);
        assertEquals(3, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
        // a reply to lisi's comment 536: root and parent are the comment, the replied user its author
        tap(row(a, 0).findViewById(R.id.tv_comment_include));
        assertEquals(a.getString(R.string.hint_comment_reply_input, "李四"),
                ((EditText) a.findViewById(R.id.et_content_reply)).getHint().toString());
        publish(a, "同感");
        JsonObject reply = newest();
        assertEquals(536, reply.get("rootId").getAsInt());
        assertEquals(536, reply.get("parentId").getAsInt());
        assertEquals(2, reply.get("parentUserId").getAsInt());
        assertEquals("1", ((TextView) row(a, 0).findViewById(R.id.tv_comment_include)).getText().toString());
        assertEquals(3, server.find("courses", "courseId", 6101).get("commentTotal").getAsInt());
        // back to a plain comment afterwards
        publish(a, "再评一条");
        assertEquals(0, newest().get("rootId").getAsInt());
    }

    @Test
    public void replyToAnothersReplyAddressesItsAuthor() {
        PublicCommentActivity a = comments(512, "I");
        ListView replies = (ListView) row(a, 0).findViewById(R.id.lv_reply_comment);
        replies.performItemClick(replies.getChildAt(1), 1, 1);
        settle();
        publish(a, "收到");
        JsonObject reply = newest();
        assertEquals(531, reply.get("rootId").getAsInt());
        assertEquals(534, reply.get("parentId").getAsInt());
        assertEquals(2, reply.get("parentUserId").getAsInt());
    }

    @Test
    public void praiseACommentToggles() {
        PublicCommentActivity a = comments(512, "I");
        TextView praise = (TextView) row(a, 0).findViewById(R.id.tv_praise_include);
        tap(praise);
        assertEquals(a.getString(R.string.hint_zan_cancel), toast());
        assertEquals("0", praise.getText().toString());
        assertEquals(0, zans("I_M", 531));
        tap(praise);
        assertEquals(a.getString(R.string.hint_zan_already), toast());
        assertEquals("1", praise.getText().toString());
        assertEquals(1, zans("I_M", 531));
    }

    @Test
    public void deleteOwnReplyAndOwnComment() {
        PublicCommentActivity a = comments(508, "I");
        publish(a, "待删的评论");
        int commentId = newest().get("commentId").getAsInt();
        tap(row(a, 0).findViewById(R.id.tv_comment_include));
        publish(a, "待删的回复");
        int replyId = newest().get("commentId").getAsInt();
        ListView replies = (ListView) row(a, 0).findViewById(R.id.lv_reply_comment);
        tap(replies.getChildAt(0).findViewById(R.id.iv_delete_reply));
        sure();
        assertNull(comment(replyId));
        assertEquals(0, replies.getAdapter().getCount());
        tap(row(a, 0).findViewById(R.id.iv_delete_comment));
        sure();
        assertEquals(a.getString(R.string.hint_delete_success), toast());
        assertNull(comment(commentId));
        assertEquals(0, server.find("announcements", "announceId", 508).get("commentTotal").getAsInt());
    }

    // ---- B13: tags of a collect ----

    private static JsonObject tag(String name) {
        for (JsonElement e : server.list("tags")) {
            if (e.getAsJsonObject().get("tagName").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void collectPopupOpensTagsWhereATagIsPicked() {
        PublicCommentActivity host = comments(512, "I");
        com.weldano.sunmobile.utils.ViewUtils.showCollectWindow(host.getWindow(), 562);
        sure();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PublicTagActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(562, intent.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        PublicTagActivity a = start(PublicTagActivity.class, intent);
        ListView lv = (ListView) a.findViewById(R.id.lv_tag_list);
        int p = 0;
        while (!"复习".equals(((TextView) lv.getChildAt(p).findViewById(R.id.tv_tag_name)).getText().toString())) {
            p++;
        }
        lv.performItemClick(lv.getChildAt(p), p, p);
        settle();
        assertEquals(552, server.find("collects", "collectId", 562).get("tagId").getAsInt());
        assertTrue(a.isFinishing());
    }

    @Test
    public void newTagIsAddedEmptyRefusedAndTagsDeleted() {
        PublicTagActivity a = start(PublicTagActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 561));
        click(a, R.id.tv_tag_add);
        assertEquals(a.getString(R.string.hint_include_null), toast());
        type(a, R.id.et_tag_name, "必考");
        click(a, R.id.tv_tag_add);
        assertEquals(tag("必考").get("tagId"), server.find("collects", "collectId", 561).get("tagId"));
        assertTrue(a.isFinishing());
        // another's collect is refused
        PublicTagActivity b = start(PublicTagActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 9999));
        type(b, R.id.et_tag_name, "x");
        click(b, R.id.tv_tag_add);
        assertNull(tag("x"));
        assertFalse(b.isFinishing());
        ListView lv = (ListView) b.findViewById(R.id.lv_tag_list);
        tap(lv.getChildAt(0).findViewById(R.id.iv_tag_delete));
        assertNull(tag("安全"));
        assertEquals(2, lv.getAdapter().getCount());
        for (JsonElement e : server.list("collects")) {
            assertTrue(e.getAsJsonObject().get("tagId").getAsInt() != 551);
        }
    }
}
