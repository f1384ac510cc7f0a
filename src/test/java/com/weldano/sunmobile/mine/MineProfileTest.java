/*
 * Covers the Mine area against the test server: the Mine tab, own and other profiles, head image
 * upload, and nickname and sign edits. It also covers settings (cache, update check, feedback,
 * logout), password change, about, integral ranking, histories, praisers and the group-name
 * editor. There is no @Before, so each test signs in as needed. Each test checks three places:
 * toasts and view text, the server's JSON rows, and AppConstants.loginUserEntity, which holds the
 * signed-in user. zhangsan is user 1 and lisi is user 2.
 */
package com.weldano.sunmobile.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.main.LoginActivity;
import com.weldano.sunmobile.main.MainMenuActivity;
import com.weldano.sunmobile.study.StudyInfoActivity;
import com.weldano.sunmobile.train.TrainClassDetailActivity;
import com.weldano.sunmobile.train.TrainClassIntroActivity;
import com.weldano.sunmobile.update.DownloadActivity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.util.AppUtil;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine: profile, password, settings, integral, histories, about, praisers, public edit. */
public class MineProfileTest extends AppTestBase {

    /**
     * Looks up a user row by userId. Tests read it after an action to see what the screen wrote.
     */
    private static JsonObject user(int id) {
        return server.find("users", "userId", id);
    }

    // ---- tests ----

    @Test
    public void mineTabShowsLoginUserAndOpensScreens() {
        login("zhangsan", "123456");
        MainMenuActivity main = start(MainMenuActivity.class, new Intent());
        click(main, R.id.rb_menu_mine);
        // The header joins nickname and sex with a space, and user 1's sex shows as 男.
        assertEquals(user(1).get("nickName").getAsString() + " 男", text(main, R.id.mine_nickname_sex_tv));
        assertEquals(user(1).get("sign").getAsString(), text(main, R.id.mine_autograph_tv));
        // The track entry only shows the stop hint and starts nothing.
        click(main, R.id.mine_track_ll);
        assertEquals(str(R.string.hint_stop), toast());
        click(main, R.id.mine_set_ll);
        assertEquals(MineSettingActivity.class.getSimpleName(), screen(started()));
        click(main, R.id.mine_head_img_civ);
        assertEquals(MineInfoActivity.class.getSimpleName(), screen(started()));
    }

    @Test
    public void ownProfileShowsServerDetail() {
        login("zhangsan", "123456");
        // ACTIVITY_ID 1 is the signed-in user's own id, so the own-profile screen is used.
        Activity a = start(MineInfoActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 1));
        assertEquals(user(1).get("nickName").getAsString(), text(a, R.id.mine_info_nickname_tv));
        assertEquals("zhangsan", text(a, R.id.mine_info_account_tv));
        assertEquals("张三", text(a, R.id.mine_info_name_tv));
        assertEquals("技术部", text(a, R.id.mine_info_department_tv));
        assertEquals("焊接工程师", text(a, R.id.mine_info_job_tv));
        // Loading the profile also stores the praise total, 3, on loginUserEntity.
        assertEquals(3, AppConstants.loginUserEntity.getZanTotal());
    }

    @Test
    public void headImageIsUploadedAndKept() throws Exception {
        login("zhangsan", "123456");
        Activity a = start(MineInfoActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 1));
        // The head row opens a popup, and its album entry starts a picker for a result.
        click(a, R.id.mine_info_head_ll);
        clickPopup(R.id.tv_album_popup);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // A real 40 x 30 PNG is written to the cache dir so the upload path gets an image it can
        // decode.
        File png = new File(context().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning RESULT_OK with the file URI stands in for the picker. settle() lets the upload
        // and the profile update finish.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        settle();
        String img = user(1).get("userImg").getAsString();
        // The stored image must start with the server's upload prefix, and loginUserEntity must
        // hold the same value.
        assertTrue(img.startsWith(server.uploaded("")));
        assertEquals(img, AppConstants.loginUserEntity.getUserImg());
    }

    @Test
    public void nicknameAndSignAreEditedOnTheServer() {
        login("lisi", "654321");
        Activity info = start(MineInfoActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 2));
        click(info, R.id.mine_info_nickname_ll);
        Activity edit = next(info);
        // The nickname row opens the shared editor, prefilled with the current nickname.
        assertEquals(user(2).get("nickName").getAsString(), text(edit, R.id.et_input_public));
        // A text of only spaces counts as empty, so the editor refuses it with hint_include_null.
        type(edit, R.id.et_input_public, "  ");
        click(edit, R.id.topbar_tv_right1);
        assertEquals(str(R.string.hint_include_null), toast());
        type(edit, R.id.et_input_public, "李小四");
        click(edit, R.id.topbar_tv_right1);
        // Once the editor's result is passed back, the server row, the profile label and the login
        // entity must all hold the new nickname.
        returnResult(edit, info);
        assertEquals("李小四", user(2).get("nickName").getAsString());
        assertEquals("李小四", text(info, R.id.mine_info_nickname_tv));
        assertEquals("李小四", AppConstants.loginUserEntity.getNickName());
        // The sign uses the same editor and the same result round trip.
        click(info, R.id.mine_info_autograph_ll);
        edit = next(info);
        type(edit, R.id.et_input_public, "学无止境");
        click(edit, R.id.topbar_tv_right1);
        returnResult(edit, info);
        assertEquals("学无止境", user(2).get("sign").getAsString());
        assertEquals("学无止境", text(info, R.id.mine_info_autograph_tv));
    }

    @Test
    public void otherProfileFollowsAndPraises() {
        login("zhangsan", "123456");
        // 8104 is another user's id, so MineOtherInfoActivity shows the follow and praise
        // controls.
        Activity a = start(MineOtherInfoActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 8104));
        assertEquals("强子 男", text(a, R.id.mine_nickname_sex_tv));
        assertEquals("生产部", text(a, R.id.mine_info_department_tv));
        assertEquals(str(R.string.mine_no_attention), text(a, R.id.mine_info_btn));
        // The share row is hidden while not followed and becomes visible after following.
        // Unfollowing restores the label.
        assertEquals(View.GONE, a.findViewById(R.id.mine_info_share_ll).getVisibility());
        click(a, R.id.mine_info_btn);
        assertEquals(str(R.string.mine_already_attention), text(a, R.id.mine_info_btn));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mine_info_share_ll).getVisibility());
        click(a, R.id.mine_info_btn);
        assertEquals(str(R.string.mine_no_attention), text(a, R.id.mine_info_btn));
        // Praise is a toggle: 0 -> 1 with the praised toast, then back to 0 with the cancel toast.
        assertEquals("0", text(a, R.id.tv_praise_user));
        click(a, R.id.tv_praise_user);
        assertEquals("1", text(a, R.id.tv_praise_user));
        assertEquals(str(R.string.hint_zan_already), toast());
        click(a, R.id.tv_praise_user);
        assertEquals("0", text(a, R.id.tv_praise_user));
        assertEquals(str(R.string.hint_zan_cancel), toast());
    }

    @Test
    public void settingsClearCacheUpdateAndFeedback() throws Exception {
        login("zhangsan", "123456");
        MineSettingActivity a = start(MineSettingActivity.class, new Intent());
        assertEquals("zhangsan", text(a, R.id.tv_user_account));
        // An empty file in the cache dir must be deleted by clear cache, and the size label then
        // reads 0B.
        File junk = new File(context().getCacheDir(), "junk.bin");
        new FileOutputStream(junk).close();
        click(a, R.id.ll_clear_cache);
        assertEquals(str(R.string.mine_clear_cache_success), toast());
        assertFalse(junk.exists());
        assertEquals("0B", text(a, R.id.tv_cache_size));
        // With only the seeded version rows, the check finds no newer package.
        click(a, R.id.ll_check_update);
        assertEquals(str(R.string.alert_apk_no), toast());
        JsonObject newer = server.list("apkVersions").get(0).getAsJsonObject().deepCopy();
        newer.addProperty("code", "9.0.0.0_9");
        server.list("apkVersions").add(newer);
        click(a, R.id.ll_check_update);
        Intent update = started();
        assertEquals(DownloadActivity.class.getName(), update.getComponent().getClassName());
        // Feedback reuses the shared editor. Saving finishes it, shows the thanks toast and
        // appends the text as the last feedbacks row.
        click(a, R.id.ll_feedback_with);
        Activity edit = next(a);
        type(edit, R.id.et_input_public, "希望增加夜间模式");
        click(edit, R.id.topbar_tv_right1);
        assertTrue(edit.isFinishing());
        assertEquals("感谢您的反馈", toast());
        JsonObject last = server.list("feedbacks").get(server.list("feedbacks").size() - 1).getAsJsonObject();
        assertEquals("希望增加夜间模式", last.get("content").getAsString());
    }

    @Test
    public void logOutDropsTheToken() {
        login("zhangsan", "123456");
        // The token is read before logout so the test can check afterwards that it was dropped.
        String token = com.weldano.sunmobile.core.utils.CoreConstants.TOKEN;
        Activity a = start(MineSettingActivity.class, new Intent());
        click(a, R.id.tv_cancel_login);
        // The token key must be gone from the server's tokens object. The login screen is started
        // while this screen finishes.
        assertFalse(server.db.getAsJsonObject("tokens").has(token));
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void passwordRulesAndChange() {
        login("lisi", "654321");
        Activity a = start(ModifiedPasswordActivity.class, new Intent());
        // Tapping the eye icon makes the original-password field show its text.
        click(a, R.id.iv_input_original);
        assertTrue(((EditText) a.findViewById(R.id.et_input_original)).getTransformationMethod() instanceof HideReturnsTransformationMethod);
        // Each case is original, new, repeat, and the name of the expected string resource, in
        // check order. The cases are: empty original, empty new, a six-character new password
        // refused for length, a mismatched repeat, and a wrong original. null stands for the
        // server's own wrong-password message.
        String[][] cases = {{"", "", "", "hint_input_password_null"}, {"654321", "", "", "hint_input_new_password_null"},
                {"654321", "abc123", "abc123", "hint_input_new_password_length"},
                {"654321", "abcd1234", "abcd1235", "hint_input_sure_password"}, {"111111", "abcd1234", "abcd1234", null}};
        for (String[] c : cases) {
            type(a, R.id.et_input_original, c[0]);
            type(a, R.id.et_input_new, c[1]);
            type(a, R.id.et_input_again_new, c[2]);
            click(a, R.id.tv_modified_ok);
            // Resources are looked up by name at run time, so the cases can hold names instead of
            // ids.
            assertEquals(c[3] == null ? "原密码错误" : str(context().getResources().getIdentifier(c[3], "string", context().getPackageName())), toast());
            // Every refused case must leave the stored password at 654321.
            assertEquals("654321", user(2).get("password").getAsString());
        }
        // Only the original is retyped, so the new password and the repeat keep abcd1234 from the
        // last case.
        type(a, R.id.et_input_original, "654321");
        click(a, R.id.tv_modified_ok);
        assertEquals("abcd1234", user(2).get("password").getAsString());
        assertEquals(str(R.string.hint_modified_password_success), toast());
        // A successful change sends the user to login, and the new password must then work there.
        assertEquals(LoginActivity.class.getSimpleName(), screen(started()));
        assertNotNull(login("lisi", "abcd1234"));
    }

    @Test
    public void aboutShowsVersionAndYear() {
        Activity a = start(MineWithAppActivity.class, new Intent());
        assertTrue(text(a, R.id.tv_version).contains(AppUtil.getVersionName(a)));
        // The year is computed at run time, so the check keeps passing as the calendar year
        // changes.
        assertTrue(text(a, R.id.tv_mine_app_copyright).contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
    }

    @Test
    public void integralRankingFromCredits() {
        login("lisi", "654321");
        Activity a = start(MineIntegralActivity.class, new Intent());
        // Credits are read from the server, so the sum label and lisi's ranking row follow the
        // seed. lisi ranks 2, behind 张三 in row 0.
        int credits = server.find("users", "userId", 2).get("credits").getAsInt();
        assertEquals(String.valueOf(credits), text(a, R.id.tv_sum_integral));
        assertEquals("2", text(a, R.id.tv_rank_integral));
        ListView lv = list(a);
        assertEquals(2, rowCount(lv));
        assertEquals("张三", rowText(lv, 0, R.id.tv_rank_name));
        assertEquals(String.valueOf(credits), rowText(lv, 1, R.id.tv_rank_integral));
    }

    /** The distinct values of field in the user's rows of a list. */
    private static java.util.List<Integer> ids(String list, int userId, String field) {
        // Keeps first-seen order and skips repeats with contains, so a user with two records for
        // one course counts it once.
        java.util.List<Integer> out = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement e : server.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == userId && !out.contains(o.get(field).getAsInt())) {
                out.add(o.get(field).getAsInt());
            }
        }
        return out;
    }

    @Test
    public void historiesListTheCallersRecords() {
        login("zhangsan", "123456");
        Activity study = start(MineStudyHistoryActivity.class, new Intent());
        assertEquals(str(R.string.mine_study_title), text(study, R.id.topbar_tv_title));
        // Row counts are compared with distinct ids, so each history screen must show one row per
        // course or module, not one per record.
        assertEquals(ids("courseAttendances", 1, "courseId").size(), rowCount(list(study)));
        tapRow(list(study), 0);
        assertEquals(StudyInfoActivity.class.getSimpleName(), screen(started()));
        Activity test = start(MineTestHistoryActivity.class, new Intent());
        assertEquals(ids("examEnrolls", 1, "moduleId").size(), rowCount(list(test)));
        tapRow(list(test), 0);
        // The first test-history row must pass the first distinct module id, in server order, as
        // its "moduleId" extra.
        assertEquals((int) ids("examEnrolls", 1, "moduleId").get(0), shadowOf(test).getNextStartedActivity().getIntExtra("moduleId", 0));
        Activity train = start(MineTrainHistoryActivity.class, new Intent());
        ListView lv = list(train);
        assertEquals(ids("trainEnrollments", 1, "courseId").size(), rowCount(lv));
        // Each train row opens the class detail when its enroll status is ENROLLED and the intro
        // screen otherwise.
        for (int p = 0; p < rowCount(lv); p++) {
            String status = ((com.weldano.sunmobile.model.app.train.CourseListEntity) lv.getAdapter().getItem(p)).getEnrollStatus();
            tapRow(lv, p);
            assertEquals(("ENROLLED".equals(status) ? TrainClassDetailActivity.class : TrainClassIntroActivity.class).getSimpleName(), screen(started()));
        }
    }

    @Test
    public void praisersListAndFollowToggle() {
        login("zhangsan", "123456");
        Activity a = start(MineZanUserListActivity.class, new Intent());
        ListView lv = list(a);
        assertEquals(3, rowCount(lv));
        assertEquals("刘洁", rowText(lv, 2, R.id.tv_name_mine));
        assertEquals(str(R.string.mine_no_attention), rowText(lv, 2, R.id.tv_attention_mine));
        // The button is reached through a new row built by getView. settle() lets the follow call
        // and the list refresh finish before the label is read.
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_attention_mine).performClick();
        settle();
        // Following changes only that row's label to the friend label; all three praisers stay
        // listed.
        assertEquals(3, rowCount(lv));
        assertEquals(str(R.string.mine_friend), rowText(lv, 2, R.id.tv_attention_mine));
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.tv_attention_mine).performClick();
        settle();
        assertEquals(str(R.string.mine_no_attention), rowText(lv, 2, R.id.tv_attention_mine));
    }

    @Test
    public void groupEditWithoutNetReturnsTheText() {
        // Built through IntentJumpUtil with the last flag false. Saving then finishes the editor
        // with EDIT_GROUP_NAME_CODE and the typed text under ACTIVITY_CONTENT, and no server row
        // is checked.
        Intent intent = com.weldano.sunmobile.utils.IntentJumpUtil.getJumpEditIntent(context(), PublicEditActivity.EDIT_GROUP_NAME_CODE,
                com.weldano.sunmobile.utils.IntentJumpUtil.getJumpParam(0, 10, "圈名", "旧名", ""), false);
        Activity a = start(PublicEditActivity.class, intent);
        type(a, R.id.et_input_public, "新圈名");
        click(a, R.id.topbar_tv_right1);
        assertTrue(a.isFinishing());
        assertEquals(PublicEditActivity.EDIT_GROUP_NAME_CODE, shadowOf(a).getResultCode());
        assertEquals("新圈名", shadowOf(a).getResultIntent().getStringExtra(AppConstants.ACTIVITY_CONTENT));
    }
}
