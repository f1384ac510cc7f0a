package com.weldano.sunmobile.server.ask;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.api.ask.IAskApi;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.server.StubServer.ApiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The ask area of the backend stand-in: questions, answers, categories and the people a question
 * can be put to. State: "questions" (knowQuestionId, title, goldCoins, knowStatus PENDING|SOLVED|FAQ,
 * createDate, userId, catelogId, toUserIds, knowImgList, addText, addTextCreateDate, bestAnswerId,
 * isDelete), "answers" (knowAnswerId, knowQuestionId, userId, answerText, createDate, answerImgList,
 * isDelete), "questionCatalogs" (catelogId, catelogName, parentId), "askPeople" (userId, userName,
 * userImg, departPosition, kinds EXPERT/TALENT/DEPART, friendOf [login user ids]). The balance is the
 * user's "credits". Zans, collects and shares are the app area's ("zans", "collects", "shares").
 */
public class AskHandlers {

    public static void register(final StubServer s) {
        s.on(IAskApi.API_QUESTIONLIST, r -> {
            int me = r.userId();
            String type = r.s("searchType");
            String text = r.s("searchContent");
            JsonArray out = new JsonArray();
            for (JsonObject q : newestFirst(s)) {
                String status = q.get("knowStatus").getAsString();
                boolean in;
                if ("MYPROVIDE".equals(type)) {
                    in = q.get("userId").getAsInt() == me;
                } else if ("MYANSWER".equals(type)) {
                    in = !answers(s, q, me).isEmpty();
                } else if ("SOLVED".equals(type) || "PENDING".equals(type)) {
                    in = type.equals(status);
                } else {
                    in = !"FAQ".equals(status);
                }
                if (in && q.get("title").getAsString().contains(text)) {
                    out.add(listView(s, q));
                }
            }
            return StubServer.ok("knowQuestionList", r.page(out));
        });
        s.on(IAskApi.API_FAQLIST, r -> {
            r.userId();
            JsonArray out = new JsonArray();
            for (JsonObject q : newestFirst(s)) {
                if ("FAQ".equals(q.get("knowStatus").getAsString())) {
                    out.add(listView(s, q));
                }
            }
            return StubServer.ok("knowQuestionList", r.page(out));
        });
        s.on(IAskApi.API_QUESTIONDETAILS, r -> {
            int me = r.userId();
            JsonObject q = question(s, r.i("knowQuestionId"));
            JsonObject o = listView(s, q);
            o.addProperty("code", 0);
            o.addProperty("codeDesc", "操作成功");
            o.addProperty("isAuthor", q.get("userId").getAsInt() == me ? 1 : 0);
            o.add("knowImgList", q.get("knowImgList"));
            o.add("addText", q.get("addText"));
            o.add("addTextCreateDate", q.get("addTextCreateDate"));
            int collectId = ownId(s, "collects", "collectId", me, q.get("knowQuestionId").getAsInt());
            int shareId = ownId(s, "shares", "shareId", me, q.get("knowQuestionId").getAsInt());
            o.addProperty("collectId", collectId);
            o.addProperty("alreadyCollect", collectId > 0 ? 1 : 0);
            o.addProperty("shareId", shareId);
            o.addProperty("alreadyShare", shareId > 0 ? 1 : 0);
            int bestId = q.get("bestAnswerId").getAsInt();
            JsonElement best = JsonNull.INSTANCE;
            JsonArray others = new JsonArray();
            for (JsonObject a : answers(s, q, 0)) {
                if (a.get("knowAnswerId").getAsInt() == bestId) {
                    best = answerView(s, a, me);
                } else {
                    others.add(answerView(s, a, me));
                }
            }
            o.add("bestAnswerEntity", best);
            o.add("knowAnswerList", r.page(others));
            return o;
        });
        s.on(IAskApi.API_PRE_SAVE_QUESTION, r -> {
            JsonObject ok = StubServer.ok();
            ok.addProperty("userCreditPoint", credits(r.user()));
            return ok;
        });
        s.on(IAskApi.API_SAVEQUESTION, r -> {
            JsonObject user = r.user();
            String title = r.s("title").trim();
            int gold = r.i("goldCoins");
            if (title.isEmpty()) {
                throw new ApiError(1, "问题描述不能为空");
            }
            if (s.find("questionCatalogs", "catelogId", r.i("catelogId")) == null) {
                throw new ApiError(1, "请选择问题分类");
            }
            if (gold < 0 || gold > credits(user)) {
                throw new ApiError(1, "悬赏金币超出可用金币");
            }
            user.addProperty("credits", credits(user) - gold);
            JsonObject q = new JsonObject();
            q.addProperty("knowQuestionId", s.nextId());
            q.addProperty("title", title);
            q.addProperty("goldCoins", gold);
            q.addProperty("knowStatus", "PENDING");
            q.addProperty("createDate", now());
            q.addProperty("userId", user.get("userId").getAsInt());
            q.addProperty("catelogId", r.i("catelogId"));
            q.addProperty("toUserIds", r.s("toUserIds"));
            q.add("knowImgList", uploads(s, r));
            q.addProperty("addText", "");
            q.addProperty("addTextCreateDate", "");
            q.addProperty("bestAnswerId", 0);
            q.addProperty("isDelete", 0);
            s.list("questions").add(q);
            return StubServer.ok();
        });
        s.on(IAskApi.API_QUESTIONCATALOG, r -> {
            r.userId();
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("questionCatalogs")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("parentId").getAsInt() == r.i("questionCatalogId")) {
                    JsonObject v = new JsonObject();
                    v.add("catelogId", c.get("catelogId"));
                    v.add("catelogName", c.get("catelogName"));
                    out.add(v);
                }
            }
            JsonObject ok = StubServer.ok("childCatalogList", out);
            ok.addProperty("questionCatalogId", r.i("questionCatalogId"));
            return ok;
        });
        s.on(IAskApi.API_SAVEANSWER, r -> {
            int me = r.userId();
            JsonObject q = question(s, r.i("knowQuestionId"));
            String text = r.s("answerText").trim();
            if (text.isEmpty()) {
                throw new ApiError(1, "回答内容不能为空");
            }
            if (!"PENDING".equals(q.get("knowStatus").getAsString()) || q.get("userId").getAsInt() == me) {
                throw new ApiError(1, "该问题不能回答");
            }
            JsonObject a = new JsonObject();
            a.addProperty("knowAnswerId", s.nextId());
            a.add("knowQuestionId", q.get("knowQuestionId"));
            a.addProperty("userId", me);
            a.addProperty("answerText", text);
            a.addProperty("createDate", now());
            a.add("answerImgList", uploads(s, r));
            a.addProperty("isDelete", 0);
            s.list("answers").add(a);
            return StubServer.ok();
        });
        s.on(IAskApi.API_SAVEQUESTIONADDTEXT, r -> {
            JsonObject q = own(s, r);
            String text = r.s("addText").trim();
            if (text.isEmpty()) {
                throw new ApiError(1, "追问内容不能为空");
            }
            if (!q.get("addText").getAsString().isEmpty()) {
                throw new ApiError(1, "已经追问过了");
            }
            q.addProperty("addText", text);
            q.addProperty("addTextCreateDate", now());
            return StubServer.ok();
        });
        s.on(IAskApi.API_SETBESTANSWER, r -> {
            JsonObject q = own(s, r);
            if (!"PENDING".equals(q.get("knowStatus").getAsString())) {
                throw new ApiError(1, "该问题已解决");
            }
            JsonObject a = s.need("answers", "knowAnswerId", r.i("knowAnswerId"));
            if (a.get("knowQuestionId").getAsInt() != q.get("knowQuestionId").getAsInt() || a.get("isDelete").getAsInt() == 1) {
                throw new ApiError(1, "回答不存在");
            }
            q.addProperty("knowStatus", "SOLVED");
            q.add("bestAnswerId", a.get("knowAnswerId"));
            JsonObject answerer = s.find("users", "userId", a.get("userId").getAsInt());
            if (answerer != null) {
                answerer.addProperty("credits", credits(answerer) + q.get("goldCoins").getAsInt());
            }
            return StubServer.ok();
        });
        s.on(IAskApi.API_DELTEANSWER, r -> {
            int me = r.userId();
            JsonObject a = s.need("answers", "knowAnswerId", r.i("knowAnswerId"));
            JsonObject q = question(s, a.get("knowQuestionId").getAsInt());
            if (a.get("userId").getAsInt() != me || a.get("isDelete").getAsInt() == 1) {
                throw new ApiError(1, "只能删除自己的回答");
            }
            if (q.get("bestAnswerId").getAsInt() == a.get("knowAnswerId").getAsInt()) {
                throw new ApiError(1, "最佳答案不能删除");
            }
            a.addProperty("isDelete", 1);
            JsonObject ok = StubServer.ok();
            ok.addProperty("codeDesc", "回答已删除");
            return ok;
        });
        s.on(IAskApi.API_DELQUESTION, r -> {
            JsonObject q = own(s, r);
            if ("FAQ".equals(q.get("knowStatus").getAsString())) {
                throw new ApiError(1, "常见问题不能删除");
            }
            q.addProperty("isDelete", 1);
            JsonObject ok = StubServer.ok();
            ok.addProperty("codeDesc", "问题已删除");
            return ok;
        });
        s.on(IAskApi.API_SURE_WHO, r -> {
            int me = r.userId();
            String type = r.s("searchType");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("users")) {
                JsonObject u = e.getAsJsonObject();
                if ("ALL".equals(type) && u.get("userId").getAsInt() != me) {
                    out.add(person(u));
                }
            }
            for (JsonElement e : s.list("askPeople")) {
                JsonObject p = e.getAsJsonObject();
                boolean in = "ALL".equals(type) || ("FRIEND".equals(type) ? p.getAsJsonArray("friendOf").contains(r.user().get("userId"))
                        : p.getAsJsonArray("kinds").contains(new com.google.gson.JsonPrimitive(type)));
                if (in) {
                    out.add(person(p));
                }
            }
            return StubServer.ok("relationList", r.page(out));
        });
    }

    private static JsonObject question(StubServer s, int id) {
        JsonObject q = s.find("questions", "knowQuestionId", id);
        if (q == null || q.get("isDelete").getAsInt() == 1) {
            throw new ApiError(1, "问题不存在或已删除");
        }
        return q;
    }

    /** The asked question, when the token user asked it. */
    private static JsonObject own(StubServer s, StubServer.Req r) {
        int me = r.userId();
        JsonObject q = question(s, r.i("knowQuestionId"));
        if (q.get("userId").getAsInt() != me) {
            throw new ApiError(1, "只有提问人可以操作");
        }
        return q;
    }

    private static List<JsonObject> newestFirst(StubServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("questions")) {
            if (e.getAsJsonObject().get("isDelete").getAsInt() == 0) {
                out.add(e.getAsJsonObject());
            }
        }
        out.sort((a, b) -> b.get("createDate").getAsString().compareTo(a.get("createDate").getAsString()));
        return out;
    }

    /** Live answers of the question, oldest first; only those of userId unless it is 0. */
    private static List<JsonObject> answers(StubServer s, JsonObject q, int userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("answers")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("knowQuestionId").getAsInt() == q.get("knowQuestionId").getAsInt() && a.get("isDelete").getAsInt() == 0
                    && (userId == 0 || a.get("userId").getAsInt() == userId)) {
                out.add(a);
            }
        }
        out.sort((a, b) -> a.get("createDate").getAsString().compareTo(b.get("createDate").getAsString()));
        return out;
    }

    private static JsonObject listView(StubServer s, JsonObject q) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"knowQuestionId", "title", "goldCoins", "knowStatus", "createDate", "isDelete"}) {
            o.add(key, q.get(key));
        }
        o.addProperty("answerTotal", answers(s, q, 0).size());
        o.add("userEntity", user(s, q.get("userId").getAsInt()));
        return o;
    }

    private static JsonObject answerView(StubServer s, JsonObject a, int me) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"knowAnswerId", "answerText", "createDate", "answerImgList"}) {
            o.add(key, a.get(key));
        }
        o.add("userEntity", user(s, a.get("userId").getAsInt()));
        o.addProperty("isAuthor", a.get("userId").getAsInt() == me ? 1 : 0);
        JsonArray zanList = new JsonArray();
        int zanId = 0;
        for (JsonElement e : s.list("zans")) {
            JsonObject z = e.getAsJsonObject();
            if ("Q".equals(z.get("targetType").getAsString()) && z.get("targetId").getAsInt() == a.get("knowAnswerId").getAsInt()) {
                zanList.add(user(s, z.get("userId").getAsInt()));
                if (z.get("userId").getAsInt() == me) {
                    zanId = z.get("zanId").getAsInt();
                }
            }
        }
        o.addProperty("zanTotal", zanList.size());
        o.addProperty("zanId", zanId);
        o.addProperty("alreadyZan", zanId > 0 ? 1 : 0);
        o.add("zanList", zanList);
        return o;
    }

    /** The id of the token user's collect or share of question id, 0 when none. */
    private static int ownId(StubServer s, String list, String idField, int me, int questionId) {
        for (JsonElement e : s.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("userId").getAsInt() == me && "Q".equals(o.get("targetType").getAsString())
                    && o.get("targetId").getAsInt() == questionId) {
                return o.get(idField).getAsInt();
            }
        }
        return 0;
    }

    private static JsonObject user(StubServer s, int userId) {
        JsonObject u = s.find("users", "userId", userId);
        if (u == null) {
            u = s.find("askPeople", "userId", userId);
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.add("userName", u == null ? null : u.get("userName"));
        o.add("userImg", u == null ? null : u.get("userImg"));
        return o;
    }

    private static JsonObject person(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"userId", "userName", "userImg", "departPosition"}) {
            o.add(key, u.get(key));
        }
        return o;
    }

    private static int credits(JsonObject user) {
        return user.has("credits") ? user.get("credits").getAsInt() : 0;
    }

    private static JsonArray uploads(StubServer s, StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (String name : r.files) {
            out.add(s.uploaded(name));
        }
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
