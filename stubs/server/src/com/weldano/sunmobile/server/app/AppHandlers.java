package com.weldano.sunmobile.server.app;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weldano.sunmobile.api.app.IAppApi;
import com.weldano.sunmobile.server.StubServer;
import com.weldano.sunmobile.server.StubServer.ApiError;
import com.weldano.sunmobile.utils.util.Des3;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/** The app area of the backend stand-in: register, login, newest APK, usage time. */
public class AppHandlers {

    public static void register(final StubServer s) {
        s.on(IAppApi.API_REGISTER, r -> {
            String name = r.s("loginName").trim();
            if (name.isEmpty() || r.s("password").isEmpty()) {
                throw new ApiError(1, "用户名和密码不能为空");
            }
            if (findByLogin(s, name) != null) {
                throw new ApiError(1, "用户名已存在");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", s.nextId());
            user.addProperty("loginName", name);
            user.addProperty("userAccount", name);
            user.addProperty("userName", name);
            user.addProperty("nickName", name);
            user.addProperty("email", r.s("email"));
            user.addProperty("password", decode(r.s("password")));
            s.list("users").add(user);
            JsonObject ok = StubServer.ok();
            ok.addProperty("codeDesc", "注册成功");
            return ok;
        });
        s.on(IAppApi.API_LOGIN, r -> {
            JsonObject user = findByLogin(s, r.s("loginName").trim());
            if (user == null || !user.get("password").getAsString().equals(decode(r.s("password")))) {
                throw new ApiError(1, "用户名或密码错误");
            }
            String token = UUID.randomUUID().toString();
            s.db.getAsJsonObject("tokens").addProperty(token, user.get("userId").getAsInt());
            JsonObject device = new JsonObject();
            device.add("userId", user.get("userId"));
            device.addProperty("deviceToken", r.s("deviceToken"));
            device.addProperty("pushUserId", r.s("pushUserId"));
            s.list("devices").add(device);
            JsonObject ok = StubServer.ok("userEntity", s.userView(user));
            ok.addProperty("token", token);
            JsonArray projects = s.list("projects");
            int projectId = user.has("defaultProject") ? user.get("defaultProject").getAsInt()
                    : projects.get(0).getAsJsonObject().get("id").getAsInt();
            ok.add("defaultProject", s.find("projects", "id", projectId));
            return ok;
        });
        s.on(IAppApi.API_NEWESTAPK, r -> {
            JsonArray versions = s.list("apkVersions");
            return StubServer.ok("apkversion", versions.get(versions.size() - 1));
        });
        s.on(IAppApi.API_TRACE_TIMER, r -> {
            JsonObject trace = new JsonObject();
            trace.addProperty("userId", r.userId());
            trace.addProperty("intoAppDate", r.l("intoAppDate"));
            trace.addProperty("outAppDate", r.l("outAppDate"));
            trace.addProperty("identification", r.s("identification"));
            s.list("traces").add(trace);
            return StubServer.ok();
        });
    }

    /** Forgets every login token, as when sessions time out (./start's expire). */
    public static void expire(StubServer s) {
        s.db.add("tokens", new JsonObject());
    }

    /** Adds a newer APK record with that version code, like the newest one (./start's release). */
    public static void release(StubServer s, String code) {
        JsonArray versions = s.list("apkVersions");
        JsonObject apk = versions.get(versions.size() - 1).getAsJsonObject().deepCopy();
        apk.addProperty("code", code);
        apk.addProperty("name", "SunMobile " + code);
        versions.add(apk);
    }

    static JsonObject findByLogin(StubServer s, String loginName) {
        for (JsonElement e : s.list("users")) {
            if (e.getAsJsonObject().get("loginName").getAsString().equals(loginName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Decodes a password as the app's Des3.encode wrote it, with the same key. */
    public static String decode(String encoded) {
        try {
            Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("desede").generateSecret(
                            new DESedeKeySpec(Des3.SECRET_KEY.getBytes(StandardCharsets.UTF_8))),
                    new IvParameterSpec(Des3.IV.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ApiError(1, "密码格式错误");
        }
    }
}
