package com.weldano.sunmobile.server.examine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.api.examine.IExamineApi;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.server.StubServer.ApiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The examine area of the backend stand-in: exams (list, detail, enroll, start, paper, submit, history, answer card)
 * and surveys (list, paper, submit).
 * State: examTests {moduleId, examActivityId, projectId (0 with train = a training class's test, no enrolment),
 * examStartDate, examEndDate, answerTime, passingScore, attemptCounts (99 = unlimited), scorePolicy F|L|A|M,
 * needApprove, displayAnswer, categoryList = the paper with its right answers (chopCorrect, chopCorrectAnswer,
 * chopMatchCase, questionAnswer)}; examEnrolls {actTestAttId, moduleId, userId, status APPROVING|APPROVED|REJECTED};
 * examHistories {actTestHistoryId, moduleId, actTestAttId, userId, startTimestamp, submitDate, isSubmit, answers};
 * surveys {qnId, testId, qnName, endDate, categoryList}; surveyResponses {actTestHistoryId, qnId, userId,
 * startTimestamp, submitDate, answers}. answers: questionId -> {chops:[chopId]} | {blanks:{chopId:text}} | {text}.
 * Right/wrong, scores and statuses are computed from the answers whenever they are read.
 */
public class ExamineHandlers {

    private static final String TYPES = "SMNJFQ";
    private static final String[] KEYS = {"sin_que", "multi_que", "unmu_que", "jurge_que", "fill_que", "word_que"};

    public static void register(final StubServer s) {
        s.on(IExamineApi.API_EXAMINE_TEST_LIST, r -> {
            int userId = r.userId();
            JsonArray tests = new JsonArray();
            for (JsonElement e : s.list("examTests")) {
                JsonObject exam = e.getAsJsonObject();
                if (exam.get("projectId").getAsInt() == r.i("projectId")) {
                    JsonObject t = copy(exam, new JsonObject(), "moduleId", "examActivityName", "examStartDate", "examEndDate");
                    t.add("examStatus", result(s, exam, userId).get("examStatus"));
                    tests.add(t);
                }
            }
            return StubServer.ok("testList", r.page(tests));
        });
        s.on(IExamineApi.API_EXAMINE_TEST_DETAIL, r -> StubServer.ok("examActivityEntity", detail(s, exam(s, r), r.userId())));
        s.on(IExamineApi.API_EXAMINE_TEST_ENROLL, r -> {
            int userId = r.userId();
            JsonObject exam = exam(s, r);
            if (enrolment(s, exam, userId) != null) {
                throw new ApiError(-2, "您已报名该测试");
            }
            boolean approve = exam.get("needApprove").getAsBoolean();
            JsonObject enrol = new JsonObject();
            enrol.addProperty("actTestAttId", s.nextId());
            enrol.add("moduleId", exam.get("moduleId"));
            enrol.addProperty("userId", userId);
            enrol.addProperty("status", approve ? "APPROVING" : "APPROVED");
            s.list("examEnrolls").add(enrol);
            JsonObject d = detail(s, exam, userId);
            d.addProperty("tip", approve ? "报名成功，请等待审批" : "报名成功，可以开始测试了");
            return StubServer.ok("examActivityEntity", d);
        });
        s.on(IExamineApi.API_EXAMINE_TEST_START, r -> {
            int userId = r.userId();
            JsonObject exam = exam(s, r);
            String tip = refusal(s, exam, userId);
            JsonObject start = copy(exam, new JsonObject(), "answerTime", "examActivityId", "moduleId");
            start.addProperty("allowTest", tip == null);
            start.addProperty("tip", tip);
            start.addProperty("actTestAttId", attId(s, exam, userId));
            // a fresh attempt: its record gets its id now, the app learns it from the submission
            start.addProperty("actTestHistoryId", 0);
            start.addProperty("startTimestamp", System.currentTimeMillis());
            if (tip == null) {
                // each start begins an attempt: until submitted it shows in the history as isSubmit 0
                attempt(s, exam, userId);
            }
            return StubServer.ok("examActivityEntity", start);
        });
        s.on(IExamineApi.API_EXAMINE_TEST_ANSWER, r -> {
            int userId = r.userId();
            JsonObject exam = exam(s, r);
            int historyId = r.i("actTestHistoryId");
            JsonObject attempt = null;
            if (historyId != 0) {
                attempt = own(s.need("examHistories", "actTestHistoryId", historyId), userId);
                if (attempt.get("moduleId").getAsInt() != exam.get("moduleId").getAsInt()) {
                    throw new ApiError(1, "数据不存在");
                }
                if (attempt.get("isSubmit").getAsInt() == 0) {
                    throw new ApiError(-2, "该测试未提交");
                }
            }
            boolean display = attempt != null && exam.get("displayAnswer").getAsBoolean();
            JsonObject ok = StubServer.ok("categoryList", paper(exam, attempt == null ? null : answers(attempt), attempt != null, display,
                    attempt == null ? null : ratios(exam, submitted(s, exam))));
            return paperAnswer(ok, display, historyId, exam.get("moduleId").getAsInt());
        });
        s.on(IExamineApi.API_EXAMINE_TEST_SAVE, r -> {
            int userId = r.userId();
            JsonObject exam = exam(s, r);
            String tip = refusal(s, exam, userId);
            if (tip != null) {
                throw new ApiError(-2, tip);
            }
            // the submission completes the attempt the latest start began
            JsonObject attempt = null;
            for (JsonObject a : attempts(s, exam, userId, false)) {
                attempt = a.get("isSubmit").getAsInt() == 0 ? a : attempt;
            }
            attempt = attempt == null ? attempt(s, exam, userId) : attempt;
            attempt.add("answers", parse(r, exam.getAsJsonArray("categoryList")));
            attempt.addProperty("isSubmit", 1);
            attempt.addProperty("submitDate", now());
            if (r.l("startTimestamp") > 0) {
                attempt.addProperty("startTimestamp", r.l("startTimestamp"));
            }
            return StubServer.ok("examResultEntity", result(s, exam, userId));
        });
        s.on(IExamineApi.API_EXAMINE_TEST_HISTORY, r -> {
            int userId = r.userId();
            JsonObject exam = exam(s, r);
            List<JsonObject> attempts = attempts(s, exam, userId, false);
            Collections.reverse(attempts);
            JsonArray history = new JsonArray();
            for (JsonObject a : attempts) {
                JsonObject h = copy(a, new JsonObject(), "actTestHistoryId", "submitDate", "isSubmit");
                h.addProperty("historyFinalScore", score(exam, a));
                h.addProperty("historyStatus", status(exam, a));
                history.add(h);
            }
            JsonObject ok = StubServer.ok("examResultEntity", result(s, exam, userId));
            ok.add("historyList", r.page(history));
            return ok;
        });
        s.on(IExamineApi.API_EXAMINE_TEST_SEARCH, r -> {
            int id = r.i("actTestHistoryId");
            // ids are unique across all lists: look where the flag says first, then in the other list
            boolean survey = r.i("survey") == 1;
            JsonObject record = s.find(survey ? "surveyResponses" : "examHistories", "actTestHistoryId", id);
            if (record == null) {
                survey = !survey;
                record = s.need(survey ? "surveyResponses" : "examHistories", "actTestHistoryId", id);
            }
            own(record, r.userId());
            JsonObject paper = survey ? s.need("surveys", "qnId", record.get("qnId").getAsInt())
                    : s.need("examTests", "moduleId", record.get("moduleId").getAsInt());
            JsonArray results = new JsonArray();
            for (JsonElement c : paper.getAsJsonArray("categoryList")) {
                String type = c.getAsJsonObject().get("categoryType").getAsString();
                for (JsonElement q : c.getAsJsonObject().getAsJsonArray("questionList")) {
                    JsonObject a = answer(answers(record), q.getAsJsonObject());
                    JsonObject res = copy(q.getAsJsonObject(), new JsonObject(), "questionId");
                    res.addProperty("isCorrect", (survey ? answered(a) : right(type, q.getAsJsonObject(), a)) ? 1 : 0);
                    results.add(res);
                }
            }
            return StubServer.ok("questionResultList", results);
        });
        s.on(IExamineApi.API_EXAMINE_SURVEY_LIST, r -> {
            int userId = r.userId();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("surveys")) {
                JsonObject survey = e.getAsJsonObject();
                JsonObject response = response(s, survey, userId);
                JsonObject v = copy(survey, new JsonObject(), "qnId", "testId", "qnName", "endDate");
                v.addProperty("qnStatus", response == null ? "NOTSTART" : "C");
                v.addProperty("actTestHistoryId", response == null ? 0 : response.get("actTestHistoryId").getAsInt());
                out.add(v);
            }
            return StubServer.ok("questionNaireList", r.page(out));
        });
        s.on(IExamineApi.API_EXAMINE_SURVEY_ANSWER, r -> {
            JsonObject survey = s.need("surveys", "qnId", r.i("qnId"));
            JsonObject response = response(s, survey, r.userId());
            JsonObject ok = StubServer.ok("categoryList", paper(survey, response == null ? null : answers(response),
                    false, false, response == null ? null : ratios(survey, responses(s, survey))));
            return paperAnswer(ok, false, response == null ? 0 : response.get("actTestHistoryId").getAsInt(),
                    survey.get("testId").getAsInt());
        });
        s.on(IExamineApi.API_EXAMINE_SURVEY_SAVE, r -> {
            int userId = r.userId();
            JsonObject survey = s.need("surveys", "qnId", r.i("qnId"));
            if (survey.get("testId").getAsInt() != r.i("testId")) {
                throw new ApiError(1, "数据不存在");
            }
            if (response(s, survey, userId) != null) {
                throw new ApiError(-2, "您已提交过该问卷");
            }
            if (now().compareTo(survey.get("endDate").getAsString()) > 0) {
                throw new ApiError(-2, "问卷已截止");
            }
            JsonObject response = new JsonObject();
            response.addProperty("actTestHistoryId", s.nextId());
            response.add("qnId", survey.get("qnId"));
            response.addProperty("userId", userId);
            response.addProperty("startTimestamp", r.l("startTimestamp"));
            response.addProperty("submitDate", now());
            response.add("answers", parse(r, survey.getAsJsonArray("categoryList")));
            s.list("surveyResponses").add(response);
            return StubServer.ok("actTestHistoryId", response.get("actTestHistoryId"));
        });
    }

    // ---- exams ----

    private static JsonObject exam(StubServer s, StubServer.Req r) {
        return s.need("examTests", "moduleId", r.i("moduleId"));
    }

    private static boolean train(JsonObject exam) {
        return exam.has("train") && exam.get("train").getAsBoolean();
    }

    private static JsonObject enrolment(StubServer s, JsonObject exam, int userId) {
        for (JsonElement e : s.list("examEnrolls")) {
            JsonObject en = e.getAsJsonObject();
            if (en.get("userId").getAsInt() == userId && en.get("moduleId").getAsInt() == exam.get("moduleId").getAsInt()) {
                return en;
            }
        }
        return null;
    }

    private static int attId(StubServer s, JsonObject exam, int userId) {
        JsonObject en = enrolment(s, exam, userId);
        return en == null ? 0 : en.get("actTestAttId").getAsInt();
    }

    /** The user's attempts at the exam, oldest first; submitted ones only if asked. */
    private static List<JsonObject> attempts(StubServer s, JsonObject exam, int userId, boolean submittedOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("examHistories")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsInt() == userId && a.get("moduleId").getAsInt() == exam.get("moduleId").getAsInt()
                    && (!submittedOnly || a.get("isSubmit").getAsInt() == 1)) {
                out.add(a);
            }
        }
        out.sort((a, b) -> Long.compare(a.get("startTimestamp").getAsLong(), b.get("startTimestamp").getAsLong()));
        return out;
    }

    /** A new attempt, not yet submitted. */
    private static JsonObject attempt(StubServer s, JsonObject exam, int userId) {
        JsonObject a = new JsonObject();
        a.addProperty("actTestHistoryId", s.nextId());
        a.add("moduleId", exam.get("moduleId"));
        a.addProperty("actTestAttId", attId(s, exam, userId));
        a.addProperty("userId", userId);
        a.addProperty("startTimestamp", System.currentTimeMillis());
        a.addProperty("submitDate", now());
        a.addProperty("isSubmit", 0);
        a.add("answers", new JsonObject());
        s.list("examHistories").add(a);
        return a;
    }

    private static int restAttempts(StubServer s, JsonObject exam, int userId) {
        int counts = exam.get("attemptCounts").getAsInt();
        return counts == 99 ? 99 : Math.max(0, counts - attempts(s, exam, userId, true).size());
    }

    /** Why the user may not take the exam now, or null when they may. */
    private static String refusal(StubServer s, JsonObject exam, int userId) {
        JsonObject en = enrolment(s, exam, userId);
        if (!train(exam)) {
            if (en == null) {
                return "请先报名该测试";
            } else if ("APPROVING".equals(en.get("status").getAsString())) {
                return "报名正在审批中";
            } else if ("REJECTED".equals(en.get("status").getAsString())) {
                return "报名已被拒绝";
            }
        }
        String now = now();
        if (now.compareTo(exam.get("examStartDate").getAsString()) < 0) {
            return "测试尚未开始";
        }
        if (now.compareTo(exam.get("examEndDate").getAsString()) > 0) {
            return "测试已结束";
        }
        if ("ASSESSING".equals(result(s, exam, userId).get("examStatus").getAsString())) {
            return "上次测试正在由专家评定，请稍后再试";
        }
        if (restAttempts(s, exam, userId) == 0) {
            return "您的测试次数已用完";
        }
        return null;
    }

    private static JsonObject detail(StubServer s, JsonObject exam, int userId) {
        JsonObject d = copy(exam, new JsonObject(), "examActivityId", "answerTime", "examStartDate", "examEndDate",
                "examDesc", "examObjective", "passingScore", "examActivityName");
        JsonObject result = result(s, exam, userId);
        d.addProperty("restAttemptCounts", restAttempts(s, exam, userId));
        d.add("actTestAttId", result.get("actTestAttId"));
        d.add("finalScore", result.get("finalScore"));
        d.add("score", result.get("score"));
        JsonObject en = enrolment(s, exam, userId);
        String button;
        if (!train(exam) && en == null) {
            button = "SIGNUP";
        } else if (!train(exam) && !"APPROVED".equals(en.get("status").getAsString())) {
            button = en.get("status").getAsString();
        } else {
            String status = result.get("examStatus").getAsString();
            button = "NOTSTART".equals(status) ? "STARTTEST" : "ASSESSING".equals(status) ? "ASSESSING_HISTORY" : "TESTAGIN";
        }
        d.addProperty("buttonStatus", button);
        return d;
    }

    /**
     * The user's result (ExamineResultEntity): the final score by the exam's policy over the graded attempts, and the
     * status it gives (NOTSTART, ASSESSING, P, F). Other areas (the user's test history) read it too.
     */
    public static JsonObject result(StubServer s, JsonObject exam, int userId) {
        List<JsonObject> done = attempts(s, exam, userId, true);
        List<Double> graded = new ArrayList<>();
        for (JsonObject a : done) {
            if (!"ASSESSING".equals(status(exam, a))) {
                graded.add(score(exam, a));
            }
        }
        String policy = exam.get("scorePolicy").getAsString();
        double fin = 0;
        for (double g : graded) {
            fin = "M".equals(policy) ? Math.max(fin, g) : "A".equals(policy) ? fin + g / graded.size() : fin;
        }
        if (!graded.isEmpty() && "F".equals(policy)) {
            fin = graded.get(0);
        } else if (!graded.isEmpty() && "L".equals(policy)) {
            fin = graded.get(graded.size() - 1);
        }
        double passing = exam.get("passingScore").getAsDouble();
        JsonObject last = done.isEmpty() ? null : done.get(done.size() - 1);
        String status = last == null ? "NOTSTART" : "ASSESSING".equals(status(exam, last)) ? "ASSESSING" : fin >= passing ? "P" : "F";
        JsonObject res = copy(exam, new JsonObject(), "moduleId", "passingScore", "scorePolicy");
        res.addProperty("actTestAttId", attId(s, exam, userId));
        res.addProperty("actTestHistoryId", last == null ? 0 : last.get("actTestHistoryId").getAsInt());
        res.addProperty("examStatus", status);
        res.addProperty("finalScore", Math.round(fin * 100) / 100.0);
        res.addProperty("score", total(exam));
        return res;
    }

    private static double total(JsonObject exam) {
        double total = 0;
        for (JsonElement c : exam.getAsJsonArray("categoryList")) {
            for (JsonElement q : c.getAsJsonObject().getAsJsonArray("questionList")) {
                total += q.getAsJsonObject().get("questionScore").getAsDouble();
            }
        }
        return total;
    }

    /** The sum of the scores of the questions answered right. */
    private static double score(JsonObject exam, JsonObject attempt) {
        double score = 0;
        for (JsonElement c : exam.getAsJsonArray("categoryList")) {
            String type = c.getAsJsonObject().get("categoryType").getAsString();
            for (JsonElement q : c.getAsJsonObject().getAsJsonArray("questionList")) {
                if (right(type, q.getAsJsonObject(), answer(answers(attempt), q.getAsJsonObject()))) {
                    score += q.getAsJsonObject().get("questionScore").getAsDouble();
                }
            }
        }
        return score;
    }

    /** NOTSTART until submitted; a paper with a question-and-answer part waits for the experts; else P or F. */
    private static String status(JsonObject exam, JsonObject attempt) {
        if (attempt.get("isSubmit").getAsInt() == 0) {
            return "NOTSTART";
        }
        for (JsonElement c : exam.getAsJsonArray("categoryList")) {
            if ("Q".equals(c.getAsJsonObject().get("categoryType").getAsString())) {
                return "ASSESSING";
            }
        }
        return score(exam, attempt) >= exam.get("passingScore").getAsDouble() ? "P" : "F";
    }

    // ---- papers and answers ----

    /** Right: S, J, M the chosen set is the right set; F every blank matches (trimmed; case as chopMatchCase); N answered. */
    private static boolean right(String type, JsonObject q, JsonObject a) {
        if (a == null) {
            return false;
        }
        JsonArray options = q.getAsJsonArray("chopOptionList");
        if ("F".equals(type)) {
            for (JsonElement e : options) {
                JsonObject o = e.getAsJsonObject();
                String want = str(o, "chopCorrectAnswer").trim();
                String got = blank(a, o).trim();
                if (o.has("chopMatchCase") && o.get("chopMatchCase").getAsBoolean() ? !want.equals(got) : !want.equalsIgnoreCase(got)) {
                    return false;
                }
            }
            return options.size() > 0;
        } else if ("N".equals(type)) {
            return answered(a);
        } else if ("Q".equals(type)) {
            return false;
        }
        Set<Integer> want = new HashSet<>();
        for (JsonElement e : options) {
            if (e.getAsJsonObject().has("chopCorrect") && e.getAsJsonObject().get("chopCorrect").getAsBoolean()) {
                want.add(e.getAsJsonObject().get("chopId").getAsInt());
            }
        }
        return !want.isEmpty() && want.equals(chops(a));
    }

    private static boolean answered(JsonObject a) {
        if (a == null) {
            return false;
        }
        boolean any = !chops(a).isEmpty() || !str(a, "text").trim().isEmpty();
        if (a.has("blanks")) {
            for (String k : a.getAsJsonObject("blanks").keySet()) {
                any |= !a.getAsJsonObject("blanks").get(k).getAsString().trim().isEmpty();
            }
        }
        return any;
    }

    private static Set<Integer> chops(JsonObject a) {
        Set<Integer> ids = new HashSet<>();
        if (a != null && a.has("chops")) {
            for (JsonElement e : a.getAsJsonArray("chops")) {
                ids.add(e.getAsInt());
            }
        }
        return ids;
    }

    private static String blank(JsonObject a, JsonObject option) {
        String id = option.get("chopId").getAsString();
        return a != null && a.has("blanks") && a.getAsJsonObject("blanks").has(id)
                ? a.getAsJsonObject("blanks").get(id).getAsString() : "";
    }

    private static JsonObject answers(JsonObject record) {
        return record.has("answers") ? record.getAsJsonObject("answers") : new JsonObject();
    }

    private static JsonObject answer(JsonObject answers, JsonObject q) {
        String id = q.get("questionId").getAsString();
        return answers != null && answers.has(id) ? answers.getAsJsonObject(id) : null;
    }

    /**
     * Reads the answers from the submitted form: per question "<type key>_<categoryId>_<questionId>" =
     * "n~<option ids>~<answer>" ("n~<answer>" without options); the answer is option ids joined by "," (S, M, N, J),
     * "chopId@text||chopId@text" (F) or the text (Q). Texts may hold "~", "@" and "||".
     */
    private static JsonObject parse(StubServer.Req r, JsonArray categories) {
        JsonObject answers = new JsonObject();
        for (JsonElement ce : categories) {
            JsonObject c = ce.getAsJsonObject();
            String type = c.get("categoryType").getAsString();
            if (TYPES.indexOf(type) < 0) {
                continue;
            }
            for (JsonElement qe : c.getAsJsonArray("questionList")) {
                JsonObject q = qe.getAsJsonObject();
                String value = r.params.get(KEYS[TYPES.indexOf(type)] + "_" + c.get("categoryId").getAsString()
                        + "_" + q.get("questionId").getAsString());
                if (value == null) {
                    continue;
                }
                JsonArray options = q.getAsJsonArray("chopOptionList");
                int parts = options.size() > 0 ? 3 : 2;
                String[] p = value.split("~", parts);
                String text = p.length == parts ? p[parts - 1] : "";
                JsonObject a = new JsonObject();
                if ("Q".equals(type)) {
                    a.addProperty("text", text);
                } else if ("F".equals(type)) {
                    JsonObject blanks = new JsonObject();
                    int pos = 0;
                    for (int i = 0; i < options.size(); i++) {
                        String id = options.get(i).getAsJsonObject().get("chopId").getAsString();
                        if (!text.startsWith(id + "@", pos)) {
                            break;
                        }
                        int start = pos + id.length() + 1;
                        int end = i + 1 < options.size()
                                ? text.indexOf("||" + options.get(i + 1).getAsJsonObject().get("chopId").getAsString() + "@", start) : -1;
                        end = end < 0 ? text.length() : end;
                        blanks.addProperty(id, text.substring(start, end));
                        pos = end + 2;
                    }
                    a.add("blanks", blanks);
                } else {
                    JsonArray ids = new JsonArray();
                    for (String id : text.split(",")) {
                        for (JsonElement o : options) {
                            if (o.getAsJsonObject().get("chopId").getAsString().equals(id.trim())) {
                                ids.add(o.getAsJsonObject().get("chopId"));
                            }
                        }
                    }
                    a.add("chops", ids);
                }
                answers.add(q.get("questionId").getAsString(), a);
            }
        }
        return answers;
    }

    /**
     * The paper as the app reads it: blank (answers null), or with the given answers (chopChecked, chopUserAnswer,
     * userAnswerText), right/wrong and scores when graded, the right answers when display, the ratios when given.
     */
    private static JsonArray paper(JsonObject owner, JsonObject answers, boolean graded, boolean display, JsonObject ratios) {
        JsonArray out = new JsonArray();
        for (JsonElement ce : owner.getAsJsonArray("categoryList")) {
            JsonObject c = ce.getAsJsonObject();
            String type = c.get("categoryType").getAsString();
            JsonObject cv = copy(c, new JsonObject(), "categoryId", "categoryTitle", "categoryType");
            JsonArray questions = new JsonArray();
            double catScore = 0;
            double catFinal = 0;
            for (JsonElement qe : c.getAsJsonArray("questionList")) {
                JsonObject q = qe.getAsJsonObject();
                JsonObject a = answer(answers, q);
                boolean right = graded && right(type, q, a);
                double score = q.get("questionScore").getAsDouble();
                catScore += score;
                catFinal += right ? score : 0;
                JsonObject qv = copy(q, new JsonObject(), "questionId", "questionText", "questionScore");
                qv.addProperty("questionType", type);
                qv.addProperty("questionCorrect", right);
                qv.addProperty("questionFinalScore", right ? score : 0);
                if (display) {
                    copy(q, qv, "questionAnswer");
                }
                if (a != null && a.has("text")) {
                    qv.add("userAnswerText", a.get("text"));
                }
                JsonArray options = new JsonArray();
                for (JsonElement oe : q.getAsJsonArray("chopOptionList")) {
                    JsonObject o = oe.getAsJsonObject();
                    JsonObject ov = copy(o, new JsonObject(), "chopId", "chopLabel", "chopText", "chopMatchCase");
                    if (display) {
                        copy(o, ov, "chopCorrect", "chopCorrectAnswer");
                    }
                    if (a != null) {
                        ov.addProperty("chopChecked", chops(a).contains(o.get("chopId").getAsInt()));
                        ov.addProperty("chopUserAnswer", blank(a, o));
                    }
                    if (ratios != null) {
                        ov.add("chopRatio", ratios.get(o.get("chopId").getAsString()));
                    }
                    options.add(ov);
                }
                qv.add("chopOptionList", options);
                questions.add(qv);
            }
            cv.addProperty("categoryScore", catScore);
            cv.addProperty("categoryFinalScore", catFinal);
            cv.add("questionList", questions);
            out.add(cv);
        }
        return out;
    }

    private static JsonObject paperAnswer(JsonObject ok, boolean display, int historyId, int testId) {
        JsonObject history = new JsonObject();
        history.addProperty("displayAnswer", display);
        ok.add("testHistoryEntity", history);
        ok.addProperty("actTestHistoryId", historyId);
        ok.addProperty("testId", testId);
        ok.addProperty("startTimestamp", System.currentTimeMillis());
        return ok;
    }

    // ---- surveys ----

    private static JsonObject response(StubServer s, JsonObject survey, int userId) {
        for (JsonElement e : s.list("surveyResponses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsInt() == userId && a.get("qnId").getAsInt() == survey.get("qnId").getAsInt()) {
                return a;
            }
        }
        return null;
    }

    private static List<JsonObject> responses(StubServer s, JsonObject survey) {
        List<JsonObject> responses = new ArrayList<>();
        for (JsonElement e : s.list("surveyResponses")) {
            if (e.getAsJsonObject().get("qnId").getAsInt() == survey.get("qnId").getAsInt()) {
                responses.add(e.getAsJsonObject());
            }
        }
        return responses;
    }

    /** Every user's submitted attempts of an exam. */
    private static List<JsonObject> submitted(StubServer s, JsonObject exam) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("examHistories")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("moduleId").getAsInt() == exam.get("moduleId").getAsInt() && a.get("isSubmit").getAsInt() == 1) {
                out.add(a);
            }
        }
        return out;
    }

    /** Per option id of the paper, the share of the responses (or attempts) that chose it, in percent ("42.7"). */
    private static JsonObject ratios(JsonObject paper, List<JsonObject> responses) {
        JsonObject ratios = new JsonObject();
        for (JsonElement c : paper.getAsJsonArray("categoryList")) {
            for (JsonElement qe : c.getAsJsonObject().getAsJsonArray("questionList")) {
                for (JsonElement o : qe.getAsJsonObject().getAsJsonArray("chopOptionList")) {
                    int id = o.getAsJsonObject().get("chopId").getAsInt();
                    int n = 0;
                    for (JsonObject resp : responses) {
                        n += chops(answer(answers(resp), qe.getAsJsonObject())).contains(id) ? 1 : 0;
                    }
                    ratios.addProperty(String.valueOf(id), String.format(Locale.US, "%.1f", 100.0 * n / Math.max(1, responses.size())));
                }
            }
        }
        return ratios;
    }

    // ---- helpers ----

    private static JsonObject own(JsonObject record, int userId) {
        if (record.get("userId").getAsInt() != userId) {
            throw new ApiError(1, "数据不存在");
        }
        return record;
    }

    private static JsonObject copy(JsonObject from, JsonObject to, String... keys) {
        for (String k : keys) {
            if (from.has(k)) {
                to.add(k, from.get(k));
            }
        }
        return to;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
