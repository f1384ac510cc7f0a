package com.weldano.sunmobile.server.schoolmate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.api.schoolmate.ISchoolmateApi;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.server.StubServer.ApiError;
import com.weldano.sunmobile.server.app.HomeHandlers;
import com.weldano.sunmobile.server.mine.MineHandlers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The schoolmate area of the backend stand-in: the circle's dynamics, one share, a user's shares
 * and the caller's own comments. It reads the records HomeHandlers keeps and writes:
 * shares {shareId, userId, targetType (D = original, C/Q/N = a course, question or note),
 * targetId, content, shareImgList, createDate}; comments with targetType "D" and targetId = shareId
 * are a share's replies; zans with targetType "D" are its praises.
 * "schoolmateSeed" {list name: rows} is appended to those lists at start.
 */
public class SchoolmateHandlers {

    /** targetType -> {list, id field, title field, image field} of what a share points to. */
    private static final String[][] TARGETS = {
            {"C", "courses", "courseId", "courseName", "courseImg"},
            {"Q", "questions", "knowQuestionId", "title", "knowImgList"},
            {"N", "notes", "noteId", "title", null}
    };

    public static void register(final StubServer s) {
        if (s.db.has("schoolmateSeed")) {
            for (Map.Entry<String, JsonElement> e : s.db.remove("schoolmateSeed").getAsJsonObject().entrySet()) {
                s.list(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        }
        s.on(ISchoolmateApi.API_SCHOOLMATE_DYNAMIC_LIST, r -> {
            JsonObject user = r.user();
            int me = user.get("userId").getAsInt();
            JsonArray out = new JsonArray();
            for (JsonObject share : shares(s, 0)) {
                out.add(dynamicView(s, share, me));
            }
            JsonObject ok = StubServer.ok("userEntity", s.userView(user));
            ok.add("dynamicList", r.page(out));
            return ok;
        });
        s.on(ISchoolmateApi.API_SCHOOLMATE_DYNAMIC_DETAIL, r -> {
            int me = r.userId();
            JsonObject share = s.find("shares", "shareId", r.i("shareId"));
            if (share == null) {
                throw new ApiError(1, "该动态已删除");
            }
            return StubServer.ok("shareEntity", dynamicView(s, share, me));
        });
        s.on(ISchoolmateApi.API_SCHOOLMATE_SHARE, r -> {
            int friendId = r.i("friendId") == 0 ? r.userId() : r.i("friendId");
            r.user();
            JsonObject person = MineHandlers.person(s, friendId);
            if (person == null) {
                throw new ApiError(1, "用户不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonObject share : shares(s, friendId)) {
                JsonObject v = new JsonObject();
                v.add("shareId", share.get("shareId"));
                v.add("content", share.get("content"));
                v.add("shareImgList", images(s, share));
                v.add("targetType", share.get("targetType"));
                v.add("title", title(s, share));
                v.add("createDate", share.get("createDate"));
                out.add(v);
            }
            JsonObject userEntity = new JsonObject();
            for (String key : new String[]{"userId", "userName", "userImg", "bgImg"}) {
                userEntity.add(key, person.has(key) ? person.get(key) : JsonNull.INSTANCE);
            }
            JsonObject ok = StubServer.ok("userEntity", userEntity);
            ok.add("shareList", r.page(out));
            return ok;
        });
        s.on(ISchoolmateApi.API_SCHOOLMATE_COMMENT, r -> {
            int me = r.userId();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : s.list("comments")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("userId").getAsInt() == me && "D".equals(c.get("targetType").getAsString())
                        && s.find("shares", "shareId", c.get("targetId").getAsInt()) != null) {
                    mine.add(c);
                }
            }
            mine.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
            JsonArray out = new JsonArray();
            for (JsonObject c : mine) {
                JsonObject share = s.find("shares", "shareId", c.get("targetId").getAsInt());
                JsonArray images = images(s, share);
                JsonObject shareEntity = new JsonObject();
                shareEntity.add("shareId", share.get("shareId"));
                shareEntity.add("shareImg", images.size() > 0 ? images.get(0) : JsonNull.INSTANCE);
                JsonElement title = title(s, share);
                shareEntity.add("shareTitle", title.isJsonNull() ? share.get("content") : title);
                JsonObject v = new JsonObject();
                v.add("commentContent", c.get("content"));
                v.add("createDate", c.get("createDate"));
                v.add("shareEntity", shareEntity);
                out.add(v);
            }
            return StubServer.ok("commentList", r.page(out));
        });
    }

    /** The shares of one user (0 = everyone's), newest first. */
    private static List<JsonObject> shares(StubServer s, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("shares")) {
            JsonObject share = e.getAsJsonObject();
            if (userId == 0 || share.get("userId").getAsInt() == userId) {
                out.add(share);
            }
        }
        out.sort((a, b) -> {
            int c = b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString());
            return c != 0 ? c : b.get("shareId").getAsInt() - a.get("shareId").getAsInt();
        });
        return out;
    }

    /** A share as the circle shows it to user me: its target, praises and replies. */
    private static JsonObject dynamicView(StubServer s, JsonObject share, int me) {
        int shareId = share.get("shareId").getAsInt();
        int authorId = share.get("userId").getAsInt();
        JsonObject v = new JsonObject();
        v.addProperty("shareId", shareId);
        v.add("userEntity", HomeHandlers.person(s, authorId));
        v.add("content", share.get("content"));
        v.add("shareImgList", images(s, share));
        v.add("targetType", share.get("targetType"));
        v.add("targetId", share.get("targetId"));
        v.add("title", title(s, share));
        v.add("createDate", share.get("createDate"));
        // a shared course, question or note that is gone counts as deleted
        JsonObject target = target(s, share);
        boolean gone = target == null && !"D".equals(share.get("targetType").getAsString());
        v.addProperty("isDelete", gone ? 1 : flag(target, "isDelete", 0));
        v.addProperty("isPublic", flag(target, "isPublic", 1));
        v.addProperty("isAllowLearn", flag(target, "isAllowLearn", 1));
        // praises, newest first
        JsonArray zanList = new JsonArray();
        int zanId = 0;
        for (JsonElement e : s.list("zans")) {
            JsonObject z = e.getAsJsonObject();
            if ("D".equals(z.get("targetType").getAsString()) && z.get("targetId").getAsInt() == shareId) {
                zanList.add(HomeHandlers.person(s, z.get("userId").getAsInt()));
                if (z.get("userId").getAsInt() == me) {
                    zanId = z.get("zanId").getAsInt();
                }
            }
        }
        JsonArray newestFirst = new JsonArray();
        for (int k = zanList.size() - 1; k >= 0; k--) {
            newestFirst.add(zanList.get(k));
        }
        v.addProperty("zanTotal", zanList.size());
        v.addProperty("alreadyZan", zanId != 0 ? 1 : 0);
        v.addProperty("zanId", zanId);
        v.add("zanList", newestFirst);
        // replies, oldest first
        List<JsonObject> replies = new ArrayList<>();
        for (JsonElement e : s.list("comments")) {
            JsonObject c = e.getAsJsonObject();
            if ("D".equals(c.get("targetType").getAsString()) && c.get("targetId").getAsInt() == shareId) {
                replies.add(c);
            }
        }
        replies.sort((a, b) -> a.get("createDate").getAsString().compareTo(b.get("createDate").getAsString()));
        JsonArray replyList = new JsonArray();
        for (JsonObject c : replies) {
            int replyUserId = c.get("userId").getAsInt();
            int beReplyUserId = c.get("parentUserId").getAsInt();
            JsonObject reply = new JsonObject();
            reply.add("replyId", c.get("commentId"));
            reply.addProperty("replyUserId", replyUserId);
            reply.add("replyUserName", HomeHandlers.person(s, replyUserId).get("userName"));
            reply.addProperty("beReplyUserId", beReplyUserId);
            reply.add("beReplyUserName", beReplyUserId == 0 ? JsonNull.INSTANCE : HomeHandlers.person(s, beReplyUserId).get("userName"));
            reply.add("replyContent", c.get("content"));
            reply.add("createDate", c.get("createDate"));
            reply.addProperty("isAuthor", replyUserId == me ? 1 : 0);
            replyList.add(reply);
        }
        v.addProperty("commentTotal", replies.size());
        v.add("replyList", replyList);
        v.addProperty("isAuthor", authorId == me ? 1 : 0);
        return v;
    }

    private static int flag(JsonObject target, String key, int otherwise) {
        return target != null && target.has(key) ? target.get(key).getAsInt() : otherwise;
    }

    /** The course, question or note a share points to, or null (an original share, or a target gone). */
    private static JsonObject target(StubServer s, JsonObject share) {
        String type = share.get("targetType").getAsString();
        for (String[] t : TARGETS) {
            if (t[0].equals(type)) {
                return s.find(t[1], t[2], share.get("targetId").getAsInt());
            }
        }
        return null;
    }

    private static JsonElement title(StubServer s, JsonObject share) {
        JsonObject target = target(s, share);
        for (String[] t : TARGETS) {
            if (target != null && t[0].equals(share.get("targetType").getAsString()) && target.has(t[3])) {
                return target.get(t[3]);
            }
        }
        return JsonNull.INSTANCE;
    }

    /** The share's own images; a shared course or question without any shows the target's image. */
    private static JsonArray images(StubServer s, JsonObject share) {
        JsonArray own = share.has("shareImgList") ? share.getAsJsonArray("shareImgList") : new JsonArray();
        JsonObject target = target(s, share);
        if (own.size() > 0 || target == null) {
            return own;
        }
        JsonArray out = new JsonArray();
        for (String[] t : TARGETS) {
            if (t[0].equals(share.get("targetType").getAsString()) && t[4] != null && target.has(t[4])) {
                JsonElement img = target.get(t[4]);
                if (img.isJsonArray()) {
                    out.addAll(img.getAsJsonArray());
                } else if (!img.isJsonNull() && !img.getAsString().isEmpty()) {
                    out.add(img);
                }
            }
        }
        return out;
    }
}
