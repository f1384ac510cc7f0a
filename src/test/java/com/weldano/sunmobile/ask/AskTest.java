/*
 * Robolectric tests of the ask (question and answer) screens: tab lists, search, the FAQ list,
 * reading a question, asking with a category, reward, photo and chosen helpers, answering,
 * follow-ups, choosing a best answer, deleting, zan, collect and share. Each test logs in as
 * zhangsan or lisi and opens screens the way the app does, through IntentJumpUtil, buttons, row
 * taps or EventBus posts. It then checks views together with the server's "questions", "answers",
 * "collects" and "shares" records and user credits. Chosen helpers travel through the static
 * AskQuestionActivity.mAlreadyMap, so tests pause and stop the question controller before the
 * picker and restart and resume it afterwards.
 */
package com.weldano.sunmobile.ask;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.main.MainMenuActivity;
import com.weldano.sunmobile.main.SearchModuleActivity;
import com.weldano.sunmobile.model.app.ask.KnowQuestionEntity;
import com.weldano.sunmobile.photopicker.PhotoPicker;
import com.weldano.sunmobile.photopicker.PhotoPickerActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.IntentJumpUtil;
import com.weldano.sunmobile.utils.eventbus.AskCatalogMsgEvent;

import org.greenrobot.eventbus.EventBus;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ask screens through the app's own screens, against stubs/server. */
public class AskTest extends AppTestBase {

    // ---- helpers ----

    private static JsonObject q(int id) {
        // Returns the server's question record whose knowQuestionId equals id.
        return server.find("questions", "knowQuestionId", id);
    }

    /** Opens a question as a list row tap does (IntentJumpUtil.jumpAskInfoIntent). */
    private AskInfoActivity open(int id) {
        // A bare host activity gives jumpAskInfoIntent a context to start from. The record is
        // converted to KnowQuestionEntity with Gson, as a list row would pass it, and next returns
        // the AskInfoActivity that was started.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentJumpUtil.jumpAskInfoIntent(host, new Gson().fromJson(q(id), KnowQuestionEntity.class));
        settle();
        return (AskInfoActivity) next(host);
    }

    private static View header(Activity a) {
        // The header is position 0 of the detail list's adapter. It is built with no view to
        // reuse, so each call reflects current data after taps or refreshes.
        return list(a).getAdapter().getView(0, null, list(a));
    }

    private static List<JsonObject> live(int userId) {
        // Counts the rows the lists should show: questions with isDelete 0 whose knowStatus is not
        // "FAQ". A userId of 0 means every user; any other id keeps only that user's questions.
        // For example, live(1).size() is the expected size of user 1's MYPROVIDE tab.
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : server.list("questions")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("isDelete").getAsInt() == 0 && !"FAQ".equals(o.get("knowStatus").getAsString())
                    && (userId == 0 || o.get("userId").getAsInt() == userId)) {
                out.add(o);
            }
        }
        return out;
    }

    private static String title(ListView lv, int p) {
        // Reads the title from the adapter item, not from the row view.
        return ((KnowQuestionEntity) lv.getAdapter().getItem(p)).getTitle();
    }

    // ---- tests ----

    @Test
    public void browseTabsPagesAndOpensARow() {
        login("zhangsan", "123456");
        MainMenuActivity main = start(MainMenuActivity.class, new Intent());
        click(main, R.id.rb_menu_ask);
        AskFragment ask = (AskFragment) main.getSupportFragmentManager().findFragmentByTag("AskFragment");
        AskListFragment all = (AskListFragment) page(ask.getChildFragmentManager(), "type", "ALL");
        // The first page holds 10 rows. Loading more reaches every live question, and refreshing
        // drops back to the first 10.
        assertEquals(10, list(all).getAdapter().getCount());
        all.onLoadMore();
        settle();
        assertEquals(live(0).size(), list(all).getAdapter().getCount());
        all.onRefresh();
        settle();
        assertEquals(10, list(all).getAdapter().getCount());
        // Page 1 is the MYPROVIDE tab; every row must belong to user 1, the id of the logged-in
        // zhangsan.
        showPage(main, 1);
        ListView lv = list(page(ask.getChildFragmentManager(), "type", "MYPROVIDE"));
        assertEquals(live(1).size(), lv.getAdapter().getCount());
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            assertEquals(1, ((KnowQuestionEntity) lv.getAdapter().getItem(i)).getUserEntity().getUserId());
        }
        // Tapping a row starts AskInfoActivity with that row's entity in the "KnowQuestion"
        // serializable extra.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        settle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AskInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(((KnowQuestionEntity) lv.getAdapter().getItem(0)).getKnowQuestionId(),
                ((KnowQuestionEntity) intent.getSerializableExtra("KnowQuestion")).getKnowQuestionId());
    }

    @Test
    public void searchListsMatchingTitlesAndRequeries() {
        login("zhangsan", "123456");
        Activity a = start(SearchModuleActivity.class, new Intent().putExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_ASK));
        type(a, R.id.search_et, "焊接");
        click(a, R.id.topbar_tv_search);
        ListView lv = list(a);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("不锈钢薄板焊接变形如何控制？", title(lv, 0));
        type(a, R.id.search_et, "气");
        click(a, R.id.topbar_tv_search);
        lv = list(a);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("气瓶存放有哪些安全要求？", title(lv, 0));
    }

    @Test
    public void faqListHidesRewardAndAnswers() {
        login("zhangsan", "123456");
        // Started with no extras, AskListActivity lists the FAQ entries. Their rows hide the
        // reward and answer counts as INVISIBLE, which keeps the space, not GONE.
        Activity a = start(AskListActivity.class, new Intent());
        ListView lv = list(a);
        assertEquals(2, lv.getAdapter().getCount());
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("新员工如何申请焊接培训？", text(row, R.id.ask_tv_title));
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ask_tv_rewardnum).getVisibility());
        assertEquals(View.INVISIBLE, row.findViewById(R.id.ask_tv_answernum).getVisibility());
    }

    @Test
    public void readSolvedQuestionShowsBestFirstAndFollowUp() {
        login("zhangsan", "123456");
        AskInfoActivity a = open(904);
        View head = header(a);
        assertEquals("车间动火作业需要办理什么手续？", text(head, R.id.ask_tv_context));
        assertEquals("李四", text(head, R.id.ask_tv_name));
        assertEquals("15", text(head, R.id.ask_tv_rewardnum));
        assertTrue(text(head, R.id.ask_tv_addtext).contains("现场没有消防栓怎么办？"));
        assertEquals(2, rowCount(list(a)));
        View best = row(a, 0);
        assertEquals(View.VISIBLE, best.findViewById(R.id.ask_iv_best).getVisibility());
        assertEquals("张三", text(best, R.id.ask_tv_name));
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.ask_iv_best).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ask_ll_bottom).getVisibility());
    }

    @Test
    public void askQuestionSavesAndTakesTheReward() throws Exception {
        login("zhangsan", "123456");
        // credits(1) is user 1's balance before asking, and the reward hint on screen shows it.
        int before = credits(1);
        AskQuestionActivity a = start(AskQuestionActivity.class, new Intent());
        assertTrue(text(a, R.id.ask_tv_count).contains(String.valueOf(before)));
        type(a, R.id.include_edit_desc, "点焊机电极怎么修磨？");
        // Posting AskCatalogMsgEvent sets the category, as the category screen does when it
        // returns.
        EventBus.getDefault().post(new AskCatalogMsgEvent(952, "设备维护"));
        type(a, R.id.ask_et_gold, "12");
        addPhoto(a);
        click(a, R.id.topbar_tv_right1);
        assertTrue(a.isFinishing());
        // Finds the saved question by its title. If none matches, saved stays null and the next
        // assertion fails with a NullPointerException.
        JsonObject saved = null;
        for (JsonElement e : server.list("questions")) {
            if ("点焊机电极怎么修磨？".equals(e.getAsJsonObject().get("title").getAsString())) saved = e.getAsJsonObject();
        }
        assertEquals(12, saved.get("goldCoins").getAsInt());
        assertEquals(952, saved.get("catelogId").getAsInt());
        assertEquals("PENDING", saved.get("knowStatus").getAsString());
        // The reward of 12 is taken from the asker at submit time, and the question starts as
        // PENDING.
        assertEquals(before - 12, credits(1));
        assertEquals(1, saved.getAsJsonArray("knowImgList").size());
    }

    /** Taps the add tile, picks "album" in the popup and returns one photo from the picker. */
    private static void addPhoto(Activity a) throws Exception {
        // touch(rv, 0) taps the first tile of the image strip; "album" in the popup then starts
        // the picker for a result with PhotoPicker.REQUEST_CODE.
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv_image_include);
        touch(rv, 0);
        clickPopup(R.id.tv_album_popup);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoPicker.REQUEST_CODE, pick.requestCode);
        File photo = new File(a.getCacheDir(), "photo.png");
        // Copies the test image into the cache and returns its path under "SELECTED_PHOTOS", as
        // the picker would. The strip then holds 2 items.
        Files.copy(new File("stubs/server/files/user1.png").toPath(), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void thePickersCameraCellKeepsTheWholePhoto() throws Exception {
        // With SHOW_CAMERA the first grid cell is the camera. Tapping it starts the camera for a
        // result with an EXTRA_OUTPUT uri.
        PhotoPickerActivity picker = start(PhotoPickerActivity.class, new Intent().putExtra("SHOW_CAMERA", true));
        GridView grid = (GridView) picker.findViewById(R.id.photopicker_gv_photos);
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(picker).getNextStartedActivityForResult();
        Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File("stubs/server/files/user1.png");
        // Writes the image to the output path, as a camera app would, then returns RESULT_OK with
        // an empty intent.
        Files.copy(photo.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(picker).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        String kept = shadowOf(picker).getResultIntent().getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS).get(0);
        // The path the picker returns must hold the same bytes as the source image, so the photo
        // is kept whole and not re-encoded or scaled.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(kept).toPath()));
    }

    @Test
    public void askQuestionChecksItsFields() {
        // lisi is user 2. The checks run in order: empty text, no category, a reward that is not a
        // number, then a reward one more than credits(2).
        login("lisi", "654321");
        AskQuestionActivity a = start(AskQuestionActivity.class, new Intent());
        click(a, R.id.topbar_tv_right1);
        assertEquals(a.getString(R.string.hint_ask_desc_input_null), toast());
        type(a, R.id.include_edit_desc, "问题");
        click(a, R.id.topbar_tv_right1);
        assertEquals(a.getString(R.string.ask_question_catalog), toast());
        EventBus.getDefault().post(new AskCatalogMsgEvent(951, "焊接工艺"));
        type(a, R.id.ask_et_gold, "abc");
        click(a, R.id.topbar_tv_right1);
        assertEquals(a.getString(R.string.ask_question_rewardhint), toast());
        type(a, R.id.ask_et_gold, String.valueOf(credits(2) + 1));
        click(a, R.id.topbar_tv_right1);
        assertEquals(a.getString(R.string.hint_ask_gold_beyond), toast());
        int count = server.list("questions").size();
        // A negative reward gets past the client checks. The server refuses it, a submit-failed
        // dialog shows, and no question is added.
        type(a, R.id.ask_et_gold, "-5");
        click(a, R.id.topbar_tv_right1);
        assertTrue(dialogText().contains(a.getString(R.string.alert_submit_faile)));
        assertEquals(count, server.list("questions").size());
    }

    @Test
    public void pickCategory() {
        login("zhangsan", "123456");
        AskQuestionActivity a = start(AskQuestionActivity.class, new Intent());
        // The category screen lists 3 entries. Tapping position 1 and then "sure" closes it and
        // shows that name.
        click(a, R.id.ask_bt_choosetype);
        Activity c = next(a);
        ListView lv = list(c);
        assertEquals(3, lv.getAdapter().getCount());
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        click(c, R.id.topbar_tv_right1);
        assertTrue(c.isFinishing());
        assertEquals("设备维护", text(a, R.id.ask_tv_catalogName));
        // reopened, the choice stays marked; sure keeps it
        click(a, R.id.ask_bt_choosetype);
        c = next(a);
        click(c, R.id.topbar_tv_right1);
        assertTrue(c.isFinishing());
        assertEquals("设备维护", text(a, R.id.ask_tv_catalogName));
    }

    @Test
    public void pickHelpersAndSendThemWithTheQuestion() {
        login("zhangsan", "123456");
        ActivityController<AskQuestionActivity> qc = Robolectric.buildActivity(AskQuestionActivity.class).setup();
        settle();
        AskQuestionActivity a = qc.get();
        click(a, R.id.ask_bt_chooseuser);
        // The question screen is paused and stopped after the tap so it sits in the background, as
        // it would while the picker is on top.
        qc.pause().stop();
        AskUserActivity u = (AskUserActivity) next(a);
        // Page 2 holds the EXPERT helpers. Ticking two rows puts both on the ALREADY page.
        showPage(u, 2);
        ListView lv = list(page(u.getSupportFragmentManager(), "searchType", "EXPERT"));
        assertEquals(3, lv.getAdapter().getCount());
        ListAdapter ad = lv.getAdapter();
        ad.getView(0, null, lv).findViewById(R.id.ask_rl_user).performClick();
        ad.getView(1, null, lv).findViewById(R.id.ask_rl_user).performClick();
        click(u, R.id.ask_tv_already);
        ListView chosen = list(page(u.getSupportFragmentManager(), "searchType", "ALREADY"));
        assertEquals(2, chosen.getAdapter().getCount());
        // Unticking one chosen helper takes it out of the shared static map, leaving one.
        chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.iv_choice_select).performClick();
        assertEquals(1, AskQuestionActivity.mAlreadyMap.size());
        click(u, R.id.topbar_tv_right1);
        assertTrue(u.isFinishing());
        // Restarting and resuming the question screen makes it reread the map: the remaining
        // helper's name and a count of 1.
        qc.restart().resume();
        settle();
        assertEquals("赵师傅", text(a, R.id.ask_tv_who));
        assertEquals(a.getString(R.string.ask_choice_num, 1), text(a, R.id.ask_tv_who_num));
        type(a, R.id.include_edit_desc, "请专家看看这个焊缝");
        EventBus.getDefault().post(new AskCatalogMsgEvent(951, "焊接工艺"));
        type(a, R.id.ask_et_gold, "0");
        click(a, R.id.topbar_tv_right1);
        JsonObject saved = (JsonObject) server.list("questions").get(server.list("questions").size() - 1);
        assertEquals("请专家看看这个焊缝", saved.get("title").getAsString());
        // Submitting sends the chosen helpers' ids in toUserIds: here only the one still ticked.
        assertEquals("972", saved.get("toUserIds").getAsString());
    }

    /** Opens the helper picker from the question screen, as its button does. */
    private AskUserActivity picker(ActivityController<AskQuestionActivity> qc) {
        // Clicks the helper button, then pauses and stops the question controller before returning
        // the picker it started.
        click(qc.get(), R.id.ask_bt_chooseuser);
        qc.pause().stop();
        return (AskUserActivity) next(qc.get());
    }

    /** Opens the picker, unticks every chosen helper and leaves it by the given top-bar button. */
    private void untickAndLeave(ActivityController<AskQuestionActivity> qc, int button) {
        // Unticks the first chosen helper, leaves by the given top-bar button and brings the
        // question screen back so it rereads the choice.
        AskUserActivity u = picker(qc);
        click(u, R.id.ask_tv_already);
        ListView chosen = list(page(u.getSupportFragmentManager(), "searchType", "ALREADY"));
        chosen.getAdapter().getView(0, null, chosen).findViewById(R.id.iv_choice_select).performClick();
        click(u, button);
        qc.restart().resume();
        settle();
    }

    @Test
    public void leavingThePickerKeepsTheHelpersAndSubmittingNoneClearsThem() {
        login("zhangsan", "123456");
        ActivityController<AskQuestionActivity> qc = Robolectric.buildActivity(AskQuestionActivity.class).setup();
        settle();
        AskUserActivity u = picker(qc);
        showPage(u, 2);
        ListView lv = list(page(u.getSupportFragmentManager(), "searchType", "EXPERT"));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.ask_rl_user).performClick();
        click(u, R.id.topbar_tv_right1);
        qc.restart().resume();
        settle();
        assertEquals("王工", text(qc.get(), R.id.ask_tv_who));

        // Leaving by the back button drops the untick, so the earlier helper stays.
        untickAndLeave(qc, R.id.topbar_tv_left);
        assertEquals("王工", text(qc.get(), R.id.ask_tv_who));

        // Leaving by "sure" with nothing ticked clears the name and sets the count to 0.
        untickAndLeave(qc, R.id.topbar_tv_right1);
        assertEquals("", text(qc.get(), R.id.ask_tv_who));
        assertEquals(qc.get().getString(R.string.ask_choice_num, 0), text(qc.get(), R.id.ask_tv_who_num));
    }

    @Test
    public void answerAQuestion() {
        login("lisi", "654321");
        // lisi did not ask question 902, so the bottom answer bar shows. The answer screen refuses
        // empty text, and a saved answer is added as the last row.
        AskInfoActivity a = open(902);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ask_ll_bottom).getVisibility());
        int before = rowCount(list(a));
        click(a, R.id.ask_bt_answer);
        Activity w = next(a);
        click(w, R.id.topbar_tv_right1);
        assertEquals(w.getString(R.string.hint_include_null), toast());
        type(w, R.id.include_edit_desc, "可以换用药芯焊丝试试。");
        click(w, R.id.topbar_tv_right1);
        assertTrue(w.isFinishing());
        assertEquals(before + 1, rowCount(list(a)));
        assertEquals("可以换用药芯焊丝试试。", text(row(a, before), R.id.ask_tv_context));
    }

    @Test
    public void authorAddsOneFollowUp() {
        login("zhangsan", "123456");
        // The author gets no answer bar. A follow-up is saved as addText and shown in the header,
        // and its add button is then hidden, which allows only one follow-up.
        AskInfoActivity a = open(902);
        assertEquals(View.GONE, a.findViewById(R.id.ask_ll_bottom).getVisibility());
        tap(header(a).findViewById(R.id.ask_bt_addquestion));
        Activity w = next(a);
        click(w, R.id.topbar_tv_right1);
        assertEquals(w.getString(R.string.hint_include_null), toast());
        type(w, R.id.include_edit_desc, "用的是实心焊丝");
        click(w, R.id.topbar_tv_right1);
        assertEquals("用的是实心焊丝", q(902).get("addText").getAsString());
        assertTrue(text(header(a), R.id.ask_tv_addtext).contains("用的是实心焊丝"));
        assertEquals(View.GONE, header(a).findViewById(R.id.ask_rl_addquestion).getVisibility());
    }

    @Test
    public void authorAcceptsBestAnswer() {
        login("zhangsan", "123456");
        // credits(2) is the answerer's balance. Setting row 0 as best marks the question SOLVED
        // with bestAnswerId 933 and adds 15 to that balance.
        int before = credits(2);
        AskInfoActivity a = open(915);
        tap(row(a, 0).findViewById(R.id.ask_bt_setbest));
        assertEquals("SOLVED", q(915).get("knowStatus").getAsString());
        assertEquals(933, q(915).get("bestAnswerId").getAsInt());
        assertEquals(before + 15, credits(2));
        assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.ask_iv_best).getVisibility());
        // Once a best answer is chosen, the other rows lose their set-best button.
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.ask_bt_setbest).getVisibility());
    }

    @Test
    public void deleteOwnAnswer() {
        login("zhangsan", "123456");
        AskInfoActivity a = open(905);
        assertEquals(1, rowCount(list(a)));
        // Deleting needs the confirm popup. The answer record is kept with isDelete set to 1, and
        // the row leaves the list.
        tap(row(a, 0).findViewById(R.id.ask_iv_del));
        clickPopup(R.id.tv_sure_dialog);
        assertEquals(1, server.find("answers", "knowAnswerId", 928).get("isDelete").getAsInt());
        assertEquals("回答已删除", toast());
        assertEquals(0, rowCount(list(a)));
    }

    @Test
    public void deleteOwnQuestion() {
        login("zhangsan", "123456");
        AskInfoActivity a = open(903);
        // Deleting your own question from the header sets isDelete to 1, shows a toast and closes
        // the detail screen.
        tap(header(a).findViewById(R.id.ask_iv_del));
        clickPopup(R.id.tv_sure_dialog);
        assertEquals(1, q(903).get("isDelete").getAsInt());
        assertEquals("问题已删除", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void zanAnAnswerToggles() {
        login("lisi", "654321");
        AskInfoActivity a = open(901);
        // The first tap adds a zan and the count goes to 1. After a refresh, the zan list shows
        // the user's name, and a second tap cancels it back to 0.
        tap(row(a, 0).findViewById(R.id.ask_ll_zan));
        assertEquals("1", text(row(a, 0), R.id.ask_tv_zannum));
        assertEquals(a.getString(R.string.hint_zan_already), toast());
        a.onRefresh();
        settle();
        assertEquals("李四", text(row(a, 0), R.id.ask_tv_zanlist));
        tap(row(a, 0).findViewById(R.id.ask_ll_zan));
        assertEquals("0", text(row(a, 0), R.id.ask_tv_zannum));
        assertEquals(a.getString(R.string.hint_zan_cancel), toast());
    }

    @Test
    public void collectAndShareToggle() {
        login("zhangsan", "123456");
        AskInfoActivity a = open(906);
        // The right2 button adds and removes the collect record for question 906, one tap each.
        click(a, R.id.topbar_tv_right2);
        assertNotNull(record("collects", "Q", 906));
        click(a, R.id.topbar_tv_right2);
        assertNull(record("collects", "Q", 906));
        // Sharing asks for confirmation in a popup. The second tap on right1 removes the share
        // record with no popup.
        click(a, R.id.topbar_tv_right1);
        clickPopup(R.id.tv_sure_dialog);
        assertNotNull(record("shares", "Q", 906));
        click(a, R.id.topbar_tv_right1);
        assertNull(record("shares", "Q", 906));
    }

    @Test
    public void othersSeeNoAuthorActions() {
        // Someone who is not the author sees no delete, follow-up, set-best or answer-delete
        // controls.
        login("lisi", "654321");
        AskInfoActivity a = open(915);
        assertEquals(View.GONE, header(a).findViewById(R.id.ask_iv_del).getVisibility());
        assertEquals(View.GONE, header(a).findViewById(R.id.ask_rl_addquestion).getVisibility());
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.ask_bt_setbest).getVisibility());
        assertEquals(View.GONE, row(a, 1).findViewById(R.id.ask_iv_del).getVisibility());
    }
}
