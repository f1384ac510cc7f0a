/*
 * Tests relations, person search, find-person lists, collections and notes against the test
 * server, always as zhangsan. Pager screens are walked page by page with settle() so each fragment
 * has loaded. page() then picks a fragment by an argument such as type or tagId. Note tests add
 * copies of seeded notes to the server's notes list before a screen opens, open details through
 * openNote, and pass results back with returnResult so list rows can be checked after edits.
 */
package com.weldano.sunmobile.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.main.SearchModuleActivity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine: relations, find person, collections, notes. */
public class MineRelationTest extends AppTestBase {

    /**
     * Runs before every test, so every list is built for user 1.
     */
    @Before
    public void signIn() {
        login("zhangsan", "123456");
    }

    /**
     * Note screens keep their rows in the lv_loadmore_swipe list, which this reaches by id.
     */
    private static ListView notes(Activity a) {
        return (ListView) a.findViewById(R.id.lv_loadmore_swipe);
    }

    /**
     * Returns the server row or null, and the delete tests rely on the null.
     */
    private static JsonObject note(int id) {
        return server.find("notes", "noteId", id);
    }

    /**
     * Clicks the row, lets its load finish, and returns the activity that the click started.
     */
    private Activity openNote(Activity list, int position) {
        ListView lv = notes(list);
        lv.performItemClick(null, position, 0);
        settle();
        return next(list);
    }

    // ---- relations ----

    @Test
    public void relationTabsListByType() {
        FragmentActivity a = start(MineAttentionActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_TITLE, "人脉"));
        FragmentManager fm = a.getSupportFragmentManager();
        // All four pages are selected and settled in turn, so every type fragment exists and has
        // loaded before page() looks it up.
        for (int p = 0; p < 4; p++) {
            ((ViewPager) a.findViewById(R.id.mine_interPersonal_vp)).setCurrentItem(p);
            settle();
        }
        assertEquals(6, rowCount(list(page(fm, "type", "ALL"))));
        assertEquals("李四", rowText(list(page(fm, "type", "ALL")), 0, R.id.tv_name_mine));
        assertEquals(3, rowCount(list(page(fm, "type", "CARE"))));
        assertEquals(3, rowCount(list(page(fm, "type", "ATTENTION"))));
        ListView friends = list(page(fm, "type", "FRIEND"));
        assertEquals(2, rowCount(friends));
        // Friend rows join department and job with a space, and show the friend label on their
        // button.
        assertEquals("技术部 焊接工程师", rowText(friends, 1, R.id.tv_user_info));
        assertEquals(str(R.string.mine_friend), rowText(friends, 1, R.id.tv_attention_mine));
    }

    @Test
    public void unfollowRemovesRowFromCareButNotFromAll() {
        FragmentActivity a = start(MineAttentionActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_TITLE, "人脉"));
        ((ViewPager) a.findViewById(R.id.mine_interPersonal_vp)).setCurrentItem(1);
        settle();
        ListView care = list(page(a.getSupportFragmentManager(), "type", "CARE"));
        assertEquals("陈刚", rowText(care, 2, R.id.tv_name_mine));
        // Unfollowing from CARE removes the row, taking the count from 3 to 2.
        care.getAdapter().getView(2, null, care).findViewById(R.id.tv_attention_mine).performClick();
        settle();
        assertEquals(2, rowCount(care));
        ListView all = list(page(a.getSupportFragmentManager(), "type", "ALL"));
        assertEquals("陈刚", rowText(all, 2, R.id.tv_name_mine));
        // In ALL the same person stays listed (6 rows). Pressing the button there follows again,
        // and the label becomes the followed one.
        all.getAdapter().getView(2, null, all).findViewById(R.id.tv_attention_mine).performClick();
        settle();
        assertEquals(6, rowCount(all));
        assertEquals(str(R.string.mine_already_attention), rowText(all, 2, R.id.tv_attention_mine));
        // The avatar opens the other-user profile.
        all.getAdapter().getView(2, null, all).findViewById(R.id.civ_head_img).performClick();
        assertEquals(MineOtherInfoActivity.class.getSimpleName(), screen(started()));
    }

    @Test
    public void searchPeopleByNameAndRequery() {
        FragmentActivity a = start(SearchModuleActivity.class, new Intent().putExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_PERSON));
        type(a, R.id.search_et, "王");
        click(a, R.id.topbar_tv_search);
        ListView lv = list(a);
        assertEquals(1, rowCount(lv));
        assertEquals("王芳", rowText(lv, 0, R.id.tv_name_mine));
        // A second search replaces the results in the same ListView instead of adding to them.
        type(a, R.id.search_et, "李");
        click(a, R.id.topbar_tv_search);
        assertEquals(1, rowCount(lv));
        assertEquals("李四", rowText(lv, 0, R.id.tv_name_mine));
    }

    @Test
    public void findExpertTalentDepartmentAndPost() {
        // Each case is the type extra and the expected second row. The first row is 王芳 for all
        // four types.
        String[][] cases = {{"EXPERT", "陈刚"}, {"TALENT", "刘洁"}, {"DEPART", "陈刚"}, {"POSIT", "赵强"}};
        for (String[] c : cases) {
            FragmentActivity a = start(MineFindPersonActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_TYPE, c[0]));
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.include_content_fl);
            // Expert and talent screens hold a tagged pager inside the content fragment, so their
            // list is found among its children by tagId (8111 or 8113). Department and post lists
            // sit directly in the content fragment.
            if ("EXPERT".equals(c[0]) || "TALENT".equals(c[0])) {
                f = page(f.getChildFragmentManager(), "tagId", "EXPERT".equals(c[0]) ? 8111 : 8113);
            }
            ListView lv = list(f);
            assertEquals("王芳", rowText(lv, 0, R.id.tv_name_mine));
            assertEquals(c[1], rowText(lv, 1, R.id.tv_name_mine));
        }
    }

    // ---- collections ----

    @Test
    public void collectionsByTabAndTag() {
        FragmentActivity a = start(MineCollectActivity.class, new Intent());
        FragmentManager fm = a.getSupportFragmentManager();
        // Tabs are found by the tags in mine_collect_rl, and each tab's list lives in its first
        // child fragment.
        Fragment course = fm.findFragmentByTag(context().getResources().getStringArray(R.array.mine_collect_rl)[0]);
        ListView all = list(course.getChildFragmentManager().getFragments().get(0));
        assertEquals(2, rowCount(all));
        assertEquals("消防安全基础", rowText(all, 0, R.id.study_tv_title));
        click(a, R.id.mine_collect_question_tv);
        Fragment ask = fm.findFragmentByTag(context().getResources().getStringArray(R.array.mine_collect_rl)[1]);
        assertEquals(2, rowCount(list(ask.getChildFragmentManager().getFragments().get(0))));
        click(a, R.id.mine_collect_note_tv);
        Fragment noteTab = fm.findFragmentByTag(context().getResources().getStringArray(R.array.mine_collect_rl)[2]);
        assertEquals(View.VISIBLE, a.findViewById(R.id.mine_collect_note_line).getVisibility());
        ((ViewPager) noteTab.getView().findViewById(R.id.vp_context)).setCurrentItem(2);
        settle();
        ListView tagged = list(page(noteTab.getChildFragmentManager(), "tagId", 552));
        assertEquals(1, rowCount(tagged));
        assertEquals("班前会记录", rowText(tagged, 0, R.id.tv_note_title));
    }

    // ---- notes ----

    @Test
    public void noteListPagesByTen() {
        // Nine copies of note 8122 get ids 8190 to 8198.
        for (int i = 0; i < 9; i++) {
            JsonObject n = note(8122).deepCopy();
            n.addProperty("noteId", 8190 + i);
            server.list("notes").add(n);
        }
        MineNoteListActivity a = start(MineNoteListActivity.class, new Intent());
        // Pages hold ten: load more appends the two remaining notes for 12, and refresh starts
        // again from a single page of 10.
        assertEquals(10, notes(a).getAdapter().getCount());
        a.onLoadMore();
        settle();
        assertEquals(12, notes(a).getAdapter().getCount());
        a.onRefresh();
        settle();
        assertEquals(10, notes(a).getAdapter().getCount());
    }

    @Test
    public void newNoteNeedsTitleAndContentAndGoesOnTop() {
        Activity list = start(MineNoteListActivity.class, new Intent());
        click(list, R.id.et_new_note);
        Activity edit = next(list);
        // Validation runs in order: an empty title is refused first, then empty content, and only
        // then is the note saved.
        click(edit, R.id.topbar_tv_right1);
        assertEquals(str(R.string.hint_note_title_null), toast());
        type(edit, R.id.et_title_note, "周报");
        click(edit, R.id.topbar_tv_right1);
        assertEquals(str(R.string.hint_note_content_null), toast());
        type(edit, R.id.et_content_note, "本周完成两次焊接实操。");
        click(edit, R.id.topbar_tv_right1);
        // The new note is the last server row and belongs to user 1, yet the list shows it first
        // after the result returns.
        returnResult(edit, list);
        JsonObject saved = server.list("notes").get(server.list("notes").size() - 1).getAsJsonObject();
        assertEquals("周报", saved.get("title").getAsString());
        assertEquals(1, saved.get("userId").getAsInt());
        assertEquals("周报", rowText(notes(list), 0, R.id.tv_note_title));
    }

    @Test
    public void deleteNotesFromTheSwipeMenu() {
        // Two drafts copied from note 8122, with ids 8188 and 8189.
        JsonObject a1 = note(8122).deepCopy();
        a1.addProperty("noteId", 8188);
        a1.addProperty("title", "草稿一");
        JsonObject a2 = a1.deepCopy();
        a2.addProperty("noteId", 8189);
        a2.addProperty("title", "草稿二");
        server.list("notes").add(a1);
        server.list("notes").add(a2);
        Activity a = start(MineNoteListActivity.class, new Intent());
        ListView lv = notes(a);
        int count = rowCount(lv);
        // Rows are built with getView, and the swipe menu's delete is found by its text. Row 1
        // removes 8188, then row 0 removes 8189, each after the popup is confirmed.
        withText(lv.getAdapter().getView(1, null, lv), "删除").performClick();
        clickPopup(R.id.tv_sure_dialog);
        assertNull(note(8188));
        withText(lv.getAdapter().getView(0, null, lv), "删除").performClick();
        clickPopup(R.id.tv_sure_dialog);
        assertNull(note(8189));
        assertEquals(count - 2, rowCount(lv));
        // Seeded note 8123 must survive, so only the flagged rows were deleted.
        assertNotNull(note(8123));
    }

    @Test
    public void noteDetailPraiseAndEditComeBackToTheList() {
        Activity list = start(MineNoteListActivity.class, new Intent());
        // Row 1 is the user's own note 8122, so the edit link is shown and the type label is
        // hidden.
        Activity d = openNote(list, 1);
        assertEquals("焊前准备要点", text(d, R.id.tv_note_title));
        assertEquals(View.VISIBLE, d.findViewById(R.id.mine_note_edit_tv).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.tv_note_type).getVisibility());
        assertEquals("1", text(d, R.id.mine_note_praise_tv));
        click(d, R.id.mine_note_praise_tv);
        assertEquals("2", text(d, R.id.mine_note_praise_tv));
        assertEquals(str(R.string.hint_zan_already), toast());
        click(d, R.id.mine_note_edit_tv);
        Activity edit = next(d);
        assertEquals("焊前准备要点", text(edit, R.id.et_title_note));
        type(edit, R.id.et_content_note, "先清理坡口再点焊。");
        click(edit, R.id.topbar_tv_right1);
        returnResult(edit, d);
        assertEquals("先清理坡口再点焊。", text(d, R.id.tv_note_content));
        assertEquals("先清理坡口再点焊。", note(8122).get("content").getAsString());
        // Praise is cancelled before leaving, so the list row below shows the count back at 1.
        click(d, R.id.mine_note_praise_tv);
        assertEquals(str(R.string.hint_zan_cancel), toast());
        // The detail is finished by hand and its result passed back to the list, which then shows
        // the edited content and the praise count.
        d.finish();
        returnResult(d, list);
        assertEquals("先清理坡口再点焊。", rowText(notes(list), 1, R.id.tv_note_content));
        assertEquals("1", rowText(notes(list), 1, R.id.tv_note_zan));
    }

    @Test
    public void shareAndCollectNoteAsAuthor() {
        Activity list = start(MineNoteListActivity.class, new Intent());
        // Row 0 is note 8123, the user's own note.
        Activity d = openNote(list, 0);
        assertEquals("气体保护焊参数", text(d, R.id.tv_note_title));
        click(d, R.id.topbar_tv_right1);
        ((TextView) popup().findViewById(R.id.et_content_dialog)).setText("这是一段超过二十个字的分享留言，用来检查长度限制");
        clickPopup(R.id.tv_sure_dialog);
        assertEquals(str(R.string.dialog_collect_share_length), toast());
        ((TextView) popup().findViewById(R.id.et_content_dialog)).setText("值得一看");
        clickPopup(R.id.tv_sure_dialog);
        assertEquals(str(R.string.hint_share_already), toast());
        // The share is stored with the typed message as its content.
        assertEquals("值得一看", record("shares", "N", 8123).get("content").getAsString());
        // A second share press cancels the share and removes its record.
        click(d, R.id.topbar_tv_right1);
        assertEquals(str(R.string.hint_share_cancel), toast());
        assertNull(record("shares", "N", 8123));
        // The note starts collected, so the first collect press cancels it. The second press
        // collects it again and shows a confirm popup.
        click(d, R.id.topbar_tv_right2);
        assertEquals(str(R.string.hint_collect_cancel), toast());
        assertNull(record("collects", "N", 8123));
        click(d, R.id.topbar_tv_right2);
        assertNotNull(record("collects", "N", 8123));
        assertNotNull(popup().findViewById(R.id.tv_sure_dialog));
    }

    @Test
    public void othersNoteCanBeCollectedButNotEdited() {
        // Note 8124 belongs to another user: the edit link is hidden, and collect sits on right1
        // instead of right2.
        Activity d = start(MineNoteDetailActivity.class, new Intent().putExtra("noteId", 8124));
        assertEquals(View.GONE, d.findViewById(R.id.mine_note_edit_tv).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.topbar_tv_right1).getVisibility());
        click(d, R.id.topbar_tv_right1);
        assertEquals(str(R.string.hint_collect_cancel), toast());
        assertNull(record("collects", "N", 8124));
        click(d, R.id.topbar_tv_right1);
        assertNotNull(record("collects", "N", 8124));
    }

    @Test
    public void courseNoteOpensItsCourse() {
        // Note 8121 is tied to a course, so the type label shows. The title row starts
        // StudyInfoActivity with a "Course" extra, and the detail stays open.
        Activity d = start(MineNoteDetailActivity.class, new Intent().putExtra("noteId", 8121).putExtra("position", 2));
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_note_type).getVisibility());
        click(d, R.id.mine_note_title_ll);
        Intent course = shadowOf(d).getNextStartedActivity();
        assertEquals(StudyInfoActivity.class.getName(), course.getComponent().getClassName());
        assertFalse(d.isFinishing());
        assertTrue(course.hasExtra("Course"));
    }
}
