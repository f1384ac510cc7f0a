package com.weldano.sunmobile.server.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.weldano.sunmobile.api.app.IAppApi;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.server.StubServer.ApiError;
import com.weldano.sunmobile.server.StubServer.Req;
import com.weldano.sunmobile.server.mine.MineHandlers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * The home part of the app area: home page, announcements, projects, and the records every area
 * shares: zans, collects (+ tags), shares, comments and replies.
 * State (read by the other areas too):
 * posters {bannerImg, url}; announcements {announceId, title, icon, modifiedDate, announceUrl,
 * zanTotal, commentTotal, readBy [userId]}; projectOrders {userId, projectIds [id]};
 * zans {zanId, userId, targetType, targetId}; collects {collectId, userId, targetType, targetId,
 * tagId (0 = none), createDate}; tags {tagId, userId, tagName};
 * shares {shareId, userId, targetType, targetId, content, shareImgList, createDate};
 * comments {commentId, userId, targetType, targetId, rootId (0 = a comment, else its comment),
 * parentId, parentUserId, content, createDate}; a comment's zans have targetType "I_M", "C_M" or "T_M".
 * A zan or a comment also moves the zanTotal / commentTotal stored on a course, class or announcement.
 */
public class HomeHandlers {

    /**
     * targetType -> {list, id field} of the targets that store zanTotal / commentTotal (courses, classes,
     * announcements); the other areas count the zans and comments records themselves.
     */
    private static final String[][] TARGETS = {
            {"C", "courses", "courseId"}, {"C", "trainClasses", "courseId"}, {"I", "announcements", "announceId"}
    };

    public static void register(final StubServer s) {
        s.on(IAppApi.API_HOME, r -> {
            JsonObject user = r.user();
            List<JsonObject> courses = new ArrayList<>();
            for (JsonElement e : s.list("courses")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.has("isDelete") || c.get("isDelete").getAsInt() == 0) {
                    courses.add(c);
                }
            }
            JsonObject ok = StubServer.ok("userEntity", s.userView(user));
            ok.add("posterList", s.list("posters"));
            ok.add("announceList", first(announceViews(s, user.get("userId").getAsInt()), 5));
            courses.sort((a, b) -> b.get("modifiedDate").getAsString().compareTo(a.get("modifiedDate").getAsString()));
            ok.add("newCourseList", courseViews(courses, 4));
            courses.sort((a, b) -> b.get("viewTotal").getAsInt() - a.get("viewTotal").getAsInt());
            ok.add("hostCourseList", courseViews(courses, 4));
            return ok;
        });
        s.on(IAppApi.API_ANNOUNCE_LIST, r -> StubServer.ok("announceList", r.page(announceViews(s, r.userId()))));
        s.on(IAppApi.API_ANNOUNCE_DETAIL, r -> {
            int userId = r.userId();
            JsonObject a = s.need("announcements", "announceId", r.i("announceId"));
            JsonArray readBy = a.getAsJsonArray("readBy");
            if (!readBy.contains(new JsonPrimitive(userId))) {
                readBy.add(userId);
            }
            return StubServer.ok("announceEntity", announceView(s, a, userId));
        });

        s.on(IAppApi.API_PROJECTLIST, r -> {
            JsonArray out = new JsonArray();
            for (int id : projectOrder(s, r.userId())) {
                out.add(s.find("projects", "id", id));
            }
            return StubServer.ok("projectList", out);
        });
        s.on(IAppApi.API_UPDATEPROJECTLIST, r -> {
            int userId = r.userId();
            JsonArray ids = new JsonArray();
            for (String id : r.s("projectIdList").split(",")) {
                if (!id.trim().isEmpty()) {
                    s.need("projects", "id", Integer.parseInt(id.trim()));
                    ids.add(Integer.parseInt(id.trim()));
                }
            }
            if (ids.size() == 0) {
                throw new ApiError(1, "项目列表不能为空");
            }
            JsonObject order = s.find("projectOrders", "userId", userId);
            if (order == null) {
                order = new JsonObject();
                order.addProperty("userId", userId);
                s.list("projectOrders").add(order);
            }
            order.add("projectIds", ids);
            return StubServer.ok();
        });

        s.on(IAppApi.API_ZAN, r -> {
            int userId = r.userId();
            String type = r.s("targetType");
            int targetId = r.i("targetId");
            JsonObject ok = StubServer.ok();
            if ("P".equals(type) && targetId == userId) {
                ok.addProperty("zanId", -1);
                ok.addProperty("codeDesc", "不能给自己点赞");
                return ok;
            }
            // announcements and comments are kept here: a zan on one that is gone is refused
            boolean comment = type.endsWith("_M");
            if (("I".equals(type) || comment) && s.find(comment ? "comments" : "announcements",
                    comment ? "commentId" : "announceId", targetId) == null) {
                ok.addProperty("zanId", -1);
                ok.addProperty("codeDesc", comment ? "评论已删除" : "公告已删除");
                return ok;
            }
            JsonObject zan = own(s, "zans", userId, type, targetId);
            if (zan != null) {
                s.list("zans").remove(zan);
                bump(s, type, targetId, "zanTotal", -1);
                ok.addProperty("zanId", 0);
            } else {
                zan = record(s, "zanId", userId, type, targetId);
                s.list("zans").add(zan);
                bump(s, type, targetId, "zanTotal", 1);
                ok.addProperty("zanId", zan.get("zanId").getAsInt());
            }
            return ok;
        });

        s.on(IAppApi.API_COLLECT, r -> {
            int userId = r.userId();
            JsonObject collect = own(s, "collects", userId, r.s("targetType"), r.i("targetId"));
            if (collect == null) {
                collect = record(s, "collectId", userId, r.s("targetType"), r.i("targetId"));
                collect.addProperty("tagId", 0);
                collect.addProperty("createDate", now());
                s.list("collects").add(collect);
            }
            return StubServer.ok("collectId", collect.get("collectId"));
        });
        s.on(IAppApi.API_COLLECTCANCEL, r -> {
            s.list("collects").remove(mine(s, r, "collects", "collectId", r.i("collectId"), "收藏不存在"));
            return StubServer.ok("collectId", new JsonPrimitive(0));
        });
        s.on(IAppApi.API_GET_TAG_LIST, r -> {
            int userId = r.userId();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("tags")) {
                if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                    JsonObject t = e.getAsJsonObject().deepCopy();
                    t.remove("userId");
                    out.add(t);
                }
            }
            return StubServer.ok("tagList", out);
        });
        s.on(IAppApi.API_GET_SAVE_TAG, r -> {
            JsonObject collect = mine(s, r, "collects", "collectId", r.i("collectId"), "收藏不存在");
            String name = r.s("tagName").trim();
            if (name.isEmpty()) {
                throw new ApiError(1, "标签名称不能为空");
            }
            JsonObject tag = null;
            for (JsonElement e : s.list("tags")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("userId").getAsInt() == r.userId() && t.get("tagName").getAsString().equals(name)) {
                    tag = t;
                }
            }
            if (tag == null) {
                tag = new JsonObject();
                tag.addProperty("tagId", s.nextId());
                tag.addProperty("userId", r.userId());
                tag.addProperty("tagName", name);
                s.list("tags").add(tag);
            }
            collect.add("tagId", tag.get("tagId"));
            JsonObject ok = StubServer.ok();
            ok.addProperty("codeDesc", "已加入标签“" + name + "”");
            return ok;
        });
        s.on(IAppApi.API_GET_DELETE_TAG, r -> {
            JsonObject tag = mine(s, r, "tags", "tagId", r.i("tagId"), "标签不存在");
            s.list("tags").remove(tag);
            for (JsonElement e : s.list("collects")) {
                if (e.getAsJsonObject().get("tagId").getAsInt() == tag.get("tagId").getAsInt()) {
                    e.getAsJsonObject().addProperty("tagId", 0);
                }
            }
            return StubServer.ok();
        });

        s.on(IAppApi.API_SAVE_SHARE, r -> {
            int userId = r.userId();
            String type = r.s("targetType");
            JsonObject share = "D".equals(type) ? null : own(s, "shares", userId, type, r.i("targetId"));
            if (share == null) {
                share = record(s, "shareId", userId, type, r.i("targetId"));
                share.addProperty("content", r.s("content"));
                JsonArray images = new JsonArray();
                for (String name : r.files) {
                    images.add(s.uploaded(name));
                }
                share.add("shareImgList", images);
                share.addProperty("createDate", now());
                s.list("shares").add(share);
            }
            return StubServer.ok("shareId", share.get("shareId"));
        });
        s.on(IAppApi.API_DELETE_SHARE, r -> {
            s.list("shares").remove(mine(s, r, "shares", "shareId", r.i("shareId"), "分享不存在"));
            return StubServer.ok("shareId", new JsonPrimitive(0));
        });

        s.on(IAppApi.API_GET_COMMENT_REPLY, r -> {
            int userId = r.userId();
            JsonArray out = new JsonArray();
            for (JsonObject c : comments(s, r.s("targetType"), r.i("targetId"), 0)) {
                out.add(commentView(s, c, userId));
            }
            return StubServer.ok("commentList", r.page(out));
        });
        s.on(IAppApi.API_GET_REST_REPLY, r -> {
            int userId = r.userId();
            List<JsonObject> replies = comments(s, r.s("targetType"), r.i("targetId"), r.i("commentId"));
            JsonArray out = new JsonArray();
            int from = Math.max(0, r.i("firsetResult"));
            for (int k = from; k < replies.size() && k < from + r.i("maxResult"); k++) {
                out.add(replyView(s, replies.get(k), userId));
            }
            return StubServer.ok("replyList", out);
        });
        s.on(IAppApi.API_SAVE_COMMENT_REPLY, r -> {
            int userId = r.userId();
            String content = r.s("content").trim();
            if (content.isEmpty()) {
                throw new ApiError(1, "评论内容不能为空");
            }
            JsonObject c = record(s, "commentId", userId, r.s("targetType"), r.i("targetId"));
            int rootId = r.i("rootId");
            if (rootId != 0) {
                JsonObject root = s.need("comments", "commentId", rootId);
                if (root.get("rootId").getAsInt() != 0) {
                    throw new ApiError(1, "评论不存在");
                }
            }
            c.addProperty("rootId", rootId);
            c.addProperty("parentId", r.i("parentId"));
            c.addProperty("parentUserId", r.i("parentUserId"));
            c.addProperty("content", content);
            c.addProperty("createDate", now());
            s.list("comments").add(c);
            if (rootId == 0) {
                bump(s, r.s("targetType"), r.i("targetId"), "commentTotal", 1);
            }
            JsonObject ok = StubServer.ok("commentId", c.get("commentId"));
            ok.add("commentTime", c.get("createDate"));
            return ok;
        });
        s.on(IAppApi.API_DELETE_COMMENT_REPLY, r -> {
            JsonObject c = mine(s, r, "comments", "commentId", r.i("deleteId"), "评论不存在");
            int id = c.get("commentId").getAsInt();
            for (Iterator<JsonElement> it = s.list("comments").iterator(); it.hasNext(); ) {
                JsonObject o = it.next().getAsJsonObject();
                if (o == c || o.get("rootId").getAsInt() == id) {
                    it.remove();
                }
            }
            if (c.get("rootId").getAsInt() == 0) {
                bump(s, c.get("targetType").getAsString(), c.get("targetId").getAsInt(), "commentTotal", -1);
            }
            return StubServer.ok();
        });
    }

    // ---- announcements and courses ----

    private static JsonArray announceViews(StubServer s, int userId) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : s.list("announcements")) {
            all.add(e.getAsJsonObject());
        }
        all.sort((a, b) -> b.get("modifiedDate").getAsString().compareTo(a.get("modifiedDate").getAsString()));
        JsonArray out = new JsonArray();
        for (JsonObject a : all) {
            JsonObject v = announceView(s, a, userId);
            v.remove("announceUrl");
            v.remove("alreadyZan");
            out.add(v);
        }
        return out;
    }

    private static JsonObject announceView(StubServer s, JsonObject a, int userId) {
        JsonObject v = a.deepCopy();
        v.remove("readBy");
        v.addProperty("alreadyRead", a.getAsJsonArray("readBy").contains(new JsonPrimitive(userId)) ? 1 : 0);
        v.addProperty("alreadyZan", own(s, "zans", userId, "I", a.get("announceId").getAsInt()) != null ? 1 : 0);
        return v;
    }

    private static JsonArray courseViews(List<JsonObject> courses, int max) {
        JsonArray out = new JsonArray();
        for (JsonObject c : courses.subList(0, Math.min(max, courses.size()))) {
            JsonObject v = new JsonObject();
            for (String key : new String[]{"courseId", "courseName", "courseImg", "courseDesc", "modifiedDate",
                    "viewTotal", "zanTotal", "commentTotal"}) {
                v.add(key, c.get(key));
            }
            out.add(v);
        }
        return out;
    }

    private static JsonArray first(JsonArray list, int max) {
        JsonArray out = new JsonArray();
        for (int k = 0; k < list.size() && k < max; k++) {
            out.add(list.get(k));
        }
        return out;
    }

    /** The caller's order of the projects: the saved order, then any project it leaves out. */
    private static List<Integer> projectOrder(StubServer s, int userId) {
        List<Integer> ids = new ArrayList<>();
        JsonObject order = s.find("projectOrders", "userId", userId);
        if (order != null) {
            for (JsonElement e : order.getAsJsonArray("projectIds")) {
                if (s.find("projects", "id", e.getAsInt()) != null) {
                    ids.add(e.getAsInt());
                }
            }
        }
        for (JsonElement e : s.list("projects")) {
            int id = e.getAsJsonObject().get("id").getAsInt();
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        return ids;
    }

    // ---- comments ----

    /** Comments on a target (rootId 0) or the replies of comment rootId, oldest first. */
    public static List<JsonObject> comments(StubServer s, String type, int targetId, int rootId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("targetType").getAsString().equals(type) && c.get("targetId").getAsInt() == targetId
                    && c.get("rootId").getAsInt() == rootId) {
                out.add(c);
            }
        }
        out.sort((a, b) -> a.get("createDate").getAsString().compareTo(b.get("createDate").getAsString()));
        return out;
    }

    /** A comment with its first two replies; replyTotal counts them all. */
    public static JsonObject commentView(StubServer s, JsonObject c, int userId) {
        int id = c.get("commentId").getAsInt();
        JsonObject v = new JsonObject();
        v.addProperty("commentId", id);
        v.add("userEntity", person(s, c.get("userId").getAsInt()));
        v.add("content", c.get("content"));
        v.add("createDate", c.get("createDate"));
        String zanType = c.get("targetType").getAsString() + "_M";
        int zans = 0;
        for (JsonElement e : s.list("zans")) {
            JsonObject z = e.getAsJsonObject();
            zans += z.get("targetType").getAsString().equals(zanType) && z.get("targetId").getAsInt() == id ? 1 : 0;
        }
        v.addProperty("zanTotal", zans);
        v.addProperty("alreadyZan", own(s, "zans", userId, zanType, id) != null ? 1 : 0);
        List<JsonObject> replies = comments(s, c.get("targetType").getAsString(), c.get("targetId").getAsInt(), id);
        v.addProperty("replyTotal", replies.size());
        JsonArray replyList = new JsonArray();
        for (JsonObject reply : replies.subList(0, Math.min(2, replies.size()))) {
            replyList.add(replyView(s, reply, userId));
        }
        v.add("replyList", replyList);
        return v;
    }

    private static JsonObject replyView(StubServer s, JsonObject c, int userId) {
        JsonObject v = new JsonObject();
        int replyUserId = c.get("userId").getAsInt();
        v.add("replyId", c.get("commentId"));
        v.addProperty("replyUserId", replyUserId);
        v.add("replyUserName", person(s, replyUserId).get("userName"));
        v.add("beReplyUserId", c.get("parentUserId"));
        v.add("beReplyUserName", person(s, c.get("parentUserId").getAsInt()).get("userName"));
        v.add("replyContent", c.get("content"));
        v.add("createDate", c.get("createDate"));
        v.addProperty("isAuthor", replyUserId == userId ? 1 : 0);
        return v;
    }

    /** {userId, userName, userImg} of a user, or of a made-up person another area keeps. */
    public static JsonObject person(StubServer s, int userId) {
        JsonObject u = MineHandlers.person(s, userId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.add("userName", u == null ? null : u.get("userName"));
        o.add("userImg", u == null ? null : u.get("userImg"));
        return o;
    }

    // ---- shared records ----

    /** A new record {idField, userId, targetType, targetId}. */
    private static JsonObject record(StubServer s, String idField, int userId, String type, int targetId) {
        JsonObject o = new JsonObject();
        o.addProperty(idField, s.nextId());
        o.addProperty("userId", userId);
        o.addProperty("targetType", type);
        o.addProperty("targetId", targetId);
        return o;
    }

    /** The user's record on a target in list, or null. */
    private static JsonObject own(StubServer s, String list, int userId, String type, int targetId) {
        for (JsonElement e : s.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == userId && o.get("targetType").getAsString().equals(type)
                    && o.get("targetId").getAsInt() == targetId) {
                return o;
            }
        }
        return null;
    }

    /** The record id in list, which must belong to the caller. */
    private static JsonObject mine(StubServer s, Req r, String list, String idField, int id, String missing) {
        JsonObject o = s.find(list, idField, id);
        if (o == null || o.get("userId").getAsInt() != r.userId()) {
            throw new ApiError(1, missing);
        }
        return o;
    }

    /** Moves a counter stored on the target of a zan or comment, where that target is kept. */
    private static void bump(StubServer s, String type, int targetId, String field, int delta) {
        for (String[] t : TARGETS) {
            if (t[0].equals(type) && s.db.has(t[1])) {
                JsonObject o = s.find(t[1], t[2], targetId);
                if (o != null) {
                    int v = o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsInt() : 0;
                    o.addProperty(field, Math.max(0, v + delta));
                    return;
                }
            }
        }
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
