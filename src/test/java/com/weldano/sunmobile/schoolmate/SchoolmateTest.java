/*
 * Exercises the schoolmate circle screens against the stub server, whose JSON collections
 * ("shares", "comments", "zans", "users", "courses") the tests both seed beforehand and inspect
 * afterwards. Most tests log in as zhangsan, whom the assertions treat as user id 1, and start the
 * feed list activity. They then drive taps, popups and typing, and check both the rendered rows
 * and the server records left behind. The private helpers read reply text out of a row's nested
 * list, click list items, and find shares or comments in the server data. The expected rows, names
 * and counts all depend on the fixed fixture ids.
 */
package com.weldano.sunmobile.schoolmate;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.mine.MineNoteDetailActivity;
import com.weldano.sunmobile.mine.MineOtherInfoActivity;
import com.weldano.sunmobile.model.app.study.CourseEntity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.SelectPicUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The schoolmate circle, one dynamic, praise, replies, publishing with photos, shares, comments. */
public class SchoolmateTest extends AppTestBase {

    /**
     * Logging in before the start makes the feed load as zhangsan, so his own dynamics carry a
     * visible delete icon and his praise already appears in the name lists.
     */
    private SchoolmateListActivity feed() {
        login("zhangsan", "123456");
        return start(SchoolmateListActivity.class, new Intent());
    }

    /** The text of the i-th reply under a dynamic's row. */
    private static String reply(View row, int i) {
        // Replies sit in a ListView nested inside each feed row. Calling the adapter's getView
        // with a null convertView builds the item directly, so its text can be read without the
        // nested list laying itself out.
        ListView replies = (ListView) row.findViewById(R.id.lv_reply_comment);
        return text(replies.getAdapter().getView(i, null, replies), R.id.tv_reply_content);
    }

    private static void tapItem(AdapterView<?> list, int position) {
        // No item view is passed, and the position doubles as the item id. settle is called so the
        // screen the click starts, or the reload it triggers, is in place before the caller
        // asserts.
        list.performItemClick(null, position, position);
        settle();
    }

    private static JsonObject share(int shareId) {
        // The object returned is the server's live record: changes to it change the stored share.
        // Callers that want a new share must copy it first.
        return server.find("shares", "shareId", shareId);
    }

    private static JsonObject comment(int targetId, String content) {
        // A linear scan matching both the target id and the exact text. It returns null when
        // nothing matches, so a comment that was never saved fails at the caller's first get.
        for (JsonElement e : server.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("targetId").getAsInt() == targetId && c.get("content").getAsString().equals(content)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void feedShowsTheCircleAndPages() {
        // Eight copies of share 7906, each with its own id (7950 to 7957) and creation time, give
        // the feed a second page. The fixture's 6 shares plus these 8 make 14 in all.
        for (int k = 0; k < 8; k++) {
            // deepCopy keeps the added shares from sharing one JsonObject with 7906. Changing the
            // id on the original would otherwise rename the stored share.
            JsonObject s = share(7906).deepCopy();
            s.addProperty("shareId", 7950 + k);
            s.addProperty("createDate", "2024-05-0" + (k + 1) + " 08:00:00");
            server.list("shares").add(s);
        }
        SchoolmateListActivity a = feed();
        // the loading dialog was shown while the feed came, and is closed
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("张三", text(a, R.id.tv_user_name));
        // The first page holds 10 of the 14 shares.
        assertEquals(10, rowCount(list(a)));
        View first = row(a, 0);
        assertEquals("李四", text(first, R.id.tv_user_nickname));
        assertEquals("周末去车间参观，学到了很多。", text(first, R.id.tv_share_content));
        assertEquals("2", text(first, R.id.tv_praise_include));
        // The leading spaces are part of the expected text, and the praisers' names are joined
        // with 、.
        assertEquals("      王芳、张三", text(first, R.id.tv_praise_name));
        assertEquals(2, ((AdapterView<?>) first.findViewById(R.id.nsgd_share_img)).getCount());
        assertEquals(View.GONE, first.findViewById(R.id.iv_share_delete).getVisibility());
        // Row 0 is lisi's dynamic, so its delete icon is hidden. Row 1 is zhangsan's own, so its
        // icon shows.
        assertEquals(View.VISIBLE, row(a, 1).findViewById(R.id.iv_share_delete).getVisibility());
        View course = row(a, 2);
        assertEquals("分享了课程", text(course, R.id.tv_share_type));
        assertEquals("安全生产法规解读", text(course, R.id.tv_share_content_title));

        // Loading more appends the remaining 4 rows (10 + 4 = 14). A refresh then drops back to
        // the first page of 10.
        a.onLoadMore();
        settle();
        assertEquals(14, rowCount(list(a)));
        a.onRefresh();
        settle();
        assertEquals(10, rowCount(list(a)));
    }

    @Test
    public void rowOpensDetailAndSharedTargets() {
        SchoolmateListActivity a = feed();
        // The detail screen lists only the tapped dynamic, as one row, together with its replies.
        tapItem(list(a), 3);
        Activity detail = next(a);
        assertEquals(1, rowCount(list(detail)));
        assertEquals("推荐这门课，讲得很清楚。", text(row(detail, 0), R.id.tv_share_content));
        assertEquals("张三：已经在学了。", reply(row(detail, 0), 0));

        // Tapping the shared-content box routes by target type. A course share starts
        // StudyInfoActivity with a CourseEntity extra for course 6101, and a note share starts the
        // note detail with noteId 8121.
        tap(row(a, 2).findViewById(R.id.ll_share_content));
        Intent course = shadowOf(a).getNextStartedActivity();
        assertEquals(StudyInfoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(6101, ((CourseEntity) course.getSerializableExtra("Course")).getCourseId());
        tap(row(a, 4).findViewById(R.id.ll_share_content));
        Intent note = shadowOf(a).getNextStartedActivity();
        assertEquals(MineNoteDetailActivity.class.getName(), note.getComponent().getClassName());
        assertEquals(8121, note.getIntExtra("noteId", 0));

        // a course that is gone is refused
        server.find("courses", "courseId", 6101).addProperty("isDelete", 1);
        // The refresh is needed so the row reflects the course's deleted state. After it, the same
        // tap starts nothing and only shows the toast.
        a.onRefresh();
        settle();
        tap(row(a, 2).findViewById(R.id.ll_share_content));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(a.getString(R.string.hint_collect_course_null), toast());
    }

    @Test
    public void praiseToggles() {
        SchoolmateListActivity a = feed();
        // Zhangsan has already praised dynamic 7901, so the first tap cancels: the count goes from
        // 2 to 1 and his name leaves the list. The second tap praises again and puts his name
        // first.
        tap(row(a, 0).findViewById(R.id.tv_praise_include));
        assertEquals(a.getString(R.string.hint_zan_cancel), toast());
        assertEquals("1", text(row(a, 0), R.id.tv_praise_include));
        assertEquals("      王芳", text(row(a, 0), R.id.tv_praise_name));
        tap(row(a, 0).findViewById(R.id.tv_praise_include));
        assertEquals(a.getString(R.string.hint_zan_already), toast());
        assertEquals("2", text(row(a, 0), R.id.tv_praise_include));
        assertEquals("      张三、王芳", text(row(a, 0), R.id.tv_praise_name));
        // Counting zhangsan's zans on 7901 checks that praising again leaves exactly one record,
        // not a duplicate.
        int mine = 0;
        for (JsonElement e : server.list("zans")) {
            JsonObject z = e.getAsJsonObject();
            if (z.get("targetId").getAsInt() == 7901 && z.get("userId").getAsInt() == 1) {
                mine++;
            }
        }
        assertEquals(1, mine);
    }

    @Test
    public void commentAndReplyToAComment() {
        SchoolmateListActivity a = feed();
        tap(row(a, 0).findViewById(R.id.tv_comment_include));
        assertEquals(View.VISIBLE, a.mLlReply.getVisibility());
        // Whitespace-only text is refused, so the reply bar stays open. A real comment then closes
        // it.
        type(a, R.id.et_content_reply, "  ");
        click(a, R.id.tv_publish_reply);
        assertEquals(View.VISIBLE, a.mLlReply.getVisibility());
        type(a, R.id.et_content_reply, "我也想去");
        click(a, R.id.tv_publish_reply);
        assertEquals(View.GONE, a.mLlReply.getVisibility());
        JsonObject c = comment(7901, "我也想去");
        // A top-level comment on a dynamic has target type "D" and both parent fields at 0. The
        // row's comment count goes from 2 to 3.
        assertEquals("D", c.get("targetType").getAsString());
        assertEquals(0, c.get("parentId").getAsInt());
        assertEquals(0, c.get("parentUserId").getAsInt());
        assertEquals("3", text(row(a, 0), R.id.tv_comment_include));

        // lisi's reply: the popup's "reply", then the bar names lisi
        tapItem((AdapterView<?>) row(a, 0).findViewById(R.id.lv_reply_comment), 1);
        assertEquals("回复", text(popup(), R.id.tv_album_popup));
        clickPopup(R.id.tv_album_popup);
        assertEquals("回复李四：", ((TextView) a.findViewById(R.id.et_content_reply)).getHint().toString());
        type(a, R.id.et_content_reply, "好的，约起");
        click(a, R.id.tv_publish_reply);
        c = comment(7901, "好的，约起");
        // A reply records the comment it answers and that comment's author. It appears as the
        // fourth item in the row's reply list, after the new top-level comment.
        assertEquals(7912, c.get("parentId").getAsInt());
        assertEquals(2, c.get("parentUserId").getAsInt());
        assertEquals("张三 回复 李四：好的，约起", reply(row(a, 0), 3));
    }

    @Test
    public void deleteOwnReply() {
        SchoolmateListActivity a = feed();
        // Item 0 is zhangsan's own comment 7911, so the popup offers 删除. Confirming removes the
        // server record and leaves one reply in the row.
        tapItem((AdapterView<?>) row(a, 0).findViewById(R.id.lv_reply_comment), 0);
        assertEquals("删除", text(popup(), R.id.tv_album_popup));
        clickPopup(R.id.tv_album_popup);
        assertNull(server.find("comments", "commentId", 7911));
        assertEquals(1, ((AdapterView<?>) row(a, 0).findViewById(R.id.lv_reply_comment)).getCount());
    }

    @Test
    public void deleteOwnDynamicFromFeedAndDetail() {
        SchoolmateListActivity a = feed();
        // Row 1 is zhangsan's dynamic 7902. The delete icon asks for confirmation first, and the
        // feed then drops from 6 to 5 rows.
        tap(row(a, 1).findViewById(R.id.iv_share_delete));
        assertTrue(text(popup(), R.id.tv_content_dialog).contains("确定要删除该动态吗"));
        clickPopup(R.id.tv_sure_dialog);
        assertNull(share(7902));
        assertEquals(5, rowCount(list(a)));

        // from the detail, the feed drops the row too
        tapItem(list(a), 4);
        Activity detail = next(a);
        tap(row(detail, 0).findViewById(R.id.iv_share_delete));
        clickPopup(R.id.tv_sure_dialog);
        assertNull(share(7905));
        assertEquals(4, rowCount(list(a)));
        assertEquals("班组安全例会，人人讲安全。", text(row(a, 3), R.id.tv_share_content));
    }

    @Test
    public void backgroundUploadsAndHeadOpensOwnShares() throws Exception {
        SchoolmateListActivity a = feed();
        // The camera option starts an activity for result with request code 102. The test writes
        // the image to SelectPicUtil.filePath, where the camera's picture is expected, before
        // delivering RESULT_OK. The upload then stores the user's bgImg under resources/upload/.
        tap(a.findViewById(R.id.iv_schoolmate_bj));
        clickPopup(R.id.tv_camera_popup);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(102, camera.requestCode);
        Files.copy(new File("stubs/server/files/bg.png").toPath(), new File(SelectPicUtil.filePath).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        settle();
        assertTrue(server.find("users", "userId", 1).get("bgImg").getAsString().startsWith("resources/upload/"));

        // Tapping one's own head image opens one's own shares list, keyed by user id 1.
        tap(a.findViewById(R.id.civ_head_img));
        Intent own = shadowOf(a).getNextStartedActivity();
        assertEquals(SchoolmateShareActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(1, own.getIntExtra(AppConstants.ACTIVITY_ID, 0));
    }

    @Test
    public void publishWithAPickedPhoto() throws Exception {
        // A photo is placed in the public Pictures directory so the picker has something to list.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.copy(new File("stubs/server/files/schoolmate1.png").toPath(), new File(pictures, "photo.png").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        SchoolmateListActivity feed = feed();
        click(feed, R.id.include_title_iv);
        Activity a = next(feed);

        // Publishing with no text and no photo only shows a toast.
        click(a, R.id.topbar_tv_right1);
        assertEquals(a.getString(R.string.hint_include_null), toast());

        // The image grid keeps an add slot. After one pick it holds the photo plus the slot (2
        // items). Deleting the photo from the preview brings it back to 1, and a camera shot
        // brings it to 2 again.
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_image_include);
        touch(rv, 0);
        clickPopup(R.id.tv_album_popup);
        Activity picker = next(a);
        tapItem((AdapterView<?>) picker.findViewById(R.id.photopicker_gv_photos), 0);
        click(picker, R.id.photopicker_tv_done);
        returnResult(picker, a);
        assertEquals(2, rv.getAdapter().getItemCount());

        // the preview's delete takes the photo out again; the camera puts one in
        touch(rv, 0);
        Activity preview = next(a);
        click(preview, R.id.photopicker_tv_delete);
        returnResult(preview, a);
        assertEquals(1, rv.getAdapter().getItemCount());
        touch(rv, 0);
        clickPopup(R.id.tv_camera_popup);
        ShadowActivity.IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(102, camera.requestCode);
        Files.copy(new File("stubs/server/files/schoolmate2.png").toPath(), new File(SelectPicUtil.filePath).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(2, rv.getAdapter().getItemCount());

        type(a, R.id.et_publish_dynamic, "新的动态");
        click(a, R.id.topbar_tv_right1);
        assertTrue(a.isFinishing());
        // The new share is appended last to the "shares" collection. The feed nevertheless shows
        // it first, marked as original.
        JsonObject saved = server.list("shares").get(server.list("shares").size() - 1).getAsJsonObject();
        assertEquals("新的动态", saved.get("content").getAsString());
        assertEquals("D", saved.get("targetType").getAsString());
        assertEquals(1, saved.getAsJsonArray("shareImgList").size());
        assertEquals("新的动态", text(row(feed, 0), R.id.tv_share_content));
        assertEquals("原创", text(row(feed, 0), R.id.tv_source_type));
    }

    @Test
    public void sharesOfAUserAndMyComments() {
        login("zhangsan", "123456");
        Activity own = start(SchoolmateShareActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_TITLE, "我的分享")
                .putExtra(AppConstants.ACTIVITY_ID, 1));
        // User 1 has 3 shares. A plain dynamic hides the title line, while a course share shows
        // the course title. The add-share bar is shown on one's own list.
        assertEquals(3, rowCount(list(own)));
        assertEquals("今天的焊接实操考核通过了！", text(row(own, 0), R.id.tv_content_share));
        assertEquals(View.GONE, row(own, 0).findViewById(R.id.tv_title_share).getVisibility());
        assertEquals("安全生产法规解读", text(row(own, 1), R.id.tv_title_share));
        assertEquals(View.VISIBLE, own.findViewById(R.id.ll_add_share).getVisibility());

        // The title icon on one's own list opens "my comments". Item 1 there leads to the detail
        // of the dynamic it was made on.
        click(own, R.id.include_title_iv);
        Activity comments = next(own);
        assertEquals(2, list(comments).getAdapter().getCount());
        assertEquals("看起来很不错！", text(list(comments).getAdapter().getView(0, null, null), R.id.tv_content_comment));
        tapItem(list(comments), 1);
        Activity detail = next(comments);
        assertEquals("推荐这门课，讲得很清楚。", text(row(detail, 0), R.id.tv_share_content));

        // For another user (id 2) the title icon is hidden. A row opens its dynamic by
        // ACTIVITY_ID, the head image opens that user's profile, and the background opens a photo
        // preview whose first path is the stored relative path.
        Activity other = start(SchoolmateShareActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_TITLE, "李四")
                .putExtra(AppConstants.ACTIVITY_ID, 2));
        assertEquals("李四", text(other, R.id.tv_user_name));
        assertEquals(2, rowCount(list(other)));
        assertEquals(View.GONE, other.findViewById(R.id.include_title_iv).getVisibility());
        tapItem(list(other), 1);
        Intent open = shadowOf(other).getNextStartedActivity();
        assertEquals(7901, open.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        click(other, R.id.civ_head_img);
        Intent profile = shadowOf(other).getNextStartedActivity();
        assertEquals(MineOtherInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(2, profile.getIntExtra(AppConstants.ACTIVITY_ID, 0));
        click(other, R.id.iv_schoolmate_bj);
        assertEquals("resources/bg.png", shadowOf(other).getNextStartedActivity().getStringArrayListExtra("photos").get(0));
    }
}
