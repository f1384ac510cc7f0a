package com.weldano.sunmobile.server.train;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.api.train.ITrainApi;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.server.StubServer.ApiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The train area of the backend stand-in: training classes (a kind of course) with enrolment,
 * detail (resources, survey, schedule) and sign-in.
 * State: trainClasses (courseId, quota, needApproval, survey {moduleId}, traningList [traningId,
 * signCode, ...]), trainEnrollments {userId, courseId, enrollStatus}, trainSigns {userId, courseId,
 * traningId, ...}. A survey is a test of the examine area (examTests, examHistories). The class
 * resources (trainResources) join the study area's courseResources, and the caller's attendance is
 * a courseAttendances record, so that the study area's resource visit and study time endpoints
 * serve classes as well.
 * Likes are the app area's "zans" ({userId, targetType "C", targetId}); its API_ZAN keeps zanTotal.
 */
public class TrainHandlers {

    /** Fields of a class record that are state, not part of what the app is sent. */
    private static final String[] INTERNAL = {"quota", "needApproval", "survey", "traningList", "endDate",
            "courseAddressDetail", "courseDesc"};

    public static void register(final StubServer s) {
        JsonArray resources = s.list("courseResources");
        for (JsonElement e : s.list("trainResources")) {
            int resId = e.getAsJsonObject().get("resId").getAsInt();
            if (s.find("courseResources", "resId", resId) == null) {
                resources.add(e.getAsJsonObject().deepCopy());
            }
        }

        s.on(ITrainApi.API_TRAIN_CLASS_LIST, r -> {
            int userId = r.userId();
            String search = r.s("searchContent").trim();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.list("trainClasses")) {
                JsonObject c = e.getAsJsonObject();
                if (search.isEmpty() || c.get("courseName").getAsString().contains(search)) {
                    found.add(c);
                }
            }
            // the latest classes first
            found.sort((a, b) -> b.get("startDate").getAsString().compareTo(a.get("startDate").getAsString()));
            JsonArray out = new JsonArray();
            for (JsonObject c : found) {
                JsonObject o = c.deepCopy();
                for (String key : INTERNAL) {
                    o.remove(key);
                }
                o.addProperty("alreadyZan", liked(s, userId, c.get("courseId").getAsInt()) ? 1 : 0);
                o.addProperty("enrollStatus", status(s, userId, c));
                out.add(o);
            }
            return StubServer.ok("courseList", r.page(out));
        });
        s.on(ITrainApi.API_TRAIN_CLASS_INTRO, r -> {
            int userId = r.userId();
            JsonObject c = s.need("trainClasses", "courseId", r.i("courseId"));
            JsonObject ok = StubServer.ok();
            for (String key : new String[]{"courseImg", "courseName", "courseAddress", "courseAddressDetail",
                    "startDate", "endDate", "courseDesc"}) {
                ok.add(key, c.get(key));
            }
            String status = status(s, userId, c);
            ok.addProperty("enrollStatus", status);
            ok.addProperty("canEnrol", status == null && canEnrol(s, c));
            return ok;
        });
        s.on(ITrainApi.API_TRAIN_CLASS_ENROLL, r -> {
            int userId = r.userId();
            JsonObject c = s.need("trainClasses", "courseId", r.i("courseId"));
            String status = status(s, userId, c);
            if (status != null) {
                throw new ApiError(1, "REJECTED".equals(status) ? "报名已被拒绝" : "已报名该培训班");
            }
            if (!canEnrol(s, c)) {
                throw new ApiError(1, "培训班已结束或名额已满");
            }
            boolean approval = c.get("needApproval").getAsInt() == 1;
            JsonObject enrol = new JsonObject();
            enrol.addProperty("userId", userId);
            enrol.addProperty("courseId", c.get("courseId").getAsInt());
            enrol.addProperty("enrollStatus", approval ? "APPROVING" : "ENROLLED");
            s.list("trainEnrollments").add(enrol);
            JsonObject ok = StubServer.ok();
            ok.addProperty("codeDesc", approval ? "报名成功，等待审批" : "报名成功");
            ok.addProperty("enrollStatus", enrol.get("enrollStatus").getAsString());
            return ok;
        });
        s.on(ITrainApi.API_TRAIN_CLASS_DETAIL, r -> {
            int userId = r.userId();
            JsonObject c = enrolled(s, userId, r.i("courseId"));
            int courseId = c.get("courseId").getAsInt();
            JsonObject ok = StubServer.ok();
            for (String key : new String[]{"courseId", "courseName", "courseImg", "startDate", "endDate"}) {
                ok.add(key, c.get(key));
            }
            ok.addProperty("actAttId", com.weldano.sunmobile.server.study.StudyHandlers.attendance(s, userId, courseId).get("actAttId").getAsInt());
            JsonArray res = new JsonArray();
            for (JsonElement e : s.list("courseResources")) {
                if (e.getAsJsonObject().get("courseId").getAsInt() == courseId) {
                    res.add(e);
                }
            }
            ok.add("resourceList", res);
            JsonObject survey = new JsonObject();
            survey.addProperty("moduleId", 0);
            if (c.has("survey")) {
                survey = c.getAsJsonObject("survey").deepCopy();
                JsonObject test = s.find("examTests", "moduleId", survey.get("moduleId").getAsInt());
                survey.addProperty("moduleName", test == null ? "" : test.get("examActivityName").getAsString());
                boolean started = now().compareTo(c.get("startDate").getAsString()) >= 0;
                survey.addProperty("allowEnter", started ? 1 : 0);
                survey.addProperty("errorInfo", started ? "" : "培训开始后才能参加");
                survey.addProperty("actTestHistoryId", testHistoryId(s, userId, survey.get("moduleId").getAsInt()));
            }
            ok.add("surveyEntity", survey);
            JsonArray schedule = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("traningList")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("alreadySign", sign(s, userId, t.get("traningId").getAsInt()) == null ? 0 : 1);
                t.remove("signCode");
                schedule.add(t);
            }
            ok.add("traningList", schedule);
            return ok;
        });
        s.on(ITrainApi.API_TRAIN_CLASS_SIGN, r -> {
            int userId = r.userId();
            JsonObject c = enrolled(s, userId, r.i("courseId"));
            JsonObject session = null;
            for (JsonElement e : c.getAsJsonArray("traningList")) {
                if (e.getAsJsonObject().get("signCode").getAsString().equals(r.s("scannResult").trim())) {
                    session = e.getAsJsonObject();
                }
            }
            if (session == null) {
                throw new ApiError(1, "签到码无效");
            }
            int traningId = session.get("traningId").getAsInt();
            if (sign(s, userId, traningId) != null) {
                throw new ApiError(1, "已签到");
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("userId", userId);
            sign.addProperty("courseId", c.get("courseId").getAsInt());
            sign.addProperty("traningId", traningId);
            sign.addProperty("signAddress", r.s("signAddress"));
            sign.addProperty("signX", r.s("signX"));
            sign.addProperty("signY", r.s("signY"));
            s.list("trainSigns").add(sign);
            JsonObject ok = StubServer.ok();
            ok.addProperty("codeDesc", "签到成功");
            return ok;
        });
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The caller's enrolment status of a class, or null. */
    private static String status(StubServer s, int userId, JsonObject c) {
        for (JsonElement e : s.list("trainEnrollments")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == userId && o.get("courseId").getAsInt() == c.get("courseId").getAsInt()) {
                return o.get("enrollStatus").getAsString();
            }
        }
        return null;
    }

    /** Open while the class has not ended and places are left (approving and enrolled take a place). */
    private static boolean canEnrol(StubServer s, JsonObject c) {
        int taken = 0;
        for (JsonElement e : s.list("trainEnrollments")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("courseId").getAsInt() == c.get("courseId").getAsInt()
                    && !"REJECTED".equals(o.get("enrollStatus").getAsString())) {
                taken++;
            }
        }
        return taken < c.get("quota").getAsInt() && now().compareTo(c.get("endDate").getAsString()) < 0;
    }

    /** The class, which the caller must have enrolled in. */
    private static JsonObject enrolled(StubServer s, int userId, int courseId) {
        JsonObject c = s.need("trainClasses", "courseId", courseId);
        if (!"ENROLLED".equals(status(s, userId, c))) {
            throw new ApiError(1, "尚未报名该培训班");
        }
        return c;
    }

    /** Whether the caller likes the class (the app area's zans; its API_ZAN moves the class's zanTotal). */
    private static boolean liked(StubServer s, int userId, int courseId) {
        for (JsonElement e : s.list("zans")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == userId && "C".equals(o.get("targetType").getAsString())
                    && o.get("targetId").getAsInt() == courseId) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject sign(StubServer s, int userId, int traningId) {
        for (JsonElement e : s.list("trainSigns")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == userId && o.get("traningId").getAsInt() == traningId) {
                return o;
            }
        }
        return null;
    }

    /** The caller's latest submitted answer sheet of a test in the examine area's state, or 0. */
    private static int testHistoryId(StubServer s, int userId, int moduleId) {
        int id = 0;
        for (JsonElement e : s.list("examHistories")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("moduleId").getAsInt() == moduleId && o.get("userId").getAsInt() == userId
                    && o.get("isSubmit").getAsInt() == 1) {
                id = o.get("actTestHistoryId").getAsInt();
            }
        }
        return id;
    }
}
