/*
 * Stand-in for the app's backend server (the real one is not available): a small in-memory HTTP
 * server that answers the app's endpoints under /index.php with {"code","message","data"} replies,
 * computed from what earlier requests stored. Operator data (categories, banners, packages, texts)
 * comes from server-seed.json. Uploaded files are kept and served back under /uploads/. Started by
 * the tests and by the start command on a free port of 127.0.0.1; the routes are in the *Routes
 * classes beside this one.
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class StubServer {

    /** A reply other than success: the code and message the app shows. */
    public static class Fail extends Exception {
        final String code;
        final Object data;

        public Fail(String code, String message) {
            this(code, message, null);
        }

        public Fail(String code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One endpoint: the form fields in (uploaded files as byte[] under "file:" + field), the reply's data out. */
    public interface Route {
        Object handle(Map<String, Object> p) throws Exception;
    }

    private static final String PREFIX = "/index.php";

    private final HttpServer http;
    private final Map<String, Route> routes = new HashMap<>();
    public final JSONObject seed;
    /** Users by uid, each holding the fields of the replies that show them. */
    public final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** The last SMS code sent to each phone; the server prints it as it "sends" it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    public static StubServer start() throws Exception {
        return new StubServer();
    }

    private StubServer() throws Exception {
        try (InputStream in = StubServer.class.getResourceAsStream("/server-seed.json")) {
            seed = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
        }
        UserRoutes.register(this);
        AccountRoutes.register(this);
        SkillRoutes.register(this);
        MediaRoutes.register(this);
        OrderRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public String host() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public String baseUrl() {
        return host() + PREFIX;
    }

    public void stop() {
        http.stop(0);
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    // ---- stored data

    /** A stored list of records by name, e.g. "feedback", "orders". */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> t = tables.get(name);
        if (t == null) {
            t = new ArrayList<>();
            tables.put(name, t);
        }
        return t;
    }

    /** The records of a table whose field equals the value. */
    public synchronized List<JSONObject> where(String table, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : table(table)) {
            if (value != null && value.equals(o.optString(field))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Seed pictures are served by this server; other addresses stay as they are. */
    String pic(String path) {
        return path.startsWith("/") ? host() + path : path;
    }

    /** How many records of the table name each value of the field, e.g. the fans of each user. */
    synchronized Map<String, Integer> counts(String table, String field) {
        Map<String, Integer> out = new HashMap<>();
        for (JSONObject o : table(table)) {
            Integer n = out.get(o.optString(field));
            out.put(o.optString(field), n == null ? 1 : n + 1);
        }
        return out;
    }

    /** Takes skills whose top placement has ended off the top. */
    synchronized void refreshTops() {
        for (JSONObject skill : table("skills")) {
            if ("1".equals(skill.optString("top_status")) && skill.optString("top_end").compareTo(now()) <= 0) {
                skill.remove("top_status");
            }
        }
    }

    /** Whether an order not refunded holds the provider's slot on that date. */
    synchronized boolean booked(String provider, String date, String slot) {
        for (JSONObject order : where("orders", "provider", provider)) {
            JSONArray times = SkillRoutes.rentTimes(order);
            for (int i = 0; i < times.length() && !"3".equals(order.optString("order_status")); i++) {
                JSONObject t = times.optJSONObject(i);
                if (date.equals(t.optString("sales_date")) && slot.equals(t.optString("sales_time"))) {
                    return true;
                }
            }
        }
        return false;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    /** Makes an account; the caller fills in the rest. */
    public synchronized JSONObject newUser(String phone, String password) throws Exception {
        String uid = newId();
        JSONObject u = new JSONObject().put("uid", uid).put("phone", phone).put("password", password)
                .put("nickname", phone).put("header_pic", "").put("sex", "").put("age", "")
                .put("user_height", "").put("user_content", "").put("photo", "").put("is_oauth", "0")
                .put("balance", 0.0).put("recommend_number", "YQ" + uid);
        users.put(uid, u);
        JSONArray coupons = seed.getJSONArray("new_user_coupons");
        for (int i = 0; i < coupons.length(); i++) {
            JSONObject c = coupons.getJSONObject(i);
            Calendar end = Calendar.getInstance();
            end.add(Calendar.DAY_OF_MONTH, c.getInt("days"));
            table("coupons").add(new JSONObject().put("uid", uid).put("coupons_number", newId())
                    .put("coupons_price", c.getString("coupons_price")).put("platform", c.getString("platform"))
                    .put("end_time", new SimpleDateFormat("yyyy-MM-dd").format(end.getTime())));
        }
        table("messages").add(new JSONObject().put("uid", uid).put("message", seed.getJSONObject("texts")
                .getString("welcome_message")).put("create_time", now()));
        return u;
    }

    synchronized JSONObject userByRecommendCode(String code) {
        for (JSONObject u : users.values()) {
            if (code.equals(u.optString("recommend_number"))) {
                return u;
            }
        }
        return null;
    }

    /** A member until the end time of the last membership bought. */
    boolean isMember(JSONObject u) {
        return u.optString("member_end").compareTo(now()) > 0;
    }

    public synchronized JSONObject userByPhone(String phone) {
        for (JSONObject u : users.values()) {
            if (phone != null && phone.equals(u.optString("phone"))) {
                return u;
            }
        }
        return null;
    }

    /** Opens a session for the user and returns its token. */
    synchronized String openSession(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.optString("uid"));
        return token;
    }

    synchronized void closeSession(String token) {
        sessions.remove(token);
    }

    /** Test access: an account for the phone (made if there is none) with an open session. */
    public synchronized String openSession(String phone) throws Exception {
        JSONObject u = userByPhone(phone);
        return openSession(u != null ? u : newUser(phone, "123456"));
    }

    /** The signed-in user of the request; a missing or unknown token fails as the app expects. */
    JSONObject session(Map<String, Object> p) throws Fail {
        String uid = sessions.get(str(p, "token"));
        if (uid == null) {
            throw new Fail("803", "登录已失效，请重新登录！");
        }
        return users.get(uid);
    }

    /** The signed-in user, or null without a session. */
    JSONObject sessionOrNull(Map<String, Object> p) {
        String uid = sessions.get(str(p, "token"));
        return uid == null ? null : users.get(uid);
    }

    JSONObject user(String uid) throws Fail {
        JSONObject u = uid == null ? null : users.get(uid);
        if (u == null) {
            throw new Fail("404", "用户不存在！");
        }
        return u;
    }

    String newSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        System.out.println("[stub server] SMS code for " + phone + ": " + code);
        return code;
    }

    /** Keeps uploaded bytes and returns the address they are served back at. */
    String storeFile(String name, byte[] data) {
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String path = "/uploads/" + newId() + (dot >= 0 ? name.substring(dot) : "");
        files.put(path, data);
        return host() + path;
    }

    // ---- parameters

    static String str(Map<String, Object> p, String name) {
        Object v = p.get(name);
        return v instanceof String ? (String) v : null;
    }

    static String required(Map<String, Object> p, String name, String message) throws Fail {
        String v = str(p, name);
        if (v == null || v.trim().isEmpty()) {
            throw new Fail("400", message);
        }
        return v;
    }

    static double num(Map<String, Object> p, String name) {
        try {
            return Double.parseDouble(str(p, name));
        } catch (Exception e) {
            return 0;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] stored = path.startsWith("/seed/") ? seedFile(path) : files.get(path);
        if (stored != null) {
            reply(ex, "application/octet-stream", stored);
            return;
        }
        Route route = path.startsWith(PREFIX) ? routes.get(path.substring(PREFIX.length())) : null;
        if (route == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        JSONObject out = new JSONObject();
        try {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, Object> p = type != null && type.startsWith("multipart/form-data")
                    ? multipart(body, type.substring(type.indexOf("boundary=") + 9)) : form(body);
            try {
                Object data;
                synchronized (this) {
                    data = route.handle(p);
                }
                out.put("code", "200").put("message", "成功").put("data", data == null ? new JSONObject() : data);
            } catch (Fail f) {
                out.put("code", f.code).put("message", f.getMessage()).putOpt("data", f.data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                out.put("code", "500").put("message", "服务器错误：" + e);
            } catch (Exception ignored) {
            }
        }
        reply(ex, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] seedFile(String path) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(path)) {
            return in == null ? null : readAll(in);
        }
    }

    private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, Object> form(byte[] raw) throws IOException {
        Map<String, Object> p = new HashMap<>();
        for (String pair : new String(raw, StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return p;
    }

    /** Text parts as Strings; a file part as its bytes under "file:" + name, its file name under "filename:" + name. */
    static Map<String, Object> multipart(byte[] raw, String boundary) {
        Map<String, Object> p = new HashMap<>();
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = attr(headers, "name");
            String fileName = attr(headers, "filename");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                p.put("file:" + name, bytes);
                p.put("filename:" + name, fileName);
            } else {
                p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static String attr(String headers, String name) {
        int i = headers.indexOf(" " + name + "=\"");
        if (i < 0) {
            i = headers.indexOf(";" + name + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int start = i + name.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    static JSONArray array(List<JSONObject> list) {
        return new JSONArray(list);
    }
}
