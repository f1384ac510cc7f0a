package com.weldano.sunmobile.server.mine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.api.mine.IMineApi;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.server.StubServer.ApiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The mine area's relations, find-person, collections and notes. State: "follows" {userId,
 * targetUserId}, "mineTypes" {typeId, kind EXPERT|TALENT, typeName}, people's department/post/typeIds
 * (see MineHandlers), "notes" {noteId, userId, noteType ESSAY|COURSE, targetId, title, content,
 * createDate}. Collections, zans and shares are the app area's "collects", "zans", "shares"
 * {xxxId, userId, targetType, targetId}; a collection's tag is its "tagId" (0 = none).
 */
public class MineRelationHandlers {

    public static void register(final StubServer s) {
        s.on(IMineApi.API_MINE_ATTENTION, r -> {
            int me = r.userId();
            String type = r.s("searchType");
            String text = r.s("searchContent").trim();
            JsonArray rows = new JsonArray();
            for (JsonObject p : MineHandlers.people(s)) {
                int id = p.get("userId").getAsInt();
                boolean care = MineHandlers.follows(s, me, id);
                boolean fan = MineHandlers.follows(s, id, me);
                boolean in = "ALL".equals(type) || "CARE".equals(type) && care || "ATTENTION".equals(type) && fan
                        || "FRIEND".equals(type) && care && fan || "STRANGE".equals(type) && !care && !fan;
                if (id != me && in && (text.isEmpty() || p.get("userName").getAsString().contains(text)
                        || p.has("nickName") && p.get("nickName").getAsString().contains(text))) {
                    rows.add(MineHandlers.relation(s, me, p));
                }
            }
            return StubServer.ok("relationList", r.page(rows));
        });
        s.on(IMineApi.API_MINE_ATTENTION_CANCEL, r -> {
            int me = r.userId();
            int target = r.i("targetUserId");
            if (target == me || MineHandlers.person(s, target) == null) {
                throw new ApiError(-2, target == me ? "不能关注自己" : "用户不存在");
            }
            JsonObject f = MineHandlers.follow(s, me, target);
            if (f != null) {
                s.list("follows").remove(f);
            } else {
                f = new JsonObject();
                f.addProperty("userId", me);
                f.addProperty("targetUserId", target);
                s.list("follows").add(f);
            }
            JsonObject ok = StubServer.ok();
            ok.addProperty("attentionStatus", MineHandlers.attentionStatus(s, me, target));
            return ok;
        });
        s.on(IMineApi.API_MINE_TYPE, r -> {
            r.userId();
            JsonArray types = new JsonArray();
            for (JsonElement e : s.list("mineTypes")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("kind").getAsString().equals(r.s("searchType"))) {
                    JsonObject o = new JsonObject();
                    o.add("typeId", t.get("typeId"));
                    o.add("typeName", t.get("typeName"));
                    types.add(o);
                }
            }
            return StubServer.ok("typeList", types);
        });
        s.on(IMineApi.API_MINE_FIND, r -> {
            int me = r.userId();
            String type = r.s("searchType");
            JsonObject mine = MineHandlers.profile(s, me);
            JsonArray rows = new JsonArray();
            for (JsonObject p : MineHandlers.people(s)) {
                int id = p.get("userId").getAsInt();
                JsonObject profile = MineHandlers.profile(s, id);
                boolean in;
                if ("DEPART".equals(type) || "POSIT".equals(type)) {
                    // searchId names the department/post; empty: the caller's own
                    String field = "DEPART".equals(type) ? "departName" : "positionName";
                    String value = r.s("searchId").isEmpty() && mine.has(field) ? mine.get(field).getAsString() : r.s("searchId");
                    in = profile.has(field) && profile.get(field).getAsString().equals(value);
                } else {
                    in = hasType(s, profile, type, r.i("searchId"));
                }
                if (id != me && in) {
                    rows.add(MineHandlers.relation(s, me, p));
                }
            }
            return StubServer.ok("relationList", r.page(rows));
        });
        s.on(IMineApi.API_MINE_RECOMMEND_TALENT, r -> {
            int me = r.userId();
            JsonArray rows = new JsonArray();
            for (JsonObject p : MineHandlers.people(s)) {
                int id = p.get("userId").getAsInt();
                if (id != me && !MineHandlers.follows(s, me, id) && hasType(s, MineHandlers.profile(s, id), "TALENT", 0)) {
                    rows.add(MineHandlers.relation(s, me, p));
                }
            }
            return StubServer.ok("relationList", rows);
        });
        s.on(IMineApi.API_MINE_COLLECT, r -> {
            int me = r.userId();
            String type = r.s("targetType");
            String text = r.s("searchContent").trim();
            JsonArray rows = new JsonArray();
            JsonArray collects = s.list("collects");
            for (int k = collects.size() - 1; k >= 0; k--) {
                JsonObject c = collects.get(k).getAsJsonObject();
                if (c.get("userId").getAsInt() != me || !type.equals(c.get("targetType").getAsString())
                        || r.i("tagId") != 0 && r.i("tagId") != c.get("tagId").getAsInt()) {
                    continue;
                }
                JsonObject row = collected(s, me, type, c.get("targetId").getAsInt());
                String title = row == null ? null : row.has("courseName") ? row.get("courseName").getAsString() : row.get("title").getAsString();
                if (row != null && (text.isEmpty() || title.contains(text))) {
                    rows.add(row);
                }
            }
            String key = "C".equals(type) ? "courseList" : "Q".equals(type) ? "knowQuestionList" : "noteList";
            return StubServer.ok(key, r.page(rows));
        });
        s.on(IMineApi.API_MINE_NOTE, r -> {
            int me = r.userId();
            String text = r.s("searchContent").trim();
            JsonArray rows = new JsonArray();
            JsonArray notes = s.list("notes");
            for (int k = notes.size() - 1; k >= 0; k--) {
                JsonObject n = notes.get(k).getAsJsonObject();
                if (n.get("userId").getAsInt() == me && (text.isEmpty() || n.get("title").getAsString().contains(text)
                        || n.get("content").getAsString().contains(text))) {
                    rows.add(noteView(s, me, n));
                }
            }
            return StubServer.ok("noteList", r.page(rows));
        });
        s.on(IMineApi.API_MINE_SAVE_NOTE, r -> {
            int me = r.userId();
            String title = r.s("title").trim();
            String content = r.s("content").trim();
            if (title.isEmpty() || content.isEmpty()) {
                throw new ApiError(-2, "笔记标题和内容不能为空");
            }
            JsonObject n;
            if (r.i("noteId") == 0) {
                n = new JsonObject();
                n.addProperty("noteId", s.nextId());
                n.addProperty("userId", me);
                n.addProperty("noteType", r.s("noteType").isEmpty() ? "ESSAY" : r.s("noteType"));
                n.addProperty("targetId", r.i("targetId"));
                s.list("notes").add(n);
            } else {
                n = ownNote(s, me, r.i("noteId"));
            }
            n.addProperty("title", title);
            n.addProperty("content", content);
            n.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            JsonObject ok = StubServer.ok();
            ok.add("noteId", n.get("noteId"));
            return ok;
        });
        s.on(IMineApi.API_MINE_DELETE_NOTE, r -> {
            s.list("notes").remove(ownNote(s, r.userId(), r.i("noteId")));
            return StubServer.ok();
        });
        s.on(IMineApi.API_MINE_NOTE_DETAIL, r -> {
            int me = r.userId();
            JsonObject o = StubServer.ok();
            for (java.util.Map.Entry<String, JsonElement> e : noteView(s, me, s.need("notes", "noteId", r.i("noteId"))).entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
            return o;
        });
    }

    private static boolean hasType(StubServer s, JsonObject profile, String kind, int typeId) {
        if (!profile.has("typeIds")) {
            return false;
        }
        for (JsonElement e : profile.getAsJsonArray("typeIds")) {
            JsonObject t = s.find("mineTypes", "typeId", e.getAsInt());
            if (t != null && t.get("kind").getAsString().equals(kind) && (typeId == 0 || typeId == e.getAsInt())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject ownNote(StubServer s, int me, int noteId) {
        JsonObject n = s.need("notes", "noteId", noteId);
        if (n.get("userId").getAsInt() != me) {
            throw new ApiError(-2, "只能修改自己的笔记");
        }
        return n;
    }

    /** The caller's record (zan/collect/share) on a target, or null. */
    private static JsonObject record(StubServer s, String list, int me, String type, int targetId) {
        for (JsonElement e : s.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == me && type.equals(o.get("targetType").getAsString())
                    && o.get("targetId").getAsInt() == targetId) {
                return o;
            }
        }
        return null;
    }

    private static int id(JsonObject record, String field) {
        return record == null ? 0 : record.get(field).getAsInt();
    }

    /** A note with the caller's zan/collect/share state and, for a course note, the course's flags. */
    private static JsonObject noteView(StubServer s, int me, JsonObject n) {
        JsonObject o = n.deepCopy();
        int noteId = n.get("noteId").getAsInt();
        int zans = 0;
        for (JsonElement e : s.list("zans")) {
            JsonObject z = e.getAsJsonObject();
            if ("N".equals(z.get("targetType").getAsString()) && z.get("targetId").getAsInt() == noteId) {
                zans++;
            }
        }
        o.addProperty("zanTotal", zans);
        JsonObject zan = record(s, "zans", me, "N", noteId);
        JsonObject collect = record(s, "collects", me, "N", noteId);
        JsonObject share = record(s, "shares", me, "N", noteId);
        o.addProperty("zanId", id(zan, "zanId"));
        o.addProperty("alreadyZan", zan == null ? 0 : 1);
        o.addProperty("collectId", id(collect, "collectId"));
        o.addProperty("alreadyCollect", collect == null ? 0 : 1);
        o.addProperty("shareId", id(share, "shareId"));
        o.addProperty("alreadyShare", share == null ? 0 : 1);
        o.addProperty("isAuthor", n.get("userId").getAsInt() == me ? 1 : 0);
        JsonObject course = "COURSE".equals(n.get("noteType").getAsString())
                ? s.find("courses", "courseId", n.get("targetId").getAsInt()) : null;
        o.addProperty("isDelete", course == null ? 0 : course.get("isDelete").getAsInt());
        o.addProperty("isPublic", course == null ? 1 : course.get("isPublic").getAsInt());
        o.addProperty("isAllowLearn", course == null ? 1 : course.get("isAllowLearn").getAsInt());
        return o;
    }

    /** A collected course, question or note as its list shows it; null when it is gone. */
    private static JsonObject collected(StubServer s, int me, String type, int targetId) {
        if ("C".equals(type)) {
            JsonObject c = s.find("courses", "courseId", targetId);
            return c == null ? null : c.deepCopy();
        }
        if ("N".equals(type)) {
            JsonObject n = s.find("notes", "noteId", targetId);
            return n == null ? null : noteView(s, me, n);
        }
        JsonObject q = s.find("questions", "knowQuestionId", targetId);
        if (q == null) {
            return null;
        }
        JsonObject o = q.deepCopy();
        int answers = 0;
        for (JsonElement e : s.list("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("knowQuestionId").getAsInt() == targetId && a.get("isDelete").getAsInt() == 0) {
                answers++;
            }
        }
        o.addProperty("answerTotal", answers);
        JsonObject author = MineHandlers.person(s, q.get("userId").getAsInt());
        JsonObject user = new JsonObject();
        user.add("userId", q.get("userId"));
        user.add("userName", author == null ? null : author.get("userName"));
        user.add("userImg", author == null ? null : author.get("userImg"));
        o.add("userEntity", user);
        return o;
    }
}
