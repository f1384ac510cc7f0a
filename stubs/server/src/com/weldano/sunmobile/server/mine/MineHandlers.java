package com.weldano.sunmobile.server.mine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.api.mine.IMineApi;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.server.StubServer.ApiError;
import com.weldano.sunmobile.server.app.AppHandlers;
import com.weldano.sunmobile.server.examine.ExamineHandlers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/**
 * The mine area of the backend stand-in: profile, images, nickname/sign, password, logout, feedback,
 * integral ranking, histories and praisers. State: the login "users" (password, nickName, sign,
 * userImg, bgImg change here), "minePeople" (people who do not log in: userId, userName, nickName,
 * userAccount, sex, sign, userImg, bgImg, departName, positionName, typeIds), "mineProfiles" (the same
 * department/post/type fields for login users), "follows" {userId, targetUserId}, "feedbacks".
 * Praises are the app area's "zans" (targetType "P" on a user); points are the user's "credits".
 * Histories read "courseAttendances" (study), "examEnrolls" (examine), "trainEnrollments" (train).
 * "mineSeed" {list name: rows} is appended to those lists at start (seed rows for lists of other areas).
 */
public class MineHandlers {

    public static void register(final StubServer s) {
        if (s.db.has("mineSeed")) {
            for (Map.Entry<String, JsonElement> e : s.db.remove("mineSeed").getAsJsonObject().entrySet()) {
                s.list(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        }
        s.on(IMineApi.API_MINE_DETAIL, r -> {
            int me = r.userId();
            JsonObject p = person(s, r.i("friendId"));
            if (p == null) {
                throw new ApiError(1, "用户不存在");
            }
            int id = p.get("userId").getAsInt();
            JsonObject u = s.userView(p);
            for (String key : new String[]{"departName", "positionName", "typeIds", "loginName", "email",
                    "defaultProject", "credits", "kinds", "friendOf"}) {
                u.remove(key);
            }
            JsonObject profile = profile(s, id);
            u.add("userDepartList", named("departName", profile.get("departName")));
            u.add("userPostList", named("positionName", profile.get("positionName")));
            u.addProperty("zanTotal", praisers(s, id).size());
            u.addProperty("alreadyZan", praisers(s, id).contains(me) ? 1 : 0);
            u.addProperty("attentionStatus", attentionStatus(s, me, id));
            return StubServer.ok("userEntity", u);
        });
        s.on(IMineApi.API_MINE_HEAD_IMG, r -> {
            String img = upload(s, r, "userImg");
            JsonObject ok = StubServer.ok();
            ok.addProperty("img", img);
            return ok;
        });
        s.on(IMineApi.API_MINE_BACKGROUND_IMG, r -> {
            String img = upload(s, r, "bgImg");
            JsonObject ok = StubServer.ok();
            ok.addProperty("backgroundimg", img);
            return ok;
        });
        s.on(IMineApi.API_MINE_NICKNAME, r -> setText(r, "nickName", 10));
        s.on(IMineApi.API_MINE_SIGN, r -> setText(r, "sign", 50));
        s.on(IMineApi.API_MINE_UPDATE_PASSWORD, r -> {
            JsonObject user = r.user();
            String newPassword = AppHandlers.decode(r.s("newPassword"));
            if (!user.get("password").getAsString().equals(AppHandlers.decode(r.s("oldPassword")))) {
                throw new ApiError(-2, "原密码错误");
            }
            if (newPassword.length() < 8) {
                throw new ApiError(-2, "新密码不能少于8位");
            }
            user.addProperty("password", newPassword);
            return StubServer.ok();
        });
        s.on(IMineApi.API_MINE_LOGOUT, r -> {
            r.user();
            s.db.getAsJsonObject("tokens").remove(r.s("token"));
            return StubServer.ok();
        });
        s.on(IMineApi.API_MINE_FEEDBACK, r -> {
            int me = r.userId();
            if (r.s("content").trim().isEmpty()) {
                throw new ApiError(-2, "反馈内容不能为空");
            }
            JsonObject f = new JsonObject();
            f.addProperty("feedbackId", s.nextId());
            f.addProperty("userId", me);
            for (String key : new String[]{"content", "system", "models", "version", "brand"}) {
                f.addProperty(key, r.s(key));
            }
            s.list("feedbacks").add(f);
            JsonObject ok = StubServer.ok();
            ok.addProperty("codeDesc", "感谢您的反馈");
            return ok;
        });
        s.on(IMineApi.API_MINE_INTEGRAL_RANK, r -> {
            int me = r.userId();
            List<JsonObject> users = new ArrayList<>();
            for (JsonElement e : s.list("users")) {
                users.add(e.getAsJsonObject());
            }
            users.sort((a, b) -> credits(s, b) - credits(s, a));
            JsonArray ranking = new JsonArray();
            JsonObject total = new JsonObject();
            for (int k = 0; k < users.size(); k++) {
                JsonObject u = users.get(k);
                JsonObject row = new JsonObject();
                row.addProperty("creditRank", k + 1);
                row.add("userName", u.get("userName"));
                row.add("userImg", u.get("userImg"));
                row.addProperty("creditPoint", credits(s, u));
                ranking.add(row);
                if (u.get("userId").getAsInt() == me) {
                    total.addProperty("creditPoint", credits(s, u));
                    total.addProperty("creditRank", k + 1);
                }
            }
            JsonObject ok = StubServer.ok("totalIntegral", total);
            ok.add("rankingList", r.page(ranking));
            return ok;
        });
        s.on(IMineApi.API_MINE_STUDY_HISTORY, r -> {
            int me = r.userId();
            JsonArray courses = new JsonArray();
            JsonArray attendances = s.list("courseAttendances");
            for (int k = attendances.size() - 1; k >= 0; k--) {
                JsonObject a = attendances.get(k).getAsJsonObject();
                JsonObject c = s.find("courses", "courseId", a.get("courseId").getAsInt());
                if (a.get("userId").getAsInt() == me && c != null && !courses.contains(c)) {
                    courses.add(c);
                }
            }
            return StubServer.ok("courseList", r.page(courses));
        });
        s.on(IMineApi.API_MINE_TEST_HISTORY, r -> {
            int me = r.userId();
            JsonArray tests = new JsonArray();
            for (JsonElement e : s.list("examEnrolls")) {
                JsonObject en = e.getAsJsonObject();
                JsonObject exam = s.find("examTests", "moduleId", en.get("moduleId").getAsInt());
                if (en.get("userId").getAsInt() == me && exam != null) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"moduleId", "examActivityName", "examStartDate", "examEndDate"}) {
                        row.add(key, exam.get(key));
                    }
                    row.add("examStatus", ExamineHandlers.result(s, exam, me).get("examStatus"));
                    tests.add(row);
                }
            }
            return StubServer.ok("testList", r.page(tests));
        });
        s.on(IMineApi.API_MINE_TRAIN_HISTORY, r -> {
            int me = r.userId();
            JsonArray classes = new JsonArray();
            for (JsonElement e : s.list("trainEnrollments")) {
                JsonObject en = e.getAsJsonObject();
                JsonObject c = s.find("trainClasses", "courseId", en.get("courseId").getAsInt());
                if (en.get("userId").getAsInt() == me && c != null) {
                    JsonObject row = new JsonObject();
                    for (String key : new String[]{"courseId", "courseName", "courseImg", "courseAddress", "startDate", "zanTotal"}) {
                        row.add(key, c.get(key));
                    }
                    row.add("enrollStatus", en.get("enrollStatus"));
                    boolean zan = false;
                    for (JsonElement z : s.list("zans")) {
                        JsonObject o = z.getAsJsonObject();
                        zan |= o.get("userId").getAsInt() == me && "C".equals(o.get("targetType").getAsString())
                                && o.get("targetId").getAsInt() == c.get("courseId").getAsInt();
                    }
                    row.addProperty("alreadyZan", zan ? 1 : 0);
                    classes.add(row);
                }
            }
            return StubServer.ok("courseList", r.page(classes));
        });
        s.on(IMineApi.API_MINE_ZANUSERLIST, r -> {
            int me = r.userId();
            JsonArray rows = new JsonArray();
            for (int id : praisers(s, me)) {
                JsonObject p = person(s, id);
                if (p != null) {
                    rows.add(relation(s, me, p));
                }
            }
            return StubServer.ok("relationList", r.page(rows));
        });
    }

    // ---- shared with MineRelationHandlers ----

    /** A login user, one of "minePeople", or a person of another area's "...People" list. */
    public static JsonObject person(StubServer s, int userId) {
        JsonObject p = s.find("users", "userId", userId);
        if (p == null) {
            p = s.find("minePeople", "userId", userId);
        }
        for (String key : s.db.keySet()) {
            if (p == null && key.endsWith("People") && s.db.get(key).isJsonArray()) {
                p = s.find(key, "userId", userId);
            }
        }
        return p;
    }

    /** Login users and "minePeople": everyone the relation lists show. */
    static List<JsonObject> people(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (String name : new String[]{"users", "minePeople"}) {
            for (JsonElement e : s.list(name)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Department, post and types of a person: "mineProfiles" for login users, else the person itself. */
    static JsonObject profile(StubServer s, int userId) {
        JsonObject p = s.find("mineProfiles", "userId", userId);
        if (p == null) {
            p = person(s, userId);
        }
        return p == null ? new JsonObject() : p;
    }

    static boolean follows(StubServer s, int userId, int targetUserId) {
        return follow(s, userId, targetUserId) != null;
    }

    static JsonObject follow(StubServer s, int userId, int targetUserId) {
        for (JsonElement e : s.list("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsInt() == userId && f.get("targetUserId").getAsInt() == targetUserId) {
                return f;
            }
        }
        return null;
    }

    /** 0 not following, 1 following, 2 following each other. */
    static int attentionStatus(StubServer s, int me, int other) {
        if (!follows(s, me, other)) {
            return 0;
        }
        return follows(s, other, me) ? 2 : 1;
    }

    /** A row of a relation list (MineRelationEntity). */
    static JsonObject relation(StubServer s, int me, JsonObject p) {
        int id = p.get("userId").getAsInt();
        JsonObject profile = profile(s, id);
        JsonObject o = new JsonObject();
        o.addProperty("userId", id);
        o.add("userName", p.get("userName"));
        o.add("userImg", p.get("userImg"));
        if (profile.has("departName")) {
            o.addProperty("departPosition", profile.get("departName").getAsString() + " "
                    + profile.get("positionName").getAsString());
        } else {
            o.add("departPosition", p.get("departPosition"));
        }
        o.addProperty("attentionStatus", attentionStatus(s, me, id));
        return o;
    }

    /** Ids of the users who praised the user (targetType "P"), first praise first. */
    static List<Integer> praisers(StubServer s, int userId) {
        List<Integer> out = new ArrayList<>();
        for (JsonElement e : s.list("zans")) {
            JsonObject z = e.getAsJsonObject();
            if ("P".equals(z.get("targetType").getAsString()) && z.get("targetId").getAsInt() == userId
                    && !out.contains(z.get("userId").getAsInt())) {
                out.add(z.get("userId").getAsInt());
            }
        }
        return out;
    }

    // ---- helpers ----

    private static JsonArray named(String key, JsonElement value) {
        JsonArray out = new JsonArray();
        if (value != null && !value.isJsonNull()) {
            JsonObject o = new JsonObject();
            o.add(key, value);
            out.add(o);
        }
        return out;
    }

    private static JsonObject setText(StubServer.Req r, String field, int max) {
        JsonObject user = r.user();
        String text = r.s(field).trim();
        if (text.isEmpty() || text.length() > max) {
            throw new ApiError(-2, "内容不能为空且不能超过" + max + "个字");
        }
        user.addProperty(field, text);
        return StubServer.ok();
    }

    private static String upload(StubServer s, StubServer.Req r, String field) {
        JsonObject user = r.user();
        if (r.files.isEmpty()) {
            throw new ApiError(-2, "请选择图片");
        }
        String img = s.uploaded(r.files.get(0));
        user.addProperty(field, img);
        return img;
    }

    /** Points: the user's "credits", which the mall spends and the ask area pays. */
    private static int credits(StubServer s, JsonObject user) {
        return user.has("credits") ? user.get("credits").getAsInt() : 0;
    }

}
