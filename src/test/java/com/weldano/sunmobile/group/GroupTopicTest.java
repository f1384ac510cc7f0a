/*
 * Tests for a group's page (notice and topic list), posting topics with images, editing the
 * notice, deleting and praising topics, and the topic thread with its comments and replies.
 * Screens are started with a group id in ACTIVITY_ID and, for the topic screen, the topic id in
 * ACTIVITY_TYPE. Assertions compare the rows each ListView lays out with the records in the fake
 * server's "topics", "comments", "zans" and "groups" lists. The tall-screen qualifier is needed
 * because `rows` reads laid-out children, and a short screen would leave later rows and nested
 * reply lists unbuilt. Some checks also call GroupActionImpl directly, through `send`, to show
 * that the server refuses what the screen hides.
 */
package com.weldano.sunmobile.group;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.core.group.GroupActionImpl;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.SelectPicUtil;
import com.weldano.sunmobile.utils.util.DateUtil;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group page, topics, notice, comments (on a tall screen, so that whole threads are laid out). */
@Config(qualifiers = "h1600dp")
public class GroupTopicTest extends AppTestBase {

    /**
     * The role string goes in ACTIVITY_TYPE and decides which toolbar actions the page offers,
     * such as the notice button for HARMAST.
     */
    private GroupDetailActivity page(int groupId, String role) {
        login("zhangsan", "123456");
        return start(GroupDetailActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, groupId)
                .putExtra(AppConstants.ACTIVITY_TYPE, role));
    }

    /**
     * ACTIVITY_ID is the group and ACTIVITY_TYPE the topic id as an int, not a role string. The
     * "position" extra is the row's place in the list that would have opened it.
     */
    private GroupTopicDetailActivity topic(int groupId, int topicId) {
        login("zhangsan", "123456");
        return start(GroupTopicDetailActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, groupId)
                .putExtra(AppConstants.ACTIVITY_TYPE, topicId).putExtra("position", 1));
    }

    /** The comment record with this content, or null. */
    private static JsonObject comment(String content) {
        // Scans all comments and returns the first whose content matches exactly, so test texts
        // are chosen to be unique.
        for (JsonElement e : server.list("comments")) {
            if (content.equals(e.getAsJsonObject().get("content").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void groupPageShowsNoticeAndTopicsPageByPage() {
        GroupDetailActivity a = page(301, "HARMAST");
        // The notice date is shown as yyyy-MM-dd.
        assertEquals("本周六上午九点在二车间进行焊接实操培训，请准时参加。", text(a, R.id.tv_content_notice));
        assertEquals("2024-03-01", text(a, R.id.tv_date_notice));
        assertEquals("[今天分享一下TIG焊的几个要点：电流要稳，收弧要慢。, 下周的实操培训大家记得带好防护面罩。, "
                + "有没有人知道二氧化碳保护焊气体流量一般调多少？]", rows(list(a)).toString());
        // Rows can be found by any text in them, here the author's name; tapping the avatar opens
        // that author's profile with user id 961.
        View row = row(list(a), "王磊");
        assertEquals("2024-03-04", text(row, R.id.tv_date_topic));
        row.findViewById(R.id.civ_head_img).performClick();
        assertEquals(961, started().getIntExtra(AppConstants.ACTIVITY_ID, 0));

        JsonArray topics = server.list("topics");
        for (int i = 0; i < 12; i++) {
            // Copies topics[1] twelve times with new ids and distinct modification times, giving 3
            // + 12 = 15 topics. A refresh shows the first 10 and a load-more adds 5.
            JsonObject t = topics.get(1).getAsJsonObject().deepCopy();
            t.addProperty("topicId", 900 + i);
            t.addProperty("modifiedDate", "2023-01-" + (10 + i) + " 08:00:00");
            topics.add(t);
        }
        a.onRefresh();
        settle();
        assertEquals(10, rows(list(a)).size());
        a.onLoadMore();
        settle();
        assertEquals(15, rows(list(a)).size());

        // Group 302 has no topics, so its page shows the empty-content view.
        assertTrue(page(302, "ADMIN").findViewById(R.id.tv_content_empty).isShown());
    }

    @Test
    public void postTopicWithCameraAlbumAndPreview() throws Exception {
        GroupDetailActivity a = page(301, "HARMAST");
        click(a, R.id.topbar_tv_right1);
        GroupEditTopicActivity edit = (GroupEditTopicActivity) next(a);
        // Publishing with no text is refused before anything is sent.
        click(edit, R.id.topbar_tv_right1);
        assertEquals("话题内容不能为空", toast());

        RecyclerView rv = (RecyclerView) edit.findViewById(R.id.rv_image_include);
        // Grid item 0 is the add slot while no image is chosen; the camera path works as in the
        // group-creation test, with the file written before the result arrives.
        touch(rv, 0);
        clickPopup(R.id.tv_camera_popup);
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100,
                new FileOutputStream(SelectPicUtil.filePath));
        shadowOf(edit).receiveResult(started(), Activity.RESULT_OK, null);
        settle();
        // With one image in, the add slot has moved to index 1; the album picker is opened asking
        // for at most 8 photos.
        touch(rv, 1);
        clickPopup(R.id.tv_album_popup);
        Intent picker = started();
        assertEquals(8, picker.getIntExtra("MAX_COUNT", 0));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(SelectPicUtil.filePath);
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        settle();
        // Three items: the camera image, the album image and the add slot.
        assertEquals(3, rv.getAdapter().getItemCount());

        // Tapping an image opens the preview, where deleting it and going back returns the
        // shortened list, leaving one image plus the add slot.
        touch(rv, 0);
        Activity preview = next(edit);
        click(preview, R.id.photopicker_tv_delete);
        click(preview, R.id.photopicker_tv_back);
        returnResult(preview, edit);
        assertEquals(2, rv.getAdapter().getItemCount());

        type(edit, R.id.et_content_topic, "周末一起去参观焊接展会吧");
        click(edit, R.id.topbar_tv_right1);
        assertTrue(edit.isFinishing());
        assertEquals("周末一起去参观焊接展会吧", rows(list(a)).get(0));
        JsonArray topics = server.list("topics");
        // New topics are appended, so the last record is the one just saved, with its single
        // image.
        JsonObject saved = topics.get(topics.size() - 1).getAsJsonObject();
        assertEquals(301, saved.get("groupId").getAsInt());
        assertEquals(1, saved.getAsJsonArray("topicImgList").size());
        // The new topic also comes first on a freshly started page, not just in the screen that
        // posted it.
        assertEquals("周末一起去参观焊接展会吧", rows(list(page(301, "HARMAST"))).get(0));
    }

    @Test
    public void managerPublishesNotice() {
        GroupDetailActivity a = page(301, "HARMAST");
        // The second toolbar action, present for managers, opens the notice editor prefilled with
        // the current notice.
        click(a, R.id.topbar_tv_right2);
        Activity notice = next(a);
        assertEquals("本周六上午九点在二车间进行焊接实操培训，请准时参加。", text(notice, R.id.et_notice_group));
        // Whitespace-only notice text is refused.
        type(notice, R.id.et_notice_group, "  ");
        click(notice, R.id.topbar_tv_right1);
        assertEquals("内容不能为空", toast());
        type(notice, R.id.et_notice_group, "下周一停电检修，实操课顺延。");
        click(notice, R.id.topbar_tv_right1);
        assertEquals("下周一停电检修，实操课顺延。", server.find("groups", "groupId", 301).get("announceContent").getAsString());
        returnResult(notice, a);
        assertEquals("下周一停电检修，实操课顺延。", text(a, R.id.tv_content_notice));
        // After saving, the page shows the new notice dated today in yyyy-MM-dd, compared against
        // DateUtil's format of the current time.
        assertEquals(DateUtil.getStringByFormat(new Date(), "yyyy-MM-dd"), text(a, R.id.tv_date_notice));

        assertFalse(page(303, "MEMBER").findViewById(R.id.topbar_tv_right2).isShown());
        // A member page hides the notice button, and calling the action directly for group 303
        // returns a result starting with "1:".
        assertTrue(send(l -> new GroupActionImpl(context()).saveGroupNotice(303, "公告", l)).startsWith("1:"));
    }

    @Test
    public void deleteOwnTopicFromListAndDetail() {
        GroupDetailActivity a = page(301, "HARMAST");
        // The delete control is hidden on another user's topic and shown on the user's own.
        assertEquals(View.GONE, row(list(a), "王磊").findViewById(R.id.tv_delete_topic).getVisibility());
        row(list(a), "张三").findViewById(R.id.tv_delete_topic).performClick();
        settle();
        assertTrue(withText(popup(), "删除话题") != null);
        clickPopup(R.id.tv_sure_dialog);
        assertNull(server.find("topics", "topicId", 311));
        assertEquals(2, rows(list(a)).size());
        // Deleting topic 312 through the action directly gives a result starting with "1:".
        assertTrue(send(l -> new GroupActionImpl(context()).deleteTopic(312, l)).startsWith("1:"));

        GroupDetailActivity own = page(303, "MEMBER");
        // In group 303 the user's own topic is at list position 1; its detail screen can delete it
        // too, and the returned result makes the page drop that row.
        list(own).performItemClick(row(list(own), "请问食堂几点开饭？"), 1, 1);
        Activity detail = next(own);
        click(detail, R.id.iv_delete_topic);
        clickPopup(R.id.tv_sure_dialog);
        assertNull(server.find("topics", "topicId", 315));
        returnResult(detail, own);
        assertEquals("[新员工入职培训资料已上传，请大家查看。]", rows(list(own)).toString());
    }

    @Test
    public void praiseTopicOnListAndDetailToggles() {
        GroupDetailActivity a = page(301, "HARMAST");
        TextView praise = (TextView) row(list(a), "张三").findViewById(R.id.tv_praise_include);
        assertEquals("2", praise.getText().toString());
        // Each tap toggles the praise, from 2 to 3 and back to 2, with a toast naming which way it
        // went.
        praise.performClick();
        settle();
        assertEquals("点赞成功", toast());
        assertEquals("3", praise.getText().toString());
        praise.performClick();
        settle();
        assertEquals("已取消点赞", toast());
        assertEquals("2", praise.getText().toString());

        // Topic 314 is already praised by the user, so one tap on its detail screen un-praises it:
        // the count drops from 1 to 0 and one zan record is removed.
        int zansBefore = server.list("zans").size();
        GroupTopicDetailActivity detail = topic(303, 314);
        assertEquals("1", text(detail, R.id.tv_praise_include));
        click(detail, R.id.tv_praise_include);
        assertEquals("0", text(detail, R.id.tv_praise_include));
        assertEquals(zansBefore - 1, server.list("zans").size());
    }

    @Test
    public void topicDetailShowsCommentsAndMoreReplies() {
        GroupTopicDetailActivity a = topic(303, 314);
        assertEquals("李四", text(a, R.id.tv_name_topic));
        assertEquals("2", text(a, R.id.tv_comment_include));
        assertEquals("[收到，谢谢！, 补充：周五前看完。]", rows(list(a)).toString());
        View first = row(list(a), "收到，谢谢！");
        // The first comment shows two replies and offers one more; loading more brings its reply
        // list to 2 + 1 = 3.
        assertEquals("查看更多1条回复", text(first, R.id.tv_select_more));
        first.findViewById(R.id.tv_select_more).performClick();
        settle();
        assertEquals(3, ((ListView) row(list(a), "收到，谢谢！").findViewById(R.id.lv_reply_comment)).getAdapter().getCount());

        // a "GT" push opens the topic by its id alone
        login("zhangsan", "123456");
        // Only ACTIVITY_TYPE is given, so the screen must load the topic from its id without a
        // group id.
        GroupTopicDetailActivity pushed = start(GroupTopicDetailActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_TYPE, 314));
        assertEquals("新员工入职培训资料已上传，请大家查看。", text(pushed, R.id.tv_content_topic));
    }

    @Test
    public void commentAndReplies() {
        GroupTopicDetailActivity a = topic(303, 314);
        // Publishing empty input adds nothing: the count of topic comments across all topics stays
        // at 7.
        click(a, R.id.tv_publish_reply);
        assertEquals(7, topicComments());
        type(a, R.id.et_content_reply, "我也来说两句");
        click(a, R.id.tv_publish_reply);
        JsonObject c = comment("我也来说两句");
        // A top-level comment has rootId 0 and targets the topic; the header's comment count rises
        // from 2 to 3.
        assertEquals(0, c.get("rootId").getAsInt());
        assertEquals(314, c.get("targetId").getAsInt());
        assertEquals("3", text(a, R.id.tv_comment_include));
        assertTrue(rows(list(a)).contains("我也来说两句"));

        // Tapping a comment aims the next post at it: root and parent are comment 325, and the
        // replied user is its author, user 2.
        row(list(a), "补充：周五前看完。").findViewById(R.id.ll_item_comment).performClick();
        type(a, R.id.et_content_reply, "好的收到");
        click(a, R.id.tv_publish_reply);
        c = comment("好的收到");
        assertEquals(325, c.get("rootId").getAsInt());
        assertEquals(325, c.get("parentId").getAsInt());
        assertEquals(2, c.get("parentUserId").getAsInt());
        // Replies are shown as the replier's name, 回复, the replied user's name, a full-width
        // colon, then the text.
        assertNotNull(withText(row(list(a), "补充：周五前看完。"), "张三 回复 李四：好的收到"));

        ListView replies = (ListView) row(list(a), "收到，谢谢！").findViewById(R.id.lv_reply_comment);
        // Tapping a reply keeps the thread's root, 321, but makes that reply, 322, the parent.
        replies.performItemClick(replies.getChildAt(0), 0, 0);
        type(a, R.id.et_content_reply, "明白");
        click(a, R.id.tv_publish_reply);
        c = comment("明白");
        assertEquals(321, c.get("rootId").getAsInt());
        assertEquals(322, c.get("parentId").getAsInt());
        assertEquals(2, c.get("parentUserId").getAsInt());

        // the topic's header aims the next comment at the topic's author again
        click(a, R.id.rl_topic_head);
        type(a, R.id.et_content_reply, "辛苦了");
        click(a, R.id.tv_publish_reply);
        assertEquals(2, comment("辛苦了").get("parentUserId").getAsInt());
    }

    @Test
    public void praiseAndDeleteComments() {
        // Comment 325 starts unpraised, so one tap shows 1 and stores a zan with target type "T_M"
        // and target id 325.
        GroupTopicDetailActivity a = topic(303, 314);
        TextView praise = (TextView) row(list(a), "补充：周五前看完。").findViewById(R.id.tv_praise_include);
        praise.performClick();
        settle();
        assertEquals("1", praise.getText().toString());
        // The substring check depends on the zan record being written with userId, targetType and
        // targetId in that order.
        assertTrue(server.list("zans").toString().contains("\"userId\":1,\"targetType\":\"T_M\",\"targetId\":325"));

        // Deleting the user's own comment 321 asks for confirmation, removes the record and drops
        // its row, leaving the other comment.
        row(list(a), "收到，谢谢！").findViewById(R.id.iv_delete_comment).performClick();
        settle();
        clickPopup(R.id.tv_sure_dialog);
        assertEquals("删除成功", toast());
        assertNull(server.find("comments", "commentId", 321));
        assertEquals("[补充：周五前看完。]", rows(list(a)).toString());
    }

    /**
     * Counts every comment whose target type is "T", whatever topic it belongs to; replies are
     * included because they also carry type "T".
     */
    private static int topicComments() {
        int n = 0;
        for (JsonElement e : server.list("comments")) {
            if ("T".equals(e.getAsJsonObject().get("targetType").getAsString())) {
                n++;
            }
        }
        return n;
    }
}
