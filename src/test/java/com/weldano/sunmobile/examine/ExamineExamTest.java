/*
 * Drives the exam screens end to end through Robolectric against the test server. It covers the
 * exam tab list with paging and project switching, and the detail page whose button follows the
 * user's enrolment and attempt state. It also covers answering and submitting, the timed
 * auto-submit, history and read-only review, and server-side scoring. The detail helper logs in
 * and opens ExamineTestDetailActivity for one module id; the one-argument click taps the
 * enrol/start button and returns the same activity so next can fetch the screen it started. Each
 * test depends on the seeded exams picked out by their module ids, and on settle to flush pending
 * requests.
 */
package com.weldano.sunmobile.examine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.model.api.ExamineQuestionResultApiResponse;
import com.weldano.sunmobile.model.app.ProjectEntity;
import com.weldano.sunmobile.model.app.examine.ExamineQuestionResultEntity;
import com.weldano.sunmobile.model.app.examine.ExamineResultHistoryEntity;
import com.weldano.sunmobile.model.app.examine.ExamineTestEntity;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.eventbus.ProjectMsgEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tests: list, detail, enrol, start, answer and submit, results, review, time limit; the scoring rules. */
public class ExamineExamTest extends AppTestBase {

    /**
     * Logs in before starting so the detail request carries a token; every test using it runs as
     * the same seeded user.
     */
    private Activity detail(int moduleId) {
        login("zhangsan", "123456");
        return start(ExamineTestDetailActivity.class, new Intent().putExtra("moduleId", moduleId));
    }

    @Test
    public void listShowsTheProjectsTestsPagesAndFollowsTheProject() {
        Activity menu = openTab(R.id.rb_menu_examine);
        // Eight rows are expected in the first project's list.
        ListView lv = list(menu, ExamineTestEntity.class);
        assertEquals(8, lv.getCount());
        String rows = texts(lv);
        assertTrue(rows.contains("安全生产知识测试\n2024-01-01 08:00 至 2030-12-31 23:59\n未通过"));
        // Selecting row 4 and settling is needed before the later row's text can be read.
        lv.setSelection(4);
        settle();
        assertTrue(texts(lv).contains("质量管理测试\n2024-01-01 08:00 至 2030-12-31 23:59\n评定中"));

        // Adds ten copies of exam 10508 under module ids 19000 to 19009. With them, the second
        // project's first page holds 10 rows and onLoadMore brings the count to 12.
        for (int i = 0; i < 10; i++) {
            JsonObject exam = server.find("examTests", "moduleId", 10508).deepCopy();
            exam.addProperty("moduleId", 19000 + i);
            server.list("examTests").add(exam);
        }
        // The selected project is set directly and a sticky ProjectMsgEvent is posted, which the
        // tab follows by retitling and reloading. The sticky events are removed right after so
        // they cannot reach later screens or tests.
        AppConstants.selectProjectEntity = new Gson().fromJson(server.find("projects", "id", 2), ProjectEntity.class);
        EventBus.getDefault().postSticky(new ProjectMsgEvent(2));
        settle();
        EventBus.getDefault().removeAllStickyEvents();
        assertEquals("新员工入职", text(menu, R.id.topbar_tv_title));
        assertEquals(10, lv.getCount());
        lv.setSelection(0);
        settle();
        assertTrue(texts(lv).contains("入职规范测试"));

        // The test holds no reference to the page, so it calls onLoadMore on every
        // ExamineTestFragment found among the child fragments of the menu's fragments.
        for (Fragment f : ((FragmentActivity) menu).getSupportFragmentManager().getFragments()) {
            for (Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof ExamineTestFragment) {
                    ((ExamineTestFragment) page).onLoadMore();
                }
            }
        }
        settle();
        assertEquals(12, lv.getCount());

        // After paging, row 1 is exam 10508, and its id must travel to the detail screen as the
        // moduleId extra.
        tapRow(lv, 1);
        Intent detail = shadowOf(menu).getNextStartedActivity();
        assertEquals(10508, detail.getIntExtra("moduleId", 0));
    }

    @Test
    public void detailShowsTheTestAndTheButtonForTheUsersState() {
        // Exam 10501 has no limit on attempts or time and a finished attempt, so the button offers
        // another try and history is shown.
        Activity a = detail(10501);
        assertEquals("安全生产知识测试", text(a, R.id.tv_examine_name));
        assertEquals("不限次数", text(a, R.id.tv_examine_count));
        assertEquals("不限时长", text(a, R.id.tv_examine_duration));
        assertEquals("100.00分", text(a, R.id.tv_examine_total_score));
        assertEquals("60.00分", text(a, R.id.tv_examine_pass_score));
        assertEquals("2030-12-31 23:59", text(a, R.id.tv_examine_end_time));
        assertEquals("再测一次", text(a, R.id.btn_examine_enroll_again));
        assertTrue(shown(a, R.id.btn_examine_history));

        // Exam 10505 has one attempt left and is under expert review, so the button shows that
        // state instead of a start action.
        a = start(ExamineTestDetailActivity.class, new Intent().putExtra("moduleId", 10505));
        assertEquals("剩余1次", text(a, R.id.tv_examine_count));
        assertEquals("专家评定中", text(a, R.id.btn_examine_enroll_again));
        assertTrue(shown(a, R.id.btn_examine_history));

        // Exam 10506 had its enrolment refused, so there is no history to open.
        a = start(ExamineTestDetailActivity.class, new Intent().putExtra("moduleId", 10506));
        assertEquals("报名已拒绝", text(a, R.id.btn_examine_enroll_again));
        assertFalse(shown(a, R.id.btn_examine_history));
    }

    @Test
    public void enrollingTurnsTheButtonToStartOrWaiting() {
        // Exam 6401 is not yet enrolled and needs no approval, so enrolling turns the button
        // straight into start.
        Activity a = detail(6401);
        assertEquals("报名", text(a, R.id.btn_examine_enroll_again));
        click(a, R.id.btn_examine_enroll_again);
        assertEquals("报名成功，可以开始测试了", toast());
        assertEquals("开始测试", text(a, R.id.btn_examine_enroll_again));

        // Exam 10502 needs approval, so the server's last examEnrolls entry must be an APPROVING
        // record for user 1; the fields are joined into one string so a single comparison checks
        // all three.
        a = start(ExamineTestDetailActivity.class, new Intent().putExtra("moduleId", 10502));
        click(a, R.id.btn_examine_enroll_again);
        assertEquals("报名成功，请等待审批", toast());
        assertEquals("报名审批中", text(a, R.id.btn_examine_enroll_again));
        JsonObject en = server.list("examEnrolls").get(server.list("examEnrolls").size() - 1).getAsJsonObject();
        assertEquals("{10502, 1, APPROVING}", "{" + en.get("moduleId") + ", " + en.get("userId") + ", " + en.get("status").getAsString() + "}");
    }

    @Test
    public void startingBeforeTheTestOpensIsRefusedWithItsTip() {
        // Exam 10504 has not opened yet, so start only toasts and no answer screen is launched.
        Activity a = detail(10504);
        assertEquals("开始测试", text(a, R.id.btn_examine_enroll_again));
        click(a, R.id.btn_examine_enroll_again);
        assertEquals("测试尚未开始", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void answeringAndSubmittingShowsTheComputedResult() {
        // Exam 10501 has six questions and no time limit, so the chronometer stays hidden.
        Activity answer = next(click(detail(10501)));
        assertEquals("1/6", text(answer, R.id.btn_examine_current_item));
        assertFalse(shown(answer, R.id.chronometer_examine_time));
        // choose taps each given option index in turn, so repeating an index on a multi-choice
        // question deselects it.
        choose(answer, 0);
        click(answer, R.id.btn_examine_next);
        choose(answer, 1);
        click(answer, R.id.btn_examine_next);
        choose(answer, 0, 2, 1, 2); // toggles C on and off again
        click(answer, R.id.btn_examine_next);
        choose(answer, 1);
        click(answer, R.id.btn_examine_next);
        fill(answer, 1, "119");
        // Submitting now reports one unanswered question; cancelling keeps the answer screen open
        // to finish it.
        assertEquals("您还有1道题未作答，确定要交卷吗？", submit(answer, R.id.tv_cancel_dialog));
        fill(answer, 0, "绿色");

        // the answer card: cell 6 returns to question 6
        click(answer, R.id.btn_examine_current_item);
        // The answer card lists one cell per question, six here.
        Activity card = next(answer);
        assertEquals(6, ((android.widget.GridView) card.findViewById(R.id.gv_test_search)).getCount());
        ((android.widget.GridView) card.findViewById(R.id.gv_test_search)).performItemClick(null, 5, 0);
        // Robolectric does not deliver the card's result by itself, so it is passed back to the
        // answer screen by hand; position 5 is the sixth cell, which moves the screen to question
        // 6.
        shadowOf(answer).receiveResult(card.getIntent(), shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        settle();
        choose(answer, 2);
        assertEquals("6/6", text(answer, R.id.btn_examine_current_item));

        // With all six answered the dialog drops the unanswered count. Confirming submits,
        // finishes the answer screen and opens the history with the computed score and the
        // best-score rule.
        assertEquals("确定要交卷吗？", submit(answer, R.id.tv_sure_dialog));
        assertEquals("交卷成功", toast());
        assertTrue(answer.isFinishing());
        Activity history = next(answer);
        assertEquals("100.00分", text(history, R.id.tv_final_score));
        assertEquals("恭喜您，通过了本次测试", text(history, R.id.tv_hint_score));
        assertEquals("取最高成绩", text(history, R.id.tv_score_type));
        assertTrue(texts(list(history, ExamineResultHistoryEntity.class).getChildAt(0)).contains("100.00分\n已通过"));
    }

    @Test
    public void theTimeLimitSubmitsByItselfAndUsesTheLastAttempt() {
        // Exam 10503 allows one attempt with a one-minute limit, so the chronometer is shown.
        Activity detail = detail(10503);
        assertEquals("剩余1次", text(detail, R.id.tv_examine_count));
        assertEquals("1分钟", text(detail, R.id.tv_examine_duration));
        Activity answer = next(click(detail));
        assertTrue(shown(answer, R.id.chronometer_examine_time));
        // After 50 of the 60 seconds the countdown must read under ten seconds, and the screen
        // must still be open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertTrue(text(answer, R.id.chronometer_examine_time).matches("00:0\\d"));
        assertFalse(answer.isFinishing());
        // The last 10 seconds run the timer out, and the blank answers are submitted by the screen
        // itself for a 0.00 score.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertTrue(answer.isFinishing());
        Activity history = next(answer);
        assertEquals("0.00分", text(history, R.id.tv_final_score));
        assertEquals("很遗憾，未通过本次测试", text(history, R.id.tv_hint_score));

        // Reopening shows 0 attempts left, and start is refused with a toast instead of opening
        // the answer screen.
        detail = start(ExamineTestDetailActivity.class, new Intent().putExtra("moduleId", 10503));
        assertEquals("剩余0次", text(detail, R.id.tv_examine_count));
        click(detail, R.id.btn_examine_enroll_again);
        assertEquals("您的测试次数已用完", toast());
    }

    @Test
    public void historyRowsOpenTheAttemptReadOnlyWithItsAnswerCard() {
        login("zhangsan", "123456");
        // History is opened directly with the exam's moduleId and actTestAttId extras, without
        // going through the detail page.
        Activity history = start(ExamineTestHistoryActivity.class,
                new Intent().putExtra("moduleId", 10501).putExtra("actTestAttId", 10701));
        ListView lv = list(history, ExamineResultHistoryEntity.class);
        // position finds rows by history id rather than assuming their order. Attempt 10802 was
        // never submitted, so tapping it only toasts.
        tapRow(lv, position(lv, 10802));
        assertEquals("该测试未提交", toast());
        tapRow(lv, position(lv, 10801));
        // Review is read-only, so the top bar's right action is hidden.
        Activity review = next(history);
        assertFalse(shown(review, R.id.topbar_tv_right1));
        assertTrue(texts(questions(review, 0)).contains("正确答案：A"));
        // The fifth question's third child is the blank that must show the saved answer 110.
        assertEquals("110", text(questions(review, 4).getChildAt(2), R.id.examine_et_f));

        click(review, R.id.btn_examine_current_item);
        Activity card = next(review);
        // The card receives the results through its intent; isCorrect is 1 for a right answer,
        // giving the per-question pattern checked below.
        ExamineQuestionResultApiResponse results = (ExamineQuestionResultApiResponse)
                card.getIntent().getSerializableExtra("ExamineQuestionResultApiResponse");
        assertEquals(Arrays.asList(1, 0, 0, 1, 0, 1), correct(results.getQuestionResultList()));

        // Attempt 10704 of exam 10505 is still being reviewed, so opening it only toasts.
        history = start(ExamineTestHistoryActivity.class, new Intent().putExtra("moduleId", 10505).putExtra("actTestAttId", 10704));
        tapRow(list(history, ExamineResultHistoryEntity.class), 0);
        assertEquals("专家评定中，请稍后查看", toast());
    }

    @Test
    public void historyPagesLoadMoreAttempts() {
        // Makes twelve copies of attempt 10801 under exam 6402, with ids 19100 to 19111. The first
        // page shows 10, and onLoadMore adds the remaining 2.
        for (int i = 0; i < 12; i++) {
            JsonObject a = server.find("examHistories", "actTestHistoryId", 10801).deepCopy();
            a.addProperty("actTestHistoryId", 19100 + i);
            a.addProperty("moduleId", 6402);
            server.list("examHistories").add(a);
        }
        login("zhangsan", "123456");
        ExamineTestHistoryActivity history = start(ExamineTestHistoryActivity.class, new Intent().putExtra("moduleId", 6402));
        ListView lv = list(history, ExamineResultHistoryEntity.class);
        assertEquals(10, lv.getCount());
        history.onLoadMore();
        settle();
        assertEquals(12, lv.getCount());
    }

    @Test
    public void theServerScoresEachTypeFromTheAnswersGiven() {
        Activity answer = next(click(detail(10501)));
        choose(answer, 1); // S wrong
        click(answer, R.id.btn_examine_next);
        choose(answer, 1); // S right
        click(answer, R.id.btn_examine_next);
        choose(answer, 0); // M: one of its two right options
        click(answer, R.id.btn_examine_next);
        click(answer, R.id.btn_examine_next); // J left unanswered
        fill(answer, 0, "  绿色 "); // F right once trimmed
        fill(answer, 1, "119");
        click(answer, R.id.btn_examine_next);
        choose(answer, 0); // N: a vote, right when given
        submit(answer, R.id.tv_sure_dialog);
        Activity history = next(answer);
        ListView lv = list(history, ExamineResultHistoryEntity.class);
        // Three of six right gives 40.00 points, below the 60.00 pass mark shown for this exam, so
        // the row reads as failed.
        assertTrue(texts(lv.getChildAt(0)).contains("40.00分\n未通过"));
        tapRow(lv, 0);
        Activity review = next(history);
        List<Boolean> right = new ArrayList<>();
        for (int k = 0; k < 6; k++) {
            // A question's status icon is selected when the server marked it right, matching the
            // inline notes above.
            right.add(questions(review, k).getChildAt(0).findViewById(R.id.iv_test_status).isSelected());
        }
        assertEquals(Arrays.asList(false, true, false, false, true, true), right);
    }

    /**
     * Returns -1 when no row carries that history id.
     */
    private static int position(ListView lv, int historyId) {
        for (int i = 0; i < lv.getCount(); i++) {
            if (((ExamineResultHistoryEntity) lv.getItemAtPosition(i)).getActTestHistoryId() == historyId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Keeps the isCorrect flags in list order so the whole pattern compares in one assertion.
     */
    private static List<Integer> correct(List<ExamineQuestionResultEntity> results) {
        List<Integer> out = new ArrayList<>();
        for (ExamineQuestionResultEntity r : results) {
            out.add(r.getIsCorrect());
        }
        return out;
    }

    /**
     * Taps the enrol/start button and returns the same activity so the call can be wrapped
     * directly in next.
     */
    private static Activity click(Activity detail) {
        click(detail, R.id.btn_examine_enroll_again);
        return detail;
    }
}
