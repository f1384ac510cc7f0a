package com.weldano.sunmobile.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Backend stand-in for the app: a small HTTP server (JDK httpserver + Gson) that answers every
 * interface path of the app's I*Api constants from an in-memory state seeded from seed.json.
 * Answers are JSON {code, codeDesc, ...}: code 0 on success, -99 for an unknown token.
 * Files under stubs/server/files are served at resources/NAME, uploads at resources/upload/NAME
 * (the app puts its server address before paths that start with "resources").
 */
public class StubServer {

    /** A refusal: answered as {code, codeDesc}. */
    public static class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public interface Handler {
        JsonObject handle(Req req);
    }

    /** One request: its form fields, uploaded files and the state. */
    public class Req {
        public final Map<String, String> params = new HashMap<>();
        public final List<String> files = new ArrayList<>();

        public String s(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int i(String name) {
            try {
                return Integer.parseInt(s(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public long l(String name) {
            try {
                return Long.parseLong(s(name).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The user whose token came with the request; -99 when the token is unknown. */
        public JsonObject user() {
            JsonObject tokens = db.getAsJsonObject("tokens");
            JsonElement id = tokens.get(s("token"));
            if (id == null) {
                throw new ApiError(-99, "登录已失效，请重新登录");
            }
            return find("users", "userId", id.getAsInt());
        }

        public int userId() {
            return user().get("userId").getAsInt();
        }

        /** The page of list asked for by page (from 1) and rp. */
        public JsonArray page(JsonArray list) {
            int page = Math.max(1, i("page"));
            int rp = i("rp") > 0 ? i("rp") : 10;
            JsonArray out = new JsonArray();
            for (int k = (page - 1) * rp; k < list.size() && k < page * rp; k++) {
                out.add(list.get(k));
            }
            return out;
        }
    }

    public final JsonObject db;
    public final File baseDir;
    public final File uploadDir;
    private final Map<String, Handler> handlers = new HashMap<>();
    /** Milliseconds between the 1 KB pieces of a served file, as over a phone's network (./start); 0: at once. */
    public int pace;
    private HttpServer http;
    private java.util.concurrent.ExecutorService pool;

    public StubServer(File baseDir) throws IOException {
        this.baseDir = baseDir;
        this.uploadDir = Files.createTempDirectory("stub-uploads").toFile();
        db = JsonParser.parseString(new String(Files.readAllBytes(new File(baseDir, "seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        if (!db.has("tokens")) {
            db.add("tokens", new JsonObject());
        }
        com.weldano.sunmobile.server.app.AppHandlers.register(this);
        com.weldano.sunmobile.server.app.HomeHandlers.register(this);
        com.weldano.sunmobile.server.study.StudyHandlers.register(this);
        com.weldano.sunmobile.server.ask.AskHandlers.register(this);
        com.weldano.sunmobile.server.examine.ExamineHandlers.register(this);
        com.weldano.sunmobile.server.group.GroupHandlers.register(this);
        com.weldano.sunmobile.server.group.GroupInfoHandlers.register(this);
        com.weldano.sunmobile.server.group.GroupTopicHandlers.register(this);
        com.weldano.sunmobile.server.mall.MallHandlers.register(this);
        com.weldano.sunmobile.server.mine.MineHandlers.register(this);
        com.weldano.sunmobile.server.mine.MineRelationHandlers.register(this);
        com.weldano.sunmobile.server.push.PushHandlers.register(this);
        com.weldano.sunmobile.server.schoolmate.SchoolmateHandlers.register(this);
        com.weldano.sunmobile.server.train.TrainHandlers.register(this);
    }

    /** Registers a handler for an API constant such as IAppApi.API_LOGIN. */
    public void on(String apiPath, Handler handler) {
        handlers.put("/" + apiPath.replace("?", ""), handler);
    }

    // ---- state helpers ----

    public JsonArray list(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public JsonObject find(String listName, String idField, int id) {
        for (JsonElement e : list(listName)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idField) && o.get(idField).getAsInt() == id) {
                return o;
            }
        }
        return null;
    }

    public JsonObject need(String listName, String idField, int id) {
        JsonObject o = find(listName, idField, id);
        if (o == null) {
            throw new ApiError(1, "数据不存在");
        }
        return o;
    }

    /** A new id, unique across every list so that ids of different kinds never collide. */
    public int nextId() {
        int id = db.has("nextId") ? db.get("nextId").getAsInt() : 1000;
        db.addProperty("nextId", id + 1);
        return id;
    }

    /** The public view of a user, without the password, with the praises it has now (zans of type "P"). */
    public JsonObject userView(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("password");
        int zans = 0;
        for (JsonElement e : list("zans")) {
            JsonObject z = e.getAsJsonObject();
            if ("P".equals(z.get("targetType").getAsString()) && z.get("targetId").getAsInt() == user.get("userId").getAsInt()) {
                zans++;
            }
        }
        o.addProperty("zanTotal", zans);
        return o;
    }

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("codeDesc", "操作成功");
        return o;
    }

    public static JsonObject ok(String key, JsonElement value) {
        JsonObject o = ok();
        o.add(key, value);
        return o;
    }

    /** The URL of an uploaded file, relative to the server's root as the app's paths are. */
    public String uploaded(String name) {
        return "resources/upload/" + name;
    }

    // ---- HTTP ----

    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/") || path.startsWith("/upload/") || path.startsWith("/resources/")) {
                // "resources/NAME" is how the app names server files (it puts API_URL in front)
                File dir = path.startsWith("/upload/") || path.startsWith("/resources/upload/") ? uploadDir
                        : new File(baseDir, "files");
                File f = new File(dir, new File(path).getName());
                if (!f.isFile()) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else if (pace > 0 && !path.endsWith(".html")) {
                    sendPaced(ex, Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 200, path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream",
                            Files.readAllBytes(f.toPath()));
                }
                return;
            }
            Handler h = handlers.get(path);
            if (h == null) {
                send(ex, 404, "text/plain", ("no handler: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req req = new Req();
            readParams(ex, req);
            JsonObject answer;
            try {
                synchronized (db) {
                    answer = h.handle(req);
                }
            } catch (ApiError e) {
                answer = new JsonObject();
                answer.addProperty("code", e.code);
                answer.addProperty("codeDesc", e.getMessage());
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Sends a file from the byte its Range asks for (a resumed download), a piece every pace ms. */
    private void sendPaced(HttpExchange ex, byte[] data) throws IOException {
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
        try (OutputStream out = ex.getResponseBody()) {
            for (int i = from; i < data.length; i += 1024) {
                if (i > from) {
                    Thread.sleep(pace);
                }
                out.write(data, i, Math.min(1024, data.length - i));
                out.flush();
            }
        } catch (InterruptedException | IOException e) {
            // the app broke the connection off (a paused download)
        }
    }

    private void readParams(HttpExchange ex, Req req) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        parseQuery(ex.getRequestURI().getRawQuery(), req.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Form fields go to params; each file part is kept in the upload folder. */
    private void parseMultipart(byte[] body, String boundary, Req req) throws IOException {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (fileName == null) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            } else {
                String stored = nextId() + "_" + new File(fileName).getName();
                Files.write(new File(uploadDir, stored).toPath(), content);
                req.files.add(stored);
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(key + "=\"");
        if (i < 0) {
            return null;
        }
        int s = i + key.length() + 2;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the stand-in alone: StubServer [port] (0 = a free port); prints its address. */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(new File(System.getProperty("stub.dir", "stubs/server")));
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("http://127.0.0.1:" + port + "/");
    }
}
