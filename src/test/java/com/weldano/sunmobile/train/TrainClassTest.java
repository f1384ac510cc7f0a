/*
 * Exercises the training-class screens against the test server's fixture tables: the list, likes,
 * search, enrolment on the intro screen, the detail's resource and schedule pages, the survey,
 * paging and refusals. Each behaviour is checked on screen through row and view text, and often
 * again in the server's stored records (trainEnrollments, courseAttendances, examHistories).
 * Robolectric only records the activities a screen starts. When the next screen matters, a test
 * takes the recorded intent and starts that screen itself. settle() follows each action whose
 * outcome is read afterwards.
 */
package com.weldano.sunmobile.train;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.core.train.TrainActionImpl;
import com.weldano.sunmobile.examine.ExamineTestAnswerActivity;
import com.weldano.sunmobile.main.SearchModuleActivity;
import com.weldano.sunmobile.study.StudyResPDFActivity;
import com.weldano.sunmobile.utils.AppConstants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Training classes: list, like, search, intro and enrolment, class detail, resources, survey. */
public class TrainClassTest extends AppTestBase {

    // ---- helpers ----

    private static int badge(ListView lv, int position) {
        // Returns the resource id the row's state icon was created from, via Robolectric's shadow
        // drawable, so tests can compare it with R.drawable ids.
        ImageView iv = (ImageView) row(lv, position).findViewById(R.id.iv_state_train);
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    private static int position(ListView lv, String name) {
        // Searches by the name text of each row, so no test depends on fixture order. A missing
        // name fails the test at once instead of returning -1.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (name.equals(rowText(lv, i, R.id.tv_name_train))) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static RecyclerView pageList(TrainClassDetailActivity a, int page) {
        // The page is shown first. getChildAt(page) then assumes that the pager's child views are
        // in page order.
        showPage(a, page);
        return (RecyclerView) ((ViewPager) a.findViewById(R.id.vp_context)).getChildAt(page).findViewById(R.id.recyclerview);
    }

    private TrainClassDetailActivity detail(int courseId) {
        // The class id reaches the detail screen under AppConstants.ACTIVITY_ID.
        return start(TrainClassDetailActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, courseId));
    }

    private static void tapItem(RecyclerView rv, int position) {
        // The tap goes to the row's study_rl view, not to the row itself.
        tap(row(rv, position).findViewById(R.id.study_rl));
    }

    private static JsonObject enrolment(int userId, int courseId) {
        // Scans every enrolment record for this user and course pair and returns null when there
        // is none, so a caller that chains .get would fail.
        for (JsonElement e : server.list("trainEnrollments")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == userId && o.get("courseId").getAsInt() == courseId) {
                return o;
            }
        }
        return null;
    }

    // ---- tests ----

    @Test
    public void browseListShowsClassesWithDateAddressLikesAndBadges() {
        login("zhangsan", "123456");
        TrainClassListActivity a = start(TrainClassListActivity.class, new Intent());
        ListView lv = list(a);
        // All five fixture classes fit on the first page of ten.
        assertEquals(5, lv.getAdapter().getCount());
        int p = position(lv, "班组长安全管理培训班");
        assertEquals("2026-11-02", rowText(lv, p, R.id.tv_date_train));
        assertEquals("上海培训中心", rowText(lv, p, R.id.tv_address_train));
        assertEquals("5", rowText(lv, p, R.id.tv_praise_train));
        // Each enrolment state has its own badge drawable; the four classes below cover the pass,
        // reply, refused and fall states.
        assertEquals(R.drawable.train_enroll_pass, badge(lv, p));
        assertEquals(R.drawable.train_enroll_reply, badge(lv, position(lv, "特种作业复审培训班")));
        assertEquals(R.drawable.train_enroll_refused, badge(lv, position(lv, "消防设施操作员培训班")));
        assertEquals(R.drawable.train_enroll_fall, badge(lv, position(lv, "安全总监研修班")));
    }

    @Test
    public void likeFlipsCountAndIconAndIsKeptByTheServer() {
        login("zhangsan", "123456");
        TrainClassListActivity a = start(TrainClassListActivity.class, new Intent());
        ListView lv = list(a);
        int p = position(lv, "新员工入职培训班");
        // Tapping the like area raises the count from 2 to 3 and selects the icon.
        row(lv, p).findViewById(R.id.ll_praise_train).performClick();
        settle();
        assertEquals("3", rowText(lv, p, R.id.tv_praise_train));
        assertTrue(row(lv, p).findViewById(R.id.iv_praise_train).isSelected());
        // A refresh reloads from the server, so a count still at 3 shows the like was stored and
        // not only drawn.
        a.onRefresh();
        settle();
        assertEquals("3", rowText(lv, p, R.id.tv_praise_train));
        // A second tap undoes the like: the count drops from 3 to 2 and the icon is no longer
        // selected.
        row(lv, p).findViewById(R.id.ll_praise_train).performClick();
        settle();
        assertEquals("2", rowText(lv, p, R.id.tv_praise_train));
        assertFalse(row(lv, p).findViewById(R.id.iv_praise_train).isSelected());
    }

    @Test
    public void searchShowsMatchingClassesAndRefreshesOnANewQuery() {
        login("zhangsan", "123456");
        // The search screen is shared between modules; the type extra selects training classes.
        SearchModuleActivity a = start(SearchModuleActivity.class, new Intent().putExtra(AppConstants.INTENT_SEARCH_TYPE, AppConstants.INTENT_SEARCH_TRAIN));
        type(a, R.id.search_et, "安全");
        click(a, R.id.topbar_tv_search);
        ListView lv = list(a);
        assertEquals(2, lv.getAdapter().getCount());
        type(a, R.id.search_et, "入职");
        click(a, R.id.topbar_tv_search);
        // The same ListView stays in use, and after the second query its adapter holds only the
        // new match, not the earlier results.
        assertEquals(1, lv.getAdapter().getCount());
        lv.performItemClick(row(lv, 0), 0, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(TrainClassIntroActivity.class.getName(), next.getComponent().getClassName());
        // The single match is class 7102, and its id reaches the intro screen under
        // AppConstants.ACTIVITY_ID.
        assertEquals(7102, next.getIntExtra(AppConstants.ACTIVITY_ID, -1));
    }

    @Test
    public void enrolFromTheListOpensTheDetailAndUpdatesTheBadge() {
        login("zhangsan", "123456");
        TrainClassListActivity list = start(TrainClassListActivity.class, new Intent());
        ListView lv = list(list);
        int p = position(lv, "新员工入职培训班");
        lv.performItemClick(row(lv, p), p, 0);
        // The list starts the intro for a result, so the request is kept in order to start the
        // intro by hand and later return its result to the list.
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        TrainClassIntroActivity intro = start(TrainClassIntroActivity.class, request.intent);
        assertEquals("北京市海淀区学院路15号", text(intro, R.id.tv_detail_address_train));
        assertEquals("2026-12-01 至 2027-05-31", text(intro, R.id.iv_date_train));
        assertEquals("立即报名", text(intro, R.id.tv_enroll_train));

        // Enrolling in 7102 stores an ENROLLED record for user 1 at once, unlike class 7103 in the
        // approval test below.
        click(intro, R.id.tv_enroll_train);
        assertEquals("报名成功", toast());
        assertEquals("已报名", text(intro, R.id.tv_enroll_train));
        assertEquals("ENROLLED", enrolment(1, 7102).get("enrollStatus").getAsString());
        // A direct enrolment also opens the class detail for the same id.
        Intent opened = shadowOf(intro).getNextStartedActivity();
        assertEquals(TrainClassDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7102, opened.getIntExtra(AppConstants.ACTIVITY_ID, -1));

        // The intro sets RESULT_STATE_CODE, and once that result reaches the list, the row's badge
        // turns to the pass icon without a refresh.
        assertEquals(TrainClassListActivity.RESULT_STATE_CODE, shadowOf(intro).getResultCode());
        shadowOf(list).receiveResult(request.intent, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        assertEquals(R.drawable.train_enroll_pass, badge(lv, p));
    }

    @Test
    public void enrolledClassDetailShowsResourcesSurveyAndSchedule() {
        login("zhangsan", "123456");
        TrainClassDetailActivity a = detail(7101);
        assertEquals("班组长安全管理培训班", text(a, R.id.tv_name_train));
        assertEquals("2026-11-02 至 2027-06-30", text(a, R.id.tv_date_train));
        RecyclerView res = pageList(a, 0);
        // The resources page has four items; the last is the test that acts as the survey in a
        // later test.
        assertEquals(4, res.getAdapter().getItemCount());
        assertEquals("班组安全管理视频", text(row(res, 0), R.id.study_tv_title));
        assertEquals("培训课后测试", text(row(res, 3), R.id.study_tv_title));

        RecyclerView schedule = pageList(a, 1);
        // The schedule page has three sessions, and the signed-in mark is shown per session: only
        // the first has it.
        assertEquals(3, schedule.getAdapter().getItemCount());
        View first = row(schedule, 0);
        assertEquals("主题：班组安全职责", text(first, R.id.tv_theme_schedule));
        assertEquals("讲师：王老师", text(first, R.id.tv_teacher_schedule));
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_sign_schedule).getVisibility());
        assertEquals(View.GONE, row(schedule, 1).findViewById(R.id.iv_sign_schedule).getVisibility());
    }

    @Test
    public void openingAResourceRecordsTheVisitAndItsStudyTime() throws Exception {
        login("zhangsan", "123456");
        // A controller is used instead of start() so the test can pause and resume the same
        // instance.
        ActivityController<TrainClassDetailActivity> c = Robolectric.buildActivity(TrainClassDetailActivity.class,
                new Intent(context(), TrainClassDetailActivity.class).putExtra(AppConstants.ACTIVITY_ID, 7101)).setup();
        settle();
        TrainClassDetailActivity a = c.get();
        // Item 1 is a PDF; opening it passes the server URL joined with the resource path.
        tapItem(pageList(a, 0), 1);
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(StudyResPDFActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(serverUrl + "resources/train_doc.pdf", opened.getStringExtra("url"));
        // Opening the resource has already stored a visit for resource 7302 under the class's
        // attendance record.
        JsonObject att = server.find("courseAttendances", "courseId", 7101);
        JsonObject visit = att.getAsJsonArray("visits").get(0).getAsJsonObject();
        assertEquals(7302, visit.get("resId").getAsInt());

        // Sleeps just over a second so the time counted in whole seconds is at least 1 when the
        // screen comes back.
        Thread.sleep(1100);
        // Pausing and then resuming acts as the return from the resource, and that return reports
        // the time spent.
        c.pause().resume();
        settle();
        assertTrue(visit.get("seconds").getAsLong() >= 1);
        // a later return to the screen reports no more time
        String end = visit.get("endTimestamp").getAsString();
        c.pause().resume();
        settle();
        assertEquals(end, visit.get("endTimestamp").getAsString());
    }

    @Test
    public void surveyStartsATestThenShowsTheAnswersOnceTaken() {
        login("zhangsan", "123456");
        TrainClassDetailActivity a = detail(7101);
        // Item 3 is the survey; while it has not been taken, tapping it starts a test flagged as
        // training, with the exam content attached.
        tapItem(pageList(a, 0), 3);
        Intent test = shadowOf(a).getNextStartedActivity();
        assertEquals(ExamineTestAnswerActivity.class.getName(), test.getComponent().getClassName());
        assertTrue(test.getBooleanExtra("isTest", false));
        assertTrue(test.getBooleanExtra("isTrain", false));
        assertNotNull(test.getSerializableExtra(AppConstants.ACTIVITY_CONTENT));

        // the sheet is handed in and the answer screen closes; the next tap shows its answers
        ActivityController<ExamineTestAnswerActivity> answer = Robolectric.buildActivity(ExamineTestAnswerActivity.class, test).setup();
        settle();
        // Picks the first option of question one, moves to question two, picks its first option
        // and confirms the hand-in in the dialog.
        choose(answer.get(), 0);
        click(answer.get(), R.id.btn_examine_next);
        choose(answer.get(), 0);
        submit(answer.get(), R.id.tv_sure_dialog);
        // Destroying the controller ends the answer screen as its closing would.
        answer.destroy();
        settle();
        JsonObject sheet = null;
        // The last history for module 10520 counts as the sheet; if there is none, sheet stays
        // null and the next assertion fails with a NullPointerException.
        for (JsonElement e : server.list("examHistories")) {
            if (e.getAsJsonObject().get("moduleId").getAsInt() == 10520) {
                sheet = e.getAsJsonObject();
            }
        }
        assertEquals(1, sheet.get("isSubmit").getAsInt());
        // Once a sheet is submitted, the same item opens that sheet's answers in survey mode
        // instead of a new test.
        tapItem(pageList(a, 0), 3);
        Intent answers = shadowOf(a).getNextStartedActivity();
        assertEquals(sheet.get("actTestHistoryId").getAsInt(), answers.getIntExtra("actTestHistoryId", 0));
        assertTrue(answers.getBooleanExtra("isSurvey", false));
        assertFalse(answers.getBooleanExtra("isTest", true));
        // each option with the share of the submitted sheets that chose it
        Activity view = start(ExamineTestAnswerActivity.class, answers);
        // With a single submitted sheet, the chosen option shows 100% and the others 0%.
        assertTrue(texts(questions(view, 0)).contains("A. 油类及电气火灾\n100%\nB. 金属火灾\n0%\nC. 以上都不对\n0%"));
        assertTrue(texts(questions(view, 1)).contains("正确\n100%\n错误\n0%"));
    }

    // ---- rules ----

    @Test
    public void listPagesByTenAndAnEmptyPageChangesNothing() {
        // Adds seven copies of class 7102 with ids 7900 to 7906, making 5 + 7 = 12 classes. Page
        // one shows 10, load more adds 2, and a further load more gets an empty page and leaves
        // 12.
        for (int i = 0; i < 7; i++) {
            JsonObject c = server.find("trainClasses", "courseId", 7102).deepCopy();
            c.addProperty("courseId", 7900 + i);
            c.addProperty("courseName", "加开培训班" + i);
            server.list("trainClasses").add(c);
        }
        login("zhangsan", "123456");
        TrainClassListActivity a = start(TrainClassListActivity.class, new Intent());
        ListView lv = list(a);
        assertEquals(10, lv.getAdapter().getCount());
        a.onLoadMore();
        settle();
        assertEquals(12, lv.getAdapter().getCount());
        a.onLoadMore();
        settle();
        assertEquals(12, lv.getAdapter().getCount());
        // A refresh replaces the rows with page one, so the count goes back to 10.
        a.onRefresh();
        settle();
        assertEquals(10, lv.getAdapter().getCount());
    }

    @Test
    public void introButtonFollowsTheEnrolmentState() {
        login("zhangsan", "123456");
        TrainClassIntroActivity a = start(TrainClassIntroActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 7103));
        assertEquals("审批中", text(a, R.id.tv_enroll_train));
        // While approval is pending, the button shows that state and cannot be clicked.
        assertFalse(a.findViewById(R.id.tv_enroll_train).isClickable());
        a = start(TrainClassIntroActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 7104));
        assertEquals("报名被拒绝", text(a, R.id.tv_enroll_train));
        // full: the only place is taken
        a = start(TrainClassIntroActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 7105));
        assertEquals(View.GONE, a.findViewById(R.id.tv_enroll_train).getVisibility());
        // enrolled: the button opens the detail
        a = start(TrainClassIntroActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 7101));
        assertEquals("已报名", text(a, R.id.tv_enroll_train));
        click(a, R.id.tv_enroll_train);
        assertEquals(TrainClassDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void enrolInAClassNeedingApprovalWaitsAndOpensNothing() {
        login("lisi", "654321");
        // This user has no enrolment for 7103 before the tap; enrolling creates one as APPROVING,
        // and the toast still reports success.
        TrainClassIntroActivity a = start(TrainClassIntroActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 7103));
        click(a, R.id.tv_enroll_train);
        assertEquals("报名成功", toast());
        assertEquals("审批中", text(a, R.id.tv_enroll_train));
        assertEquals("APPROVING", enrolment(2, 7103).get("enrollStatus").getAsString());
        // No detail screen is opened while approval is pending.
        assertNull(shadowOf(a).getNextStartedActivity());
        // the detail is for enrolled users only
        a = start(TrainClassIntroActivity.class, new Intent().putExtra(AppConstants.ACTIVITY_ID, 7103));
        assertEquals("审批中", text(a, R.id.tv_enroll_train));
    }

    @Test
    public void lockedResourceAndSurveyBeforeTheStartAreRefused() {
        login("zhangsan", "123456");
        TrainClassDetailActivity a = detail(7101);
        // Item 2 of class 7101 is locked for this user, so tapping it shows a toast and starts
        // nothing.
        tapItem(pageList(a, 0), 2);
        assertEquals("没有权限学习该资源", toast());
        assertNull(shadowOf(a).getNextStartedActivity());

        login("lisi", "654321");
        // For the other user, class 7105's resources page holds one item, which is refused before
        // the class starts.
        a = detail(7105);
        RecyclerView res = pageList(a, 0);
        assertEquals(1, res.getAdapter().getItemCount());
        tapItem(res, 0);
        assertEquals("培训开始后才能参加", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void signInMarksTheMatchingSession() {
        login("zhangsan", "123456");
        // A one-element array lets the anonymous listener report back; it holds "ok" or the
        // failure message.
        final String[] answer = new String[1];
        IApiCallbackListener<Object> listener = new IApiCallbackListener<Object>() {
            @Override
            public void onSuccess(Object response) {
                answer[0] = "ok";
            }

            @Override
            public void onFailure(String code, String msg) {
                answer[0] = msg;
            }
        };
        TrainActionImpl action = new TrainActionImpl(context());
        // An unknown code is refused with the server's message, while SIGN-7203 matches a session
        // and succeeds.
        action.saveTrainClass(7101, "SIGN-0000", "上海", 121.5, 31.2, listener);
        settle();
        assertEquals("签到码无效", answer[0]);
        action.saveTrainClass(7101, "SIGN-7203", "上海", 121.5, 31.2, listener);
        settle();
        assertEquals("ok", answer[0]);
        RecyclerView schedule = pageList(detail(7101), 1);
        // After the sign-in, the third session of class 7101 shows the signed-in mark.
        assertEquals(View.VISIBLE, row(schedule, 2).findViewById(R.id.iv_sign_schedule).getVisibility());
    }
}
