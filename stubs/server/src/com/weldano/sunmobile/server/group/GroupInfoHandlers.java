package com.weldano.sunmobile.server.group;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.api.group.IGroupApi;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.server.StubServer.ApiError;

import java.util.ArrayList;
import java.util.List;

import static com.weldano.sunmobile.server.group.GroupHandlers.memberships;
import static com.weldano.sunmobile.server.group.GroupHandlers.membership;
import static com.weldano.sunmobile.server.group.GroupHandlers.needManager;
import static com.weldano.sunmobile.server.group.GroupHandlers.needMember;
import static com.weldano.sunmobile.server.group.GroupHandlers.person;
import static com.weldano.sunmobile.server.group.GroupHandlers.str;

/** The group area's info page, members, admins and approvals (state as in GroupHandlers). */
public class GroupInfoHandlers {

    /** How many member heads the info page gets. */
    private static final int HEADS = 6;

    private static final String[] ROLES = {"HARMAST", "ADMIN", "MEMBER"};

    public static void register(final StubServer s) {
        s.on(IGroupApi.API_GROUP_INFO, r -> {
            int me = r.userId();
            int groupId = r.i("groupId");
            JsonObject g = s.need("groups", "groupId", groupId);
            JsonObject ok = StubServer.ok();
            for (String key : new String[]{"groupImg", "title", "openingDegree", "groupDesc"}) {
                ok.add(key, g.get(key));
            }
            List<JsonObject> members = byRole(s, groupId);
            ok.addProperty("memberTotal", members.size());
            JsonArray heads = new JsonArray();
            for (JsonObject m : members.subList(0, Math.min(HEADS, members.size()))) {
                heads.add(memberView(s, m));
            }
            ok.add("memberList", heads);
            JsonObject mine = membership(s, groupId, me);
            ok.addProperty("groupStatus", mine == null ? "" : str(mine, "groupStatus"));
            return ok;
        });
        s.on(IGroupApi.API_GROUP_MEMBER, r -> {
            int groupId = r.i("groupId");
            needMember(s, groupId, r.userId());
            JsonObject ok = StubServer.ok();
            for (String role : ROLES) {
                JsonArray list = new JsonArray();
                for (JsonObject m : byRole(s, groupId)) {
                    if (role.equals(str(m, "groupRole"))) {
                        list.add(memberView(s, m));
                    }
                }
                ok.add(role.equals("HARMAST") ? "harmastList" : role.toLowerCase() + "List", list);
            }
            return ok;
        });
        s.on(IGroupApi.API_GROUP_SET_ADMIN, r -> {
            int groupId = r.i("groupId");
            if (!"HARMAST".equals(str(needManager(s, groupId, r.userId()), "groupRole"))) {
                throw new ApiError(1, "只有群主可以设置管理员");
            }
            JsonObject m = target(s, groupId, r.i("memberUserId"));
            m.addProperty("groupRole", "ADMIN".equals(str(m, "groupRole")) ? "MEMBER" : "ADMIN");
            return StubServer.ok();
        });
        s.on(IGroupApi.API_GROUP_DELETE_MEMBER, r -> {
            int groupId = r.i("groupId");
            JsonObject mine = needManager(s, groupId, r.userId());
            List<JsonObject> gone = new ArrayList<>();
            for (int userId : ids(r.s("memberList"))) {
                JsonObject m = target(s, groupId, userId);
                if ("ADMIN".equals(str(mine, "groupRole")) && "ADMIN".equals(str(m, "groupRole"))) {
                    throw new ApiError(1, "管理员不能移除管理员");
                }
                gone.add(m);
            }
            for (JsonObject m : gone) {
                s.list("groupMembers").remove(m);
            }
            return StubServer.ok();
        });
        s.on(IGroupApi.API_GROUP_ADD_MEMBER, r -> {
            int me = r.userId();
            int groupId = r.i("groupId");
            needManager(s, groupId, me);
            JsonArray friends = new JsonArray();
            for (JsonElement e : s.list("groupPeople")) {
                JsonObject p = e.getAsJsonObject();
                int userId = p.get("userId").getAsInt();
                JsonObject m = membership(s, groupId, userId);
                if (p.getAsJsonArray("friendOf").contains(new com.google.gson.JsonPrimitive(me))
                        && (m == null || !"APPROVAL".equals(str(m, "groupStatus")))) {
                    friends.add(person(s, userId));
                }
            }
            return StubServer.ok("friendList", friends);
        });
        s.on(IGroupApi.API_GROUP_SAVE_MEMBER, r -> {
            int groupId = r.i("groupId");
            needManager(s, groupId, r.userId());
            List<Integer> ids = ids(r.s("memberList"));
            if (ids.isEmpty()) {
                throw new ApiError(1, "请选择成员");
            }
            for (int userId : ids) {
                person(s, userId);
            }
            for (int userId : ids) {
                JsonObject m = membership(s, groupId, userId);
                if (m == null || !"APPROVAL".equals(str(m, "groupStatus"))) {
                    s.list("groupMembers").remove(m);
                    GroupHandlers.addMember(s, groupId, userId, "MEMBER", "APPROVAL", "");
                }
            }
            return StubServer.ok();
        });
        s.on(IGroupApi.API_GROUP_PENDING_LIST, r -> {
            int me = r.userId();
            JsonArray pending = new JsonArray();
            for (JsonObject mine : memberships(s, 0, me, "APPROVAL")) {
                if ("MEMBER".equals(str(mine, "groupRole"))) {
                    continue;
                }
                int groupId = mine.get("groupId").getAsInt();
                for (JsonObject m : memberships(s, groupId, 0, "PENDING")) {
                    JsonObject o = person(s, m.get("userId").getAsInt());
                    o.addProperty("groupId", groupId);
                    o.add("title", s.need("groups", "groupId", groupId).get("title"));
                    o.add("reason", m.get("reason"));
                    pending.add(o);
                }
            }
            return StubServer.ok("pendingList", pending);
        });
        s.on(IGroupApi.API_GROUP_APPROVAL, r -> {
            int groupId = r.i("groupId");
            needManager(s, groupId, r.userId());
            JsonObject m = membership(s, groupId, r.i("memberUserId"));
            if (m == null || !"PENDING".equals(str(m, "groupStatus"))) {
                throw new ApiError(1, "该申请已处理");
            }
            if (r.i("approvalType") == 1) {
                m.addProperty("groupStatus", "APPROVAL");
                m.addProperty("groupRole", "MEMBER");
            } else {
                s.list("groupMembers").remove(m);
            }
            return StubServer.ok();
        });
    }

    /** The approved members of a group: the owner, then the admins, then the members. */
    private static List<JsonObject> byRole(StubServer s, int groupId) {
        List<JsonObject> out = new ArrayList<>();
        for (String role : ROLES) {
            for (JsonObject m : memberships(s, groupId, 0, "APPROVAL")) {
                if (role.equals(str(m, "groupRole"))) {
                    out.add(m);
                }
            }
        }
        return out;
    }

    private static JsonObject memberView(StubServer s, JsonObject m) {
        JsonObject o = person(s, m.get("userId").getAsInt());
        o.add("groupRole", m.get("groupRole"));
        return o;
    }

    /** An approved member other than the owner, whom a manager may act on. */
    private static JsonObject target(StubServer s, int groupId, int userId) {
        JsonObject m = membership(s, groupId, userId);
        if (m == null || !"APPROVAL".equals(str(m, "groupStatus"))) {
            throw new ApiError(1, "该用户不是群组成员");
        }
        if ("HARMAST".equals(str(m, "groupRole"))) {
            throw new ApiError(1, "不能对群主进行此操作");
        }
        return m;
    }

    private static List<Integer> ids(String list) {
        List<Integer> out = new ArrayList<>();
        for (String id : list.split(",")) {
            if (!id.trim().isEmpty()) {
                try {
                    out.add(Integer.parseInt(id.trim()));
                } catch (NumberFormatException e) {
                    throw new ApiError(1, "成员参数错误");
                }
            }
        }
        return out;
    }
}
