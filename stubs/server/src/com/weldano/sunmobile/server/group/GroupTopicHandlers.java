package com.weldano.sunmobile.server.group;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.api.group.IGroupApi;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.server.app.HomeHandlers;
import com.weldano.sunmobile.server.StubServer.ApiError;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import static com.weldano.sunmobile.server.group.GroupHandlers.needManager;
import static com.weldano.sunmobile.server.group.GroupHandlers.needMember;
import static com.weldano.sunmobile.server.group.GroupHandlers.person;
import static com.weldano.sunmobile.server.group.GroupHandlers.str;

/**
 * The group area's page: notice and topics. State: "topics" {topicId, groupId, userId, topicTitle,
 * topicContent, topicImgList, modifiedDate}. Praises and comments on topics ("T", and "T_M" on
 * their comments) are the shared "zans" and "comments" records that the app area's handlers keep;
 * the seed's groupTopicComments / groupTopicZans are added to them at start.
 */
public class GroupTopicHandlers {

    public static void register(final StubServer s) {
        for (String[] seed : new String[][]{{"groupTopicComments", "comments"}, {"groupTopicZans", "zans"}}) {
            if (s.db.has(seed[0])) {
                s.list(seed[1]).addAll(s.db.remove(seed[0]).getAsJsonArray());
            }
        }
        s.on(IGroupApi.API_GROUP_DETAIL, r -> {
            int me = r.userId();
            int groupId = r.i("groupId");
            needMember(s, groupId, me);
            JsonObject g = s.need("groups", "groupId", groupId);
            List<JsonObject> topics = new ArrayList<>();
            for (JsonElement e : s.list("topics")) {
                if (e.getAsJsonObject().get("groupId").getAsInt() == groupId) {
                    topics.add(e.getAsJsonObject());
                }
            }
            topics.sort((a, b) -> str(b, "modifiedDate").compareTo(str(a, "modifiedDate")));
            JsonArray list = new JsonArray();
            for (JsonObject t : topics) {
                list.add(topicView(s, t, me));
            }
            JsonObject ok = StubServer.ok("topicList", r.page(list));
            ok.addProperty("announceContent", str(g, "announceContent"));
            ok.addProperty("announceCreateDate", str(g, "announceCreateDate"));
            return ok;
        });
        s.on(IGroupApi.API_GROUP_SAVE_TOPIC, r -> {
            int me = r.userId();
            int groupId = r.i("groupId");
            needMember(s, groupId, me);
            if (r.s("topicContent").trim().isEmpty()) {
                throw new ApiError(1, "话题内容不能为空");
            }
            JsonObject t = new JsonObject();
            t.addProperty("topicId", s.nextId());
            t.addProperty("groupId", groupId);
            t.addProperty("userId", me);
            t.addProperty("topicTitle", r.s("topicTitle"));
            t.addProperty("topicContent", r.s("topicContent").trim());
            JsonArray images = new JsonArray();
            for (String file : r.files) {
                images.add(s.uploaded(file));
            }
            t.add("topicImgList", images);
            t.addProperty("modifiedDate", now());
            s.list("topics").add(t);
            return StubServer.ok("topicEntity", topicView(s, t, me));
        });
        s.on(IGroupApi.API_GROUP_DELETE_TOPIC, r -> {
            JsonObject t = s.need("topics", "topicId", r.i("topicId"));
            if (t.get("userId").getAsInt() != r.userId()) {
                throw new ApiError(1, "只能删除自己的话题");
            }
            s.list("topics").remove(t);
            for (Iterator<JsonElement> it = s.list("comments").iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if ("T".equals(str(c, "targetType")) && c.get("targetId").getAsInt() == r.i("topicId")) {
                    it.remove();
                }
            }
            return StubServer.ok();
        });
        s.on(IGroupApi.API_GROUP_SAVE_NOTICE, r -> {
            int groupId = r.i("groupId");
            needManager(s, groupId, r.userId());
            if (r.s("announceContent").trim().isEmpty()) {
                throw new ApiError(1, "公告内容不能为空");
            }
            JsonObject g = s.need("groups", "groupId", groupId);
            g.addProperty("announceContent", r.s("announceContent").trim());
            g.addProperty("announceCreateDate", now());
            return StubServer.ok();
        });
        s.on(IGroupApi.API_GROUP_TOPIC_DETAIL, r -> {
            int me = r.userId();
            JsonObject t = s.need("topics", "topicId", r.i("topicId"));
            // a push opens the topic without its group (groupId 0)
            if (r.i("groupId") != 0 && r.i("groupId") != t.get("groupId").getAsInt()) {
                throw new ApiError(1, "数据不存在");
            }
            JsonObject ok = topicView(s, t, me);
            ok.addProperty("code", 0);
            ok.addProperty("codeDesc", "操作成功");
            ok.addProperty("isAuthor", t.get("userId").getAsInt() == me ? 1 : 0);
            JsonArray list = new JsonArray();
            for (JsonObject c : HomeHandlers.comments(s, "T", t.get("topicId").getAsInt(), 0)) {
                list.add(HomeHandlers.commentView(s, c, me));
            }
            ok.add("commentList", r.page(list));
            return ok;
        });
    }

    /** A topic as the app shows it; praises and comments are counted from their records. */
    private static JsonObject topicView(StubServer s, JsonObject t, int me) {
        int topicId = t.get("topicId").getAsInt();
        JsonObject v = new JsonObject();
        v.addProperty("topicId", topicId);
        v.add("userEntity", person(s, t.get("userId").getAsInt()));
        for (String key : new String[]{"modifiedDate", "topicContent", "topicImgList"}) {
            v.add(key, t.get(key));
        }
        v.addProperty("zanTotal", zans(s, "T", topicId, 0));
        v.addProperty("alreadyZan", zans(s, "T", topicId, me));
        v.addProperty("commentTotal", HomeHandlers.comments(s, "T", topicId, 0).size());
        return v;
    }

    /** The number of praises on a target, or by one user (0 or 1). */
    private static int zans(StubServer s, String type, int targetId, int userId) {
        int n = 0;
        for (JsonElement e : s.list("zans")) {
            JsonObject z = e.getAsJsonObject();
            if (type.equals(str(z, "targetType")) && z.get("targetId").getAsInt() == targetId
                    && (userId == 0 || z.get("userId").getAsInt() == userId)) {
                n++;
            }
        }
        return n;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
