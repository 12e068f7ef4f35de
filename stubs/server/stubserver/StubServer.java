/*
 * Stand-in for the app's backend server (the real one is not available): a small in-memory HTTP
 * server that answers the app's endpoints under /index.php with {"code","message","data"} replies,
 * computed from what earlier requests stored. Operator data comes from server-seed.json. Started by
 * the tests and by the start command on a free port of 127.0.0.1.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    /** A reply other than success: the code and message the app shows. */
    public static class Fail extends Exception {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One endpoint: the form fields in, the reply's data out. */
    public interface Route {
        Object handle(Map<String, String> p) throws Exception;
    }

    /** A stored user: the fields the app reads, by their reply names. */
    public static class User {
        public final String uid;
        public final JSONObject info = new JSONObject();
        public final List<JSONObject> feedback = new ArrayList<>();

        User(String uid) {
            this.uid = uid;
        }
    }

    private static final String PREFIX = "/index.php";

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    public final JSONObject seed;
    public final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private int nextUid = 1000;

    public static StubServer start() throws Exception {
        return new StubServer();
    }

    private StubServer() throws Exception {
        try (InputStream in = StubServer.class.getResourceAsStream("/server-seed.json")) {
            seed = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        http.stop(0);
    }

    private void routes() {
        routes.put("/FeedBack/createFeedBack", p -> {
            User u = session(p);
            String content = required(p, "content", "请输入您的建议！");
            u.feedback.add(0, new JSONObject().put("content", content).put("create_time", now())
                    .put("status", seed.getString("feedback_status")));
            return new JSONObject();
        });
        routes.put("/FeedBack/getFeedBack", p -> new JSONArray(session(p).feedback));
    }

    // ---- sessions and users

    /** Makes an account for the phone if there is none, and opens a session for it. */
    public synchronized String openSession(String phone) {
        User user = null;
        for (User u : users.values()) {
            if (phone.equals(u.info.optString("phone"))) {
                user = u;
            }
        }
        if (user == null) {
            user = new User(String.valueOf(nextUid++));
            try {
                user.info.put("phone", phone).put("nickname", phone);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            users.put(user.uid, user);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.uid);
        return token;
    }

    public User session(Map<String, String> p) throws Fail {
        String uid = p.get("token") == null ? null : sessions.get(p.get("token"));
        if (uid == null) {
            throw new Fail("803", "登录已失效，请重新登录！");
        }
        return users.get(uid);
    }

    static String required(Map<String, String> p, String name, String message) throws Fail {
        String v = p.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail("400", message);
        }
        return v;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        JSONObject reply = new JSONObject();
        try {
            String path = ex.getRequestURI().getPath();
            Route route = path.startsWith(PREFIX) ? routes.get(path.substring(PREFIX.length())) : null;
            if (route == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            Map<String, String> p = form(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            try {
                Object data;
                synchronized (this) {
                    data = route.handle(p);
                }
                reply.put("code", "200").put("message", "成功").put("data", data);
            } catch (Fail f) {
                reply.put("code", f.code).put("message", f.getMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply.put("code", "500").put("message", "服务器错误：" + e);
            } catch (Exception ignored) {
            }
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> form(String body) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
