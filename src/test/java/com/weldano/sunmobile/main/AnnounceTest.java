/*
 * Tests for announcements: the paged list, the detail screen (web page or downloaded PDF, praise,
 * read marking), the shared comment screen used for announcements ("I") and courses ("C"), and the
 * tag picker reached from the collect popup. Every test signs in first, then starts screens with
 * the extras their callers use. It checks the shown views together with the fake server's
 * "announcements", "comments", "zans", "courses", "collects" and "tags" records. Comment ids in
 * assertions follow the seeded thread described in the class comment, and new comments are
 * appended, so `last("comments")` is always the one just published.
 */
package com.weldano.sunmobile.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.okhttp.OkHttpUtils;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.ViewUtils;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Announcements, comments and replies, tags of a collect. Seed: announcement 512 has
 * comment 531 by lisi (replies 533 mine, 534 lisi's, 535 mine) and 532 by me; course 6101 has 536 (lisi), 537 (me).
 */
public class AnnounceTest extends AppTestBase {

    @Before
    public void signIn() {
        // The signed-in user is user 1 in the records checked below.
        login("zhangsan", "123456");
    }

    /** The detail screen as the home headline opens it. */
    private AnnounceDetailActivity detail(int announceId) {
        // The home headline passes only "announceId"; the list passes its row position as well.
        return start(AnnounceDetailActivity.class, new Intent().putExtra("announceId", announceId));
    }

    private static JsonObject announce(int id) {
        return server.find("announcements", "announceId", id);
    }

    @Test
    public void listPagesNewestFirstAndRefreshes() {
        AnnounceListActivity a = start(AnnounceListActivity.class, new Intent());
        // Pages hold 10 rows and 12 announcements exist, newest first, so the first row's title is
        // the latest one.
        assertEquals(10, list(a).getAdapter().getCount());
        assertEquals("六月培训计划发布", text(a, R.id.tv_title_info));
        a.onLoadMore();
        settle();
        assertEquals(12, list(a).getAdapter().getCount());
        // A second load-more finds nothing further and leaves the count at 12; a refresh goes back
        // to the first page of 10.
        a.onLoadMore();
        settle();
        assertEquals(12, list(a).getAdapter().getCount());
        a.onRefresh();
        settle();
        assertEquals(10, list(a).getAdapter().getCount());
    }

    @Test
    public void rowOpensDetailWhichHandsItsStateBack() {
        AnnounceListActivity a = start(AnnounceListActivity.class, new Intent());
        // The row tap starts the detail for a result, with announcement 511 and the row position,
        // 1, in ACTIVITY_TYPE. That position is what lets the list update the right row later.
        list(a).performItemClick(list(a).getChildAt(1), 1, 1);
        Intent intent = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("511/1", intent.getIntExtra("announceId", 0) + "/" + intent.getIntExtra(AppConstants.ACTIVITY_TYPE, -1));
        AnnounceDetailActivity d = start(AnnounceDetailActivity.class, intent);
        // Opening the detail marks the announcement read by adding user 1 to its readBy array.
        assertTrue(announce(511).getAsJsonArray("readBy").contains(new JsonPrimitive(1)));
        click(d, R.id.tv_praise_include);
        d.finish();
        // Finishing the detail always sets RESULT_STATE_CODE with its state; feeding that back to
        // the list makes row 1 show the new praise count.
        assertEquals(AnnounceListActivity.RESULT_STATE_CODE, shadowOf(d).getResultCode());
        shadowOf(a).receiveResult(intent, AnnounceListActivity.RESULT_STATE_CODE, shadowOf(d).getResultIntent());
        settle();
        assertEquals("1", text(list(a).getChildAt(1), R.id.tv_praise_include));
    }

    @Test
    public void pageLoadsInTheWebViewAndPdfIsDownloaded() {
        AnnounceDetailActivity d = detail(512);
        WebView web = (WebView) d.findViewById(R.id.cwv_content_announce);
        assertEquals(View.GONE, d.findViewById(R.id.pdfView).getVisibility());
        // An HTML announcement is loaded in the WebView from serverUrl plus its relative
        // announceUrl, and the PDF view stays hidden.
        assertEquals(serverUrl + announce(512).get("announceUrl").getAsString(), shadowOf(web).getLastLoadedUrl());
        assertEquals("2", text(d, R.id.tv_comment_include));
        File pdf = new File(OkHttpUtils.getDownloadDir(), "home_announce.pdf");
        // The file is deleted first, so a non-zero length afterwards shows that opening
        // announcement 511 downloaded it again; File.length is 0 for a missing file.
        pdf.delete();
        d = detail(511);
        assertEquals(View.VISIBLE, d.findViewById(R.id.pdfView).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.cwv_content_announce).getVisibility());
        assertTrue(pdf.length() > 0);
    }

    @Test
    public void praiseTogglesAndARefusalIsShown() {
        AnnounceDetailActivity d = detail(510);
        TextView praise = (TextView) d.findViewById(R.id.tv_praise_include);
        tap(praise);
        // The label, the number of "I" zans for 510 and the stored zanTotal move together, 1/1/1
        // after the first tap.
        assertEquals("1/1/1", praise.getText() + "/" + zans("I", 510) + "/" + announce(510).get("zanTotal"));
        // The drawable is study_bottom_zan_gray while praised and study_bottom_zan when not, as
        // the next tap shows.
        assertEquals(R.drawable.study_bottom_zan_gray, shadowOf(praise.getCompoundDrawables()[1]).getCreatedFromResId());
        tap(praise);
        assertEquals("0/0/0", praise.getText() + "/" + zans("I", 510) + "/" + announce(510).get("zanTotal"));
        assertEquals(R.drawable.study_bottom_zan, shadowOf(praise.getCompoundDrawables()[1]).getCreatedFromResId());
        // removed meanwhile: the server refuses, the screen shows why and keeps its count
        server.list("announcements").remove(announce(510));
        // The refused praise shows the server's reason as a toast and leaves the count at 0.
        tap(praise);
        assertEquals("公告已删除", toast());
        assertEquals("0", praise.getText().toString());
        tap(d.findViewById(R.id.tv_comment_include));
        Intent intent = started();
        assertEquals("PublicCommentActivity", screen(intent));
        // The comment entry opens PublicCommentActivity with the announcement id and type "I",
        // concatenated here as "510I".
        assertEquals("510I", intent.getIntExtra(AppConstants.ACTIVITY_ID, 0) + intent.getStringExtra(AppConstants.ACTIVITY_TYPE));
    }

    /** The comment screen as AnnounceDetailActivity / StudyInfoActivity open it. */
    private PublicCommentActivity comments(int targetId, String type) {
        return start(PublicCommentActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, targetId)
                .putExtra(AppConstants.ACTIVITY_TYPE, type).putExtra(AppConstants.ACTIVITY_TITLE, "评论"));
    }

    private static View commentRow(Activity a, int p) {
        ListView lv = list(a);
        // Adapter position p is shifted by the header count and by the first visible position to
        // get the child index. With one header and nothing scrolled, p = 1 is child 2.
        View shown = lv.getChildAt(p + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
        // a row below the screen is made as the list would make it
        return shown != null ? shown : lv.getAdapter().getView(p + lv.getHeaderViewsCount(), null, lv);
    }

    /**
     * Each comment row holds its own nested list of replies.
     */
    private static ListView replies(Activity a, int p) {
        return (ListView) commentRow(a, p).findViewById(R.id.lv_reply_comment);
    }

    private static void publish(Activity a, String text) {
        type(a, R.id.et_content_reply, text);
        click(a, R.id.tv_publish_reply);
    }

    private static JsonObject last(String list) {
        JsonObject last = null;
        // Returns the final record, or null on an empty list; since publishing appends, this is
        // the newest one.
        for (JsonElement e : server.list(list)) {
            last = e.getAsJsonObject();
        }
        return last;
    }

    @Test
    public void listShowsFirstRepliesThenAllAndOnlyOwnCommentsDelete() {
        PublicCommentActivity a = comments(512, "I");
        assertEquals("评论", text(a, R.id.topbar_tv_title));
        assertEquals("计划很清楚，已报名。", text(commentRow(a, 0), R.id.tv_content_comment));
        assertEquals(2, replies(a, 0).getAdapter().getCount());
        // Comment 531 belongs to another user and hides its delete icon; 532, the user's own,
        // shows it.
        assertEquals(View.GONE, commentRow(a, 0).findViewById(R.id.iv_delete_comment).getVisibility());
        assertEquals(View.VISIBLE, commentRow(a, 1).findViewById(R.id.iv_delete_comment).getVisibility());
        // Loading more replies for 531 must show every comment whose rootId is 531, counted
        // straight from the server.
        tap(commentRow(a, 0).findViewById(R.id.tv_select_more));
        int all = 0;
        for (JsonElement e : server.list("comments")) {
            all += e.getAsJsonObject().get("rootId").getAsInt() == 531 ? 1 : 0;
        }
        assertEquals(all, replies(a, 0).getAdapter().getCount());
        tap(commentRow(a, 0).findViewById(R.id.civ_head_img));
        Intent person = started();
        // The avatar opens the author's profile, here "MineOtherInfoActivity" with user id 2.
        assertEquals("MineOtherInfoActivity2", screen(person) + person.getIntExtra(AppConstants.ACTIVITY_ID, 0));
    }

    @Test
    public void publishACommentThenReplies() {
        PublicCommentActivity a = comments(6101, "C");
        // Empty text is refused with the hint_comment_null toast.
        publish(a, "");
        assertEquals(a.getString(R.string.hint_comment_null), toast());
        publish(a, "学到了");
        // A top-level comment has rootId 0, and the course's commentTotal goes from 2 to 3.
        assertEquals("学到了/0", last("comments").get("content").getAsString() + "/" + last("comments").get("rootId"));
        assertEquals(3, server.find("courses", "courseId", 6101).get("commentTotal").getAsInt());
        // a reply to lisi's comment 536: root and parent are the comment, the replied user its author
        tap(commentRow(a, 0).findViewById(R.id.tv_comment_include));
        // Tapping the row's comment entry switches the input hint to a reply to that comment's
        // author.
        assertEquals(a.getString(R.string.hint_comment_reply_input, "李四"),
                ((EditText) a.findViewById(R.id.et_content_reply)).getHint().toString());
        publish(a, "同感");
        JsonObject reply = last("comments");
        assertEquals("536/536/2", reply.get("rootId") + "/" + reply.get("parentId") + "/" + reply.get("parentUserId"));
        // The reply raises the row's reply count to 1 but not the course's commentTotal, which
        // stays 3.
        assertEquals("1", text(commentRow(a, 0), R.id.tv_comment_include));
        assertEquals(3, server.find("courses", "courseId", 6101).get("commentTotal").getAsInt());
        // a tap on lisi's reply 534 answers that reply
        a = comments(512, "I");
        // Reply list index 1 is reply 534, the second of the first shown replies 533 and 534.
        // Answering it keeps root 531, uses 534 as parent and its author, user 2, as the replied
        // user.
        replies(a, 0).performItemClick(null, 1, 1);
        publish(a, "收到");
        reply = last("comments");
        assertEquals("531/534/2", reply.get("rootId") + "/" + reply.get("parentId") + "/" + reply.get("parentUserId"));
    }

    @Test
    public void praiseACommentToggles() {
        PublicCommentActivity a = comments(512, "I");
        TextView praise = (TextView) commentRow(a, 0).findViewById(R.id.tv_praise_include);
        // Comment 531 is already praised by the user, so the first tap cancels to 0/0 and the
        // second restores 1/1.
        tap(praise);
        assertEquals(a.getString(R.string.hint_zan_cancel), toast());
        assertEquals("0/0", praise.getText() + "/" + zans("I_M", 531));
        tap(praise);
        assertEquals(a.getString(R.string.hint_zan_already), toast());
        assertEquals("1/1", praise.getText() + "/" + zans("I_M", 531));
    }

    @Test
    public void deleteOwnReplyAndOwnComment() {
        // Announcement 508 has no comments, so the new comment is row 0 and its first reply is
        // child 0 of its reply list.
        PublicCommentActivity a = comments(508, "I");
        publish(a, "待删的评论");
        int commentId = last("comments").get("commentId").getAsInt();
        tap(commentRow(a, 0).findViewById(R.id.tv_comment_include));
        publish(a, "待删的回复");
        int replyId = last("comments").get("commentId").getAsInt();
        // Deleting a reply needs confirmation and empties that comment's reply list.
        tap(replies(a, 0).getChildAt(0).findViewById(R.id.iv_delete_reply));
        clickPopup(R.id.tv_sure_dialog);
        assertNull(server.find("comments", "commentId", replyId));
        assertEquals(0, replies(a, 0).getAdapter().getCount());
        tap(commentRow(a, 0).findViewById(R.id.iv_delete_comment));
        clickPopup(R.id.tv_sure_dialog);
        assertEquals(a.getString(R.string.hint_delete_success), toast());
        assertNull(server.find("comments", "commentId", commentId));
        // Deleting the comment brings the announcement's commentTotal back to 0; the deleted reply
        // never counted toward it.
        assertEquals(0, server.find("announcements", "announceId", 508).get("commentTotal").getAsInt());
    }

    private static JsonObject tag(String name) {
        // Returns the first tag with this exact name, or null.
        for (JsonElement e : server.list("tags")) {
            if (e.getAsJsonObject().get("tagName").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void collectPopupOpensTagsWhereTagsArePickedAddedAndDeleted() {
        // The collect popup for collect 562 is shown over the comment screen's window; its confirm
        // button opens the tag screen for that collect.
        ViewUtils.showCollectWindow(comments(512, "I").getWindow(), 562);
        clickPopup(R.id.tv_sure_dialog);
        Intent intent = started();
        assertEquals("PublicTagActivity562", screen(intent) + intent.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        PublicTagActivity a = start(PublicTagActivity.class, intent);
        ListView lv = (ListView) a.findViewById(R.id.lv_tag_list);
        assertEquals("安全", text(lv.getChildAt(0), R.id.tv_tag_name));
        // Picking the second tag assigns tag 552 to the collect and closes the screen.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        settle();
        assertEquals(552, server.find("collects", "collectId", 562).get("tagId").getAsInt());
        assertTrue(a.isFinishing());
        a = start(PublicTagActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 561));
        click(a, R.id.tv_tag_add);
        // An empty tag name is refused with the hint_include_null toast.
        assertEquals(a.getString(R.string.hint_include_null), toast());
        type(a, R.id.et_tag_name, "必考");
        click(a, R.id.tv_tag_add);
        // Adding a tag creates it and assigns it at once to the collect the screen was opened for.
        assertEquals(tag("必考").get("tagId"), server.find("collects", "collectId", 561).get("tagId"));
        // another's collect is refused
        a = start(PublicTagActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 9999));
        type(a, R.id.et_tag_name, "x");
        click(a, R.id.tv_tag_add);
        // For collect 9999 the add is refused: no tag is created and the screen stays open.
        assertNull(tag("x"));
        assertFalse(a.isFinishing());
        lv = (ListView) a.findViewById(R.id.lv_tag_list);
        // Row 2 is the tag added above; deleting it removes the tag, leaves 2 rows and sets
        // collect 561's tagId back to 0.
        tap(lv.getChildAt(2).findViewById(R.id.iv_tag_delete));
        assertNull(tag("必考"));
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(0, server.find("collects", "collectId", 561).get("tagId").getAsInt());
    }
}
