/*
 * Covers the survey page of the exam tab: list rows with their fill or submitted state, and
 * answering each question type and submitting. It also checks the answers stored on the test
 * server, the read-only view with per-option shares, and refusal of a closed survey. The surveys
 * helper switches the tab to page 1 before fetching the list, and response looks up the stored
 * response of user 1 for one survey.
 */
package com.weldano.sunmobile.examine;

import android.app.Activity;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.weldano.sunmobile.AppTestBase;
import com.weldano.sunmobile.R;
import com.weldano.sunmobile.main.MainMenuActivity;
import com.weldano.sunmobile.model.app.examine.ExamineSurveyEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Surveys: the list, filling one in (saved, then shown with its ratios), a closed survey refused. */
public class ExamineSurveyTest extends AppTestBase {

    /**
     * Page 1 is where the survey list lives; the list helper then finds it by its
     * ExamineSurveyEntity rows.
     */
    private ListView surveys(MainMenuActivity menu) {
        showPage(menu, 1);
        return list(menu, ExamineSurveyEntity.class);
    }

    /**
     * Returns null when user 1 has no stored response for that survey, which the closed-survey
     * test relies on.
     */
    private static JsonObject response(int qnId) {
        for (com.google.gson.JsonElement e : server.list("surveyResponses")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("qnId").getAsInt() == qnId && r.get("userId").getAsInt() == 1) {
                return r;
            }
        }
        return null;
    }

    @Test
    public void listShowsEachSurveyToFillOrSubmitted() {
        ListView lv = surveys(openTab(R.id.rb_menu_examine));
        assertEquals(3, lv.getCount());
        String rows = texts(lv);
        assertTrue(rows.contains("员工培训满意度调查\n截止时间：2030-12-31 23:59\n填写问卷"));
        assertTrue(rows.contains("培训方式需求调查\n截止时间：2030-12-31 23:59\n已提交"));
    }

    @Test
    public void fillingInASurveySavesItAndThenShowsItsRatios() {
        MainMenuActivity menu = openTab(R.id.rb_menu_examine);
        ListView lv = surveys(menu);
        tapRow(lv, 0);
        Activity answer = next(menu);
        // An open survey shows the submit action in the top bar.
        assertTrue(answer.findViewById(R.id.topbar_tv_right1).isShown());
        choose(answer, 1);
        click(answer, R.id.btn_examine_next);
        choose(answer, 0, 2);
        click(answer, R.id.btn_examine_next);
        fill(answer, 0, "6");
        click(answer, R.id.btn_examine_next);
        // The free-text answer includes separator characters, so the stored text must match
        // exactly what was typed.
        type(answer, R.id.et_test_qaetid, "多一些~实操||案例");
        submit(answer, R.id.tv_sure_dialog);
        assertEquals("交卷成功", toast());
        assertTrue(answer.isFinishing());
        assertTrue(texts(lv.getChildAt(0)).contains("已提交"));

        // Answers are keyed by question id. Choice questions keep the chosen option ids in order,
        // blanks keep a map from blank id to text, and free text keeps its raw string.
        JsonObject saved = response(10901).getAsJsonObject("answers");
        assertEquals("[40202]", saved.getAsJsonObject("40101").get("chops").toString());
        assertEquals("[40211,40213]", saved.getAsJsonObject("40102").get("chops").toString());
        assertEquals("6", saved.getAsJsonObject("40103").getAsJsonObject("blanks").get("40221").getAsString());
        assertEquals("多一些~实操||案例", saved.getAsJsonObject("40104").get("text").getAsString());

        // opened again: read-only, each option with the share of the answers that chose it
        tapRow(lv, 0);
        Activity view = next(menu);
        // Once submitted, reopening hides the submit action and shows each option with its share.
        assertFalse(view.findViewById(R.id.topbar_tv_right1).isShown());
        String first = texts(questions(view, 0));
        assertTrue(first.contains("A. 非常满意\n50%\nB. 满意\n50%\nC. 一般\n0%"));
        assertEquals("多一些~实操||案例", text(questions(view, 3), R.id.et_test_qaetid));
    }

    @Test
    public void aClosedSurveyIsRefusedOnSubmit() {
        MainMenuActivity menu = openTab(R.id.rb_menu_examine);
        // Row 2 is the closed survey: submitting only toasts, the screen stays open and no
        // response is stored.
        tapRow(surveys(menu), 2);
        Activity answer = next(menu);
        choose(answer, 0);
        submit(answer, R.id.tv_sure_dialog);
        assertEquals("问卷已截止", toast());
        assertFalse(answer.isFinishing());
        assertNull(response(10903));
    }
}
