package com.weldano.sunmobile.server.group;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.weldano.sunmobile.api.group.IGroupApi;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.server.StubServer.ApiError;

import java.util.ArrayList;
import java.util.List;

/**
 * The group area of the backend stand-in: my groups, pin/leave/dissolve, create and modify,
 * discover, join. State: "groups" {groupId, title, groupImg, openingDegree, groupDesc,
 * announceContent, announceCreateDate}, "groupMembers" {groupId, userId, groupRole HARMAST|ADMIN|MEMBER,
 * groupStatus APPROVAL|PENDING, alreadyTop (the member's own pin), reason}, and "groupPeople"
 * (made-up people besides the users, with friendOf: the users they are related to).
 */
public class GroupHandlers {

    public static void register(final StubServer s) {
        s.on(IGroupApi.API_GROUP_LIST, r -> {
            int me = r.userId();
            JsonArray admin = new JsonArray();
            JsonArray member = new JsonArray();
            for (JsonObject m : sortedByTop(memberships(s, 0, me, "APPROVAL"))) {
                JsonObject g = s.find("groups", "groupId", m.get("groupId").getAsInt());
                if (g == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.add("groupId", g.get("groupId"));
                o.add("title", g.get("title"));
                o.add("groupImg", g.get("groupImg"));
                o.add("openingDegree", g.get("openingDegree"));
                o.add("groupRole", m.get("groupRole"));
                o.add("alreadyTop", m.get("alreadyTop"));
                ("MEMBER".equals(str(m, "groupRole")) ? member : admin).add(o);
            }
            JsonObject ok = StubServer.ok("adminGroupList", admin);
            ok.add("memberGroupList", member);
            return ok;
        });
        s.on(IGroupApi.API_GROUP_OPERATE, r -> {
            int groupId = r.i("groupId");
            JsonObject m = needMember(s, groupId, r.userId());
            switch (r.i("operateType")) {
                case 1:
                case 2:
                    m.addProperty("alreadyTop", r.i("operateType") == 1 ? 1 : 0);
                    break;
                case 3:
                    if ("HARMAST".equals(str(m, "groupRole"))) {
                        throw new ApiError(1, "群主不能退出群组，请解散群组");
                    }
                    s.list("groupMembers").remove(m);
                    break;
                case 4:
                    if (!"HARMAST".equals(str(m, "groupRole"))) {
                        throw new ApiError(1, "只有群主可以解散群组");
                    }
                    s.list("groups").remove(s.find("groups", "groupId", groupId));
                    for (JsonObject o : memberships(s, groupId, 0, null)) {
                        s.list("groupMembers").remove(o);
                    }
                    for (JsonElement t : s.list("topics").deepCopy()) {
                        if (t.getAsJsonObject().get("groupId").getAsInt() == groupId) {
                            s.list("topics").remove(t);
                        }
                    }
                    break;
                default:
                    throw new ApiError(1, "未知的操作类型");
            }
            return StubServer.ok();
        });
        s.on(IGroupApi.API_GROUP_CREATE_SAVE, r -> {
            int me = r.userId();
            int groupId = r.i("groupId");
            JsonObject g;
            if (groupId == 0) {
                if (r.s("title").trim().isEmpty()) {
                    throw new ApiError(1, "群组名称不能为空");
                }
                groupId = s.nextId();
                g = new JsonObject();
                g.addProperty("groupId", groupId);
                g.addProperty("title", r.s("title").trim());
                g.addProperty("groupImg", r.files.isEmpty() ? "" : s.uploaded(r.files.get(0)));
                g.addProperty("openingDegree", "PRIVATE".equals(r.s("openingDegree")) ? "PRIVATE" : "PUBLIC");
                g.addProperty("groupDesc", r.s("groupDesc").trim());
                g.addProperty("announceContent", "");
                g.addProperty("announceCreateDate", "");
                s.list("groups").add(g);
                addMember(s, groupId, me, "HARMAST", "APPROVAL", "");
            } else {
                g = s.need("groups", "groupId", groupId);
                needManager(s, groupId, me);
                switch (r.i("modifiedType")) {
                    case 1:
                        if (r.files.isEmpty()) {
                            throw new ApiError(1, "请选择头像");
                        }
                        g.addProperty("groupImg", s.uploaded(r.files.get(0)));
                        break;
                    case 2:
                        if (r.s("title").trim().isEmpty()) {
                            throw new ApiError(1, "群组名称不能为空");
                        }
                        g.addProperty("title", r.s("title").trim());
                        break;
                    case 3:
                        g.addProperty("groupDesc", r.s("groupDesc").trim());
                        break;
                    case 4:
                        if (!"PUBLIC".equals(r.s("openingDegree")) && !"PRIVATE".equals(r.s("openingDegree"))) {
                            throw new ApiError(1, "公开程度错误");
                        }
                        g.addProperty("openingDegree", r.s("openingDegree"));
                        break;
                    default:
                        throw new ApiError(1, "未知的修改类型");
                }
            }
            return StubServer.ok("groupId", new JsonPrimitive(groupId));
        });
        s.on(IGroupApi.API_GROUP_DISCOVER, r -> {
            int me = r.userId();
            String search = r.s("searchContent").trim();
            JsonArray found = new JsonArray();
            for (JsonElement e : s.list("groups")) {
                JsonObject g = e.getAsJsonObject();
                int groupId = g.get("groupId").getAsInt();
                List<JsonObject> mine = memberships(s, groupId, me, null);
                if ((!mine.isEmpty() && "APPROVAL".equals(str(mine.get(0), "groupStatus")))
                        || !str(g, "title").contains(search)) {
                    continue;
                }
                JsonObject o = new JsonObject();
                for (String key : new String[]{"groupId", "title", "groupImg", "openingDegree", "groupDesc"}) {
                    o.add(key, g.get(key));
                }
                o.addProperty("groupStatus", mine.isEmpty() ? "" : str(mine.get(0), "groupStatus"));
                o.addProperty("memberTotal", memberships(s, groupId, 0, "APPROVAL").size());
                found.add(o);
            }
            return StubServer.ok("groupList", r.page(found));
        });
        s.on(IGroupApi.API_GROUP_JOIN, r -> {
            int me = r.userId();
            int groupId = r.i("groupId");
            JsonObject g = s.need("groups", "groupId", groupId);
            JsonObject m = membership(s, groupId, me);
            if (m != null && "APPROVAL".equals(str(m, "groupStatus"))) {
                throw new ApiError(1, "您已经是该群组成员");
            }
            s.list("groupMembers").remove(m);
            String status = "PRIVATE".equals(str(g, "openingDegree")) ? "PENDING" : "APPROVAL";
            addMember(s, groupId, me, "MEMBER", status, r.s("reason"));
            return StubServer.ok("groupStatus", new JsonPrimitive(status));
        });
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** Memberships filtered by group (0 = any), user (0 = any) and status (null = any). */
    static List<JsonObject> memberships(StubServer s, int groupId, int userId, String status) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("groupMembers")) {
            JsonObject m = e.getAsJsonObject();
            if ((groupId == 0 || m.get("groupId").getAsInt() == groupId)
                    && (userId == 0 || m.get("userId").getAsInt() == userId)
                    && (status == null || status.equals(str(m, "groupStatus")))) {
                out.add(m);
            }
        }
        return out;
    }

    static JsonObject membership(StubServer s, int groupId, int userId) {
        List<JsonObject> list = memberships(s, groupId, userId, null);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The caller's approved membership of the group, or a refusal. */
    static JsonObject needMember(StubServer s, int groupId, int userId) {
        s.need("groups", "groupId", groupId);
        JsonObject m = membership(s, groupId, userId);
        if (m == null || !"APPROVAL".equals(str(m, "groupStatus"))) {
            throw new ApiError(1, "您不是该群组成员");
        }
        return m;
    }

    /** The caller's membership when HARMAST or ADMIN, or a refusal. */
    static JsonObject needManager(StubServer s, int groupId, int userId) {
        JsonObject m = needMember(s, groupId, userId);
        if ("MEMBER".equals(str(m, "groupRole"))) {
            throw new ApiError(1, "只有群主和管理员可以操作");
        }
        return m;
    }

    static void addMember(StubServer s, int groupId, int userId, String role, String status, String reason) {
        JsonObject m = new JsonObject();
        m.addProperty("groupId", groupId);
        m.addProperty("userId", userId);
        m.addProperty("groupRole", role);
        m.addProperty("groupStatus", status);
        m.addProperty("alreadyTop", 0);
        m.addProperty("reason", reason);
        s.list("groupMembers").add(m);
    }

    /** {userId, userName, userImg} of a user or of one of the made-up group people. */
    static JsonObject person(StubServer s, int userId) {
        JsonObject p = s.find("users", "userId", userId);
        if (p == null) {
            p = s.need("groupPeople", "userId", userId);
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", userId);
        o.add("userName", p.get("userName"));
        o.add("userImg", p.get("userImg"));
        return o;
    }

    private static List<JsonObject> sortedByTop(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<>();
        for (int top = 1; top >= 0; top--) {
            for (JsonObject m : list) {
                if ((m.get("alreadyTop").getAsInt() == 1) == (top == 1)) {
                    out.add(m);
                }
            }
        }
        return out;
    }
}
