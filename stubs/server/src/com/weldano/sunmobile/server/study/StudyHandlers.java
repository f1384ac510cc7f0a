package com.weldano.sunmobile.server.study;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.api.study.IStudyApi;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.server.StubServer.ApiError;

import java.util.ArrayList;
import java.util.List;

/**
 * The study area of the backend stand-in: course lists by type and by catalog, course detail with
 * the caller's zan/collect/share/note and attendance, resource visits and study time.
 * State: courses (projectId, catalogId, courseTypes READ/REQUIRED/RECOMMED, pre/afterCourseEntity),
 * courseCatalogs (projectId, parentId 0 = top level), courseResources (courseId),
 * courseAttendances (actAttId, userId, courseId, visits, studySeconds).
 * The caller's zans/collects/shares/notes are read from the lists the app area keeps
 * ({zanId|collectId|shareId|noteId, userId, targetType, targetId}).
 */
public class StudyHandlers {

    /** Fields of a course record that are state, not part of the app's CourseEntity. */
    private static final String[] INTERNAL = {"projectId", "catalogId", "courseTypes", "preCourseEntity", "afterCourseEntity"};

    public static void register(final StubServer s) {
        s.on(IStudyApi.API_COURSELISTFORTYPE, r -> {
            r.user();
            String type = r.s("courseType");
            String search = r.s("searchContent").trim();
            int projectId = r.i("projectId");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : s.list("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (projectId != 0 && c.get("projectId").getAsInt() != projectId) {
                    continue;
                }
                if (!IStudyApi.COURSE_TYPE_ALL.equals(type) && !hasType(c, type)) {
                    continue;
                }
                if (!search.isEmpty() && !c.get("courseName").getAsString().contains(search)) {
                    continue;
                }
                found.add(c);
            }
            return StubServer.ok("courseList", r.page(views(newestFirst(found))));
        });
        s.on(IStudyApi.API_COURSELISTFORCATALOG, r -> {
            r.user();
            int projectId = r.i("projectId");
            int catalogId = r.i("catalogId");
            JsonArray catalogs = new JsonArray();
            // the sub-catalogs come with the first page only; the later pages hold more courses
            if (Math.max(1, r.i("page")) == 1) {
                for (JsonElement e : s.list("courseCatalogs")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("parentId").getAsInt() == catalogId && c.get("projectId").getAsInt() == projectId) {
                        catalogs.add(c);
                    }
                }
            }
            List<JsonObject> courses = new ArrayList<>();
            if (catalogId > 0) {
                for (JsonElement e : s.list("courses")) {
                    if (e.getAsJsonObject().get("catalogId").getAsInt() == catalogId) {
                        courses.add(e.getAsJsonObject());
                    }
                }
            }
            JsonObject ok = StubServer.ok("catalogList", catalogs);
            ok.add("courseList", r.page(views(newestFirst(courses))));
            return ok;
        });
        s.on(IStudyApi.API_COURSEDETAILBYID, r -> {
            int userId = r.userId();
            JsonObject course = s.need("courses", "courseId", r.i("courseId"));
            int courseId = course.get("courseId").getAsInt();
            course.addProperty("viewTotal", course.get("viewTotal").getAsInt() + 1);
            JsonObject view = view(course);
            JsonObject zan = mine(s, "zans", userId, courseId);
            view.addProperty("zanId", zan == null ? 0 : zan.get("zanId").getAsInt());
            JsonObject collect = mine(s, "collects", userId, courseId);
            view.addProperty("collectId", collect == null ? 0 : collect.get("collectId").getAsInt());
            view.addProperty("alreadyCollect", collect == null ? 0 : 1);
            JsonObject share = mine(s, "shares", userId, courseId);
            view.addProperty("shareId", share == null ? 0 : share.get("shareId").getAsInt());
            view.addProperty("alreadyShare", share == null ? 0 : 1);
            view.add("noteEntity", note(s, userId, courseId));
            view.addProperty("actAttId", attendance(s, userId, courseId).get("actAttId").getAsInt());
            JsonArray resources = new JsonArray();
            for (JsonElement e : s.list("courseResources")) {
                if (e.getAsJsonObject().get("courseId").getAsInt() == courseId) {
                    resources.add(e);
                }
            }
            JsonObject ok = StubServer.ok("courseEntity", view);
            ok.add("resourceList", resources);
            ok.add("preCourseEntity", course.get("preCourseEntity"));
            ok.add("afterCourseEntity", course.get("afterCourseEntity"));
            return ok;
        });
        s.on(IStudyApi.API_SAVERESOURCEATTENDANCE, r -> {
            JsonObject att = ownAttendance(s, r);
            JsonObject res = s.need("courseResources", "resId", r.i("resId"));
            if (res.get("courseId").getAsInt() != att.get("courseId").getAsInt()) {
                throw new ApiError(1, "资源不属于该课程");
            }
            if (res.get("allowEnter").getAsInt() == 0) {
                throw new ApiError(1, "暂无权限学习该资源");
            }
            String start = String.valueOf(System.currentTimeMillis());
            JsonObject visit = new JsonObject();
            visit.addProperty("resId", r.i("resId"));
            visit.addProperty("moduleId", r.i("moduleId"));
            visit.addProperty("startTimestamp", start);
            visit.addProperty("seconds", 0);
            att.getAsJsonArray("visits").add(visit);
            JsonObject ok = StubServer.ok();
            ok.addProperty("startTimestamp", start);
            return ok;
        });
        s.on(IStudyApi.API_SAVESTUDYPERIOD, r -> {
            JsonObject att = ownAttendance(s, r);
            JsonObject visit = null;
            for (JsonElement e : att.getAsJsonArray("visits")) {
                JsonObject v = e.getAsJsonObject();
                if (v.get("resId").getAsInt() == r.i("resId") && v.get("startTimestamp").getAsString().equals(r.s("startTimestamp"))) {
                    visit = v;
                }
            }
            if (visit == null) {
                throw new ApiError(1, "学习记录不存在");
            }
            // the period runs from the visit's start to now; reporting it again replaces it
            long now = System.currentTimeMillis();
            visit.addProperty("endTimestamp", String.valueOf(now));
            visit.addProperty("seconds", Math.max(0, (now - r.l("startTimestamp")) / 1000));
            long total = 0;
            for (JsonElement e : att.getAsJsonArray("visits")) {
                total += e.getAsJsonObject().get("seconds").getAsLong();
            }
            att.addProperty("studySeconds", total);
            return StubServer.ok();
        });
    }

    private static boolean hasType(JsonObject course, String type) {
        for (JsonElement t : course.getAsJsonArray("courseTypes")) {
            if (t.getAsString().equals(type)) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> courses) {
        courses.sort((a, b) -> b.get("modifiedDate").getAsString().compareTo(a.get("modifiedDate").getAsString()));
        return courses;
    }

    private static JsonObject view(JsonObject course) {
        JsonObject o = course.deepCopy();
        for (String key : INTERNAL) {
            o.remove(key);
        }
        return o;
    }

    private static JsonArray views(List<JsonObject> courses) {
        JsonArray out = new JsonArray();
        for (JsonObject c : courses) {
            out.add(view(c));
        }
        return out;
    }

    /** The caller's record on a course in one of the app area's lists (zans, collects, shares). */
    private static JsonObject mine(StubServer s, String listName, int userId, int courseId) {
        for (JsonElement e : s.list(listName)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("userId") && o.get("userId").getAsInt() == userId && o.has("targetId")
                    && o.get("targetId").getAsInt() == courseId && o.has("targetType")
                    && "C".equals(o.get("targetType").getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** The caller's note on a course, or null. */
    private static JsonObject note(StubServer s, int userId, int courseId) {
        for (JsonElement e : s.list("notes")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("userId") && o.get("userId").getAsInt() == userId && o.has("targetId")
                    && o.get("targetId").getAsInt() == courseId
                    && (!o.has("noteType") || "COURSE".equals(o.get("noteType").getAsString()))) {
                return o;
            }
        }
        return null;
    }

    /** Finds or creates the caller's attendance record of a course (a training class's too). */
    public static JsonObject attendance(StubServer s, int userId, int courseId) {
        for (JsonElement e : s.list("courseAttendances")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsInt() == userId && a.get("courseId").getAsInt() == courseId) {
                return a;
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("actAttId", s.nextId());
        a.addProperty("userId", userId);
        a.addProperty("courseId", courseId);
        a.addProperty("studySeconds", 0);
        a.add("visits", new JsonArray());
        s.list("courseAttendances").add(a);
        return a;
    }

    /** The attendance named by actAttId, which must be the caller's. */
    private static JsonObject ownAttendance(StubServer s, StubServer.Req r) {
        int userId = r.userId();
        JsonObject att = s.need("courseAttendances", "actAttId", r.i("actAttId"));
        if (att.get("userId").getAsInt() != userId) {
            throw new ApiError(1, "考勤记录不存在");
        }
        return att;
    }
}
