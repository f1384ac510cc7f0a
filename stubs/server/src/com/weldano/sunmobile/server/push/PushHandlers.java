package com.weldano.sunmobile.server.push;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.api.push.IPushApi;
import com.weldano.sunmobile.server.StubServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The push area of the backend stand-in: the message center, a group's messages, reading one. */
public class PushHandlers {

    public static void register(final StubServer s) {
        s.on(IPushApi.API_PUSH_LIST, r -> {
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject m : newestFirst(s, r.userId(), null)) {
                String group = m.get("messageGroup").getAsString();
                JsonObject row = groups.get(group);
                if (row == null) {
                    row = new JsonObject();
                    row.addProperty("messageGroup", group);
                    row.addProperty("messageId", m.get("messageId").getAsInt());
                    row.add("title", m.get("title"));
                    row.add("createTime", m.get("createTime"));
                    row.addProperty("messageTotal", 0);
                    groups.put(group, row);
                }
                if (!m.get("read").getAsBoolean()) {
                    row.addProperty("messageTotal", row.get("messageTotal").getAsInt() + 1);
                }
            }
            JsonArray list = new JsonArray();
            groups.values().forEach(list::add);
            return StubServer.ok("messageList", list);
        });
        s.on(IPushApi.API_PUSH_GROUP_LIST, r -> {
            Map<String, JsonArray> days = new LinkedHashMap<>();
            for (JsonObject m : newestFirst(s, r.userId(), r.s("messageGroup"))) {
                String day = m.get("createTime").getAsString().substring(0, 10);
                JsonObject row = new JsonObject();
                for (String key : new String[]{"messageId", "messageType", "title", "messageContent", "createTime"}) {
                    row.add(key, m.get(key));
                }
                days.computeIfAbsent(day, d -> new JsonArray()).add(row);
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> day : days.entrySet()) {
                JsonObject block = new JsonObject();
                block.addProperty("createDate", day.getKey());
                block.add("messageList", day.getValue());
                list.add(block);
            }
            return StubServer.ok("messageGroupList", list);
        });
        s.on(IPushApi.API_PUSH_READ_MESSAGE, r -> {
            int userId = r.userId();
            for (JsonObject m : newestFirst(s, userId, null)) {
                if (m.get("messageId").getAsInt() == r.i("messageId")
                        && m.get("messageType").getAsString().equals(r.s("messageType"))) {
                    m.addProperty("read", true);
                    JsonObject ok = StubServer.ok();
                    ok.addProperty("read", !m.has("targetGone"));
                    ok.addProperty("moduleId", m.has("moduleId") ? m.get("moduleId").getAsInt() : 0);
                    return ok;
                }
            }
            JsonObject ok = StubServer.ok();
            ok.addProperty("read", false);
            return ok;
        });
    }

    /** The group that a message type is listed under in the message center. */
    private static final Map<String, String> GROUPS = new LinkedHashMap<>();

    static {
        String[][] pairs = {{"I", "I"}, {"EPASS", "T"}, {"RQ", "C"}, {"RC", "C"}, {"QN", "Q"}, {"CQN", "Q"},
                {"QA", "A"}, {"QTU", "A"}, {"GT", "M"}, {"GAPP", "M"}, {"D", "M"}};
        for (String[] p : pairs) {
            GROUPS.put(p[0], p[1]);
        }
    }

    /** Adds a new unread message for the user, as the backend does before it pushes one. */
    public static JsonObject add(StubServer s, int userId, String type, int messageId, String title) {
        JsonObject m = new JsonObject();
        m.addProperty("messageId", messageId);
        m.addProperty("userId", userId);
        m.addProperty("messageGroup", GROUPS.getOrDefault(type, "I"));
        m.addProperty("messageType", type);
        // the pushed id is its target's, which the read answer gives an exam message as its module
        m.addProperty("moduleId", messageId);
        m.addProperty("title", title);
        m.addProperty("messageContent", title);
        m.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        m.addProperty("read", false);
        m.addProperty("messageTotal", 1);
        s.list("messages").add(m);
        return m;
    }

    /** The user's messages, of one group if given, newest first. */
    static List<JsonObject> newestFirst(StubServer s, int userId, String group) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("userId").getAsInt() == userId && (group == null || group.equals(m.get("messageGroup").getAsString()))) {
                out.add(m);
            }
        }
        out.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return out;
    }
}
