/*
 * Stand-in for the app's backend server, which can't be had here: a small HTTP server (com.sun.net.httpserver)
 * on 127.0.0.1 that answers the paths of api/*.java with the HttpResult envelope {code, msg, data}. State is kept
 * in memory, seeded from stubserver/seed.json; nothing is written to disk. This class is the core (routing, the
 * envelope, sessions, the SMS outbox); the areas are Users, Money, Products and Community.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

public class StubServer {

    /** The success code; any other code is an API error that the app shows or reacts to. */
    public static final int OK = 0;
    /** Bad input or a refused action; msg says why. */
    public static final int FAIL = 1;
    /** A call that needs a logged-in user came without a valid sid header. */
    public static final int NOT_LOGGED_IN = 401;

    public interface Handler {
        Object handle(Req r);
    }

    /** Thrown by a handler: answered as {code, msg}. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A registered user; passwords are kept as the app sends them (md5 of phone + password). */
    public static class User {
        final String userId;
        final String phone;
        String pwd;
        String payPwd;
        String realName;
        String idNo;
        String mailbox;
        String avatarUrl;
        /** The user's own notices (user/news type 1), newest last. */
        final List<Map<String, Object>> news = new ArrayList<>();

        User(String userId, String phone) {
            this.userId = userId;
            this.phone = phone;
        }

        /** The name others see: the phone with its middle masked. */
        String name() {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
    }

    /** One request: its query, its JSON body fields and the session's user. */
    public class Req {
        final Map<String, String> query = new HashMap<>();
        final JsonObject body;
        final byte[] raw;
        final String contentType;
        final String sid;

        Req(HttpExchange ex) throws IOException {
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                    }
                }
            }
            raw = readAll(ex.getRequestBody());
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            JsonObject parsed = null;
            if (contentType != null && contentType.contains("json") && raw.length > 0) {
                JsonElement e = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                parsed = e.isJsonObject() ? e.getAsJsonObject() : null;
            }
            body = parsed == null ? new JsonObject() : parsed;
            sid = ex.getRequestHeaders().getFirst("sid");
        }

        /** A query parameter, or null. */
        String q(String name) {
            return query.get(name);
        }

        /** A body field as text, or null when absent or JSON null. */
        String f(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        /** A body field or query parameter that must be given. */
        String need(String name) {
            String v = f(name) != null ? f(name) : q(name);
            if (v == null || v.trim().isEmpty()) {
                throw new ApiError(FAIL, "缺少参数" + name);
            }
            return v.trim();
        }

        /** An amount above 0. */
        double amount(String name) {
            try {
                double v = Double.parseDouble(need(name));
                if (v > 0) {
                    return v;
                }
            } catch (NumberFormatException ignored) {
                // answered below
            }
            throw new ApiError(FAIL, "金额有误");
        }

        int page() {
            String p = q("page");
            return p == null ? 1 : Math.max(1, Integer.parseInt(p));
        }

        /** The session's user; refused with NOT_LOGGED_IN without one. */
        User user() {
            User u = sid == null ? null : sessions.get(sid);
            if (u == null) {
                throw new ApiError(NOT_LOGGED_IN, "请先登录");
            }
            return u;
        }

        /** The session's user, or null. */
        User viewer() {
            return sid == null ? null : sessions.get(sid);
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final List<String[]> outbox = new ArrayList<>();
    private final Set<String> failing = new HashSet<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private long nextId = 1000;
    final JsonObject seed;
    final Users users;
    final Money money;
    final Products products;
    final Community community;

    private StubServer(int port) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/seed.json")) {
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        users = new Users(this);
        money = new Money(this);
        products = new Products(this);
        community = new Community(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on 127.0.0.1 at port (0: a free one). */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The address the app's base URL setting takes, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last SMS code sent to phone for codeType (the outbox: no SMS leaves this machine), or null. */
    public synchronized String lastCode(String phone, String codeType) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            String[] sent = outbox.get(i);
            if (sent[0].equals(phone) && sent[1].equals(codeType)) {
                return sent[2];
            }
        }
        return null;
    }

    /** The next request to path (as api/*.java names it) fails as a broken server's would: HTTP 500, no envelope. */
    public synchronized void failNext(String path) {
        failing.add("/" + path);
    }

    void route(String method, String path, Handler handler) {
        routes.put(method + " /" + path, handler);
    }

    private synchronized void serve(HttpExchange ex) throws IOException {
        if (failing.remove(ex.getRequestURI().getPath())) {
            ex.sendResponseHeaders(500, -1);
            ex.close();
            return;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        Handler handler = routes.get(ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
        int status = 200;
        if (handler == null) {
            status = 404;
            result.put("code", FAIL);
            result.put("msg", "没有这个接口");
        } else {
            try {
                Object data = handler.handle(new Req(ex));
                result.put("code", OK);
                result.put("msg", "成功");
                result.put("data", data);
            } catch (ApiError e) {
                result.put("code", e.code);
                result.put("msg", e.getMessage());
            } catch (RuntimeException e) {
                result.put("code", FAIL);
                result.put("msg", "请求有误: " + e);
            }
        }
        byte[] out = gson.toJson(result).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ---- state shared by the areas ----

    User user(String phone) {
        return usersByPhone.get(phone);
    }

    User userById(String userId) {
        for (User u : usersByPhone.values()) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    User addUser(String phone, String pwd) {
        User u = new User(id(), phone);
        u.pwd = pwd;
        usersByPhone.put(phone, u);
        return u;
    }

    /** A new session for u; its sid goes back in the sid header of the user's next requests. */
    String login(User u) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, u);
        return sid;
    }

    void logout(String sid) {
        if (sid != null) {
            sessions.remove(sid);
        }
    }

    synchronized void sendSms(String phone, String codeType, String code) {
        outbox.add(new String[]{phone, codeType, code});
    }

    /** Adds a notice to the user's news (type 1). */
    void notice(User u, String content) {
        u.news.add(map("content", content, "createTime", String.valueOf(now()), "updateTime", String.valueOf(now())));
    }

    String id() {
        return String.valueOf(++nextId);
    }

    JsonElement json(Object o) {
        return gson.toJsonTree(o);
    }

    <T> T fromSeed(String key, Class<T> type) {
        return gson.fromJson(seed.get(key), type);
    }

    // ---- helpers ----

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Page (1-based) of size items from all. */
    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String phone(Req r) {
        String phone = r.need("phone");
        if (!phone.matches("\\d{11}")) {
            throw new ApiError(FAIL, "手机号格式有误");
        }
        return phone;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
