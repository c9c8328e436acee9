/*
 * Stands in for the app's backend (the Joya API server behind AppConfig.BASE_URL, its IM and
 * call-signalling services, the call media service's view of who is in a channel, Google's check
 * of Play purchases, the OSS image store and the web pages the app opens). It keeps all
 * state in memory, reads its starting data (hosts, products, gifts, payment channels, check-in
 * rewards, banners) from joya-server-data.json beside this file, and answers every endpoint in
 * the JoyaBaseBean envelope {code,msg,data} with HTTP 200.
 */
package app.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * The backend stand-in. {@link #start(int)} binds it (0 picks a free port), {@link #stop()}
 * shuts it down; {@link #main(String[])} runs it on the port given as the first argument.
 */
public final class JoyaServer {

    /** A business error, sent as {code,msg} in an HTTP 200 body. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A host, an official account or an app user. Hosts have role 0, app users role 1. */
    static final class User {
        long uid;
        int role = 1, gender, age, online = 2, price;
        String nick, password, avatar, country = "ALL", region = "all", frame, answer, intro = "";
        long balance, totalCost, vipUntil, birthday, fans;
        boolean dnd;
        List<String> topics = new ArrayList<>(), photos = new ArrayList<>();
        String video, voice, imToken, rtmToken;
        JsonArray feeds = new JsonArray();
        final Map<String, String> prefs = new HashMap<>();
        final List<long[]> album = new ArrayList<>();          // {id, type}; urls in albumUrls
        final Map<Long, String> albumUrls = new HashMap<>();
        final Map<String, Integer> giftWall = new LinkedHashMap<>();
        final Map<Long, Long> follows = new LinkedHashMap<>();  // uid -> cursor
        final Map<Long, Long> blocks = new LinkedHashMap<>();   // uid -> time
        final List<Map<String, Object>> flows = new ArrayList<>();
        final Map<Long, Long> readUpTo = new HashMap<>(), deletedUpTo = new HashMap<>();
        long lastCheckInDay = -1, spinDay = -1;
        int streak, spins;
    }

    /** One call between a paying app user and a host. */
    static final class Call {
        long id, caller, callee, payer, host, price, created, acceptedAt, endedAt, lastSeen, charged, gifts;
        int type;
        String state = "ringing", callerToken, calleeToken;
    }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String SALT = "*SIGN_SALT*";
    /** The key Play signs purchases with; the billing stand-in (g.a.a.a.b) signs with the same. */
    private static final String PLAY_KEY = "joya-play-signing-key";
    /** IM user ids are app uids with this prefix; the hub answers with them and accepts both forms. */
    private static final String IM = "global-yame", TYPING = "RC:TypSts";

    private final JsonObject data;
    private final Random random = new Random();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> accessTokens = new HashMap<>(), imTokens = new HashMap<>(),
            rtmTokens = new HashMap<>(), accounts = new HashMap<>();
    private final Map<Long, Call> calls = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private final Map<Long, Map<String, Object>> trades = new LinkedHashMap<>();
    private final Set<String> usedPurchaseTokens = new HashSet<>();
    private final List<Map<String, Object>> googleOrders = new ArrayList<>();
    private final List<Map<String, Object>> messages = new ArrayList<>(), events = new ArrayList<>();
    private final Map<Long, Map<String, Object>> robotSessions = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> objectTypes = new HashMap<>();
    private long seq = 1000, nextUid = 300001;
    /** Days the check-in calendar runs ahead of the real date (see nextDay). */
    private long daysAhead;
    private HttpServer http;
    private ScheduledExecutorService timer;
    private String base;

    private JoyaServer(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("official")) {
            User u = user(e.getAsJsonObject(), 0);
            users.put(u.uid, u);
        }
        JsonObject support = data.getAsJsonObject("support");
        for (JsonElement e : support.getAsJsonArray("uids")) {
            support.addProperty("uid", e.getAsLong());
            User u = user(support, 0);
            users.put(u.uid, u);
        }
        JsonObject media = data.getAsJsonObject("hostMedia");
        for (JsonElement e : data.getAsJsonArray("hosts")) {
            JsonObject h = e.getAsJsonObject();
            User u = user(h, 0);
            String id = String.valueOf(u.uid);
            u.avatar = str(media, "avatar").replace("{uid}", id);
            for (int i = 1; i <= h.get("photos").getAsInt(); i++) {
                u.photos.add(str(media, "photo").replace("{uid}", id).replace("{i}", String.valueOf(i)));
            }
            u.video = str(media, "video").replace("{uid}", id);
            u.voice = str(media, "voice").replace("{uid}", id);
            u.feeds = h.has("feeds") ? h.getAsJsonArray("feeds") : new JsonArray();
            users.put(u.uid, u);
        }
    }

    private static User user(JsonObject o, int role) {
        User u = new User();
        u.uid = o.get("uid").getAsLong();
        u.role = role;
        u.nick = str(o, "nickName");
        u.avatar = str(o, "avatar");
        u.gender = o.has("gender") ? o.get("gender").getAsInt() : 0;
        u.age = o.has("age") ? o.get("age").getAsInt() : 0;
        u.online = o.has("online") ? o.get("online").getAsInt() : 0;
        u.price = o.has("price") ? o.get("price").getAsInt() : 0;
        u.country = o.has("country") ? str(o, "country") : "ALL";
        u.region = o.has("region") ? str(o, "region") : "all";
        u.answer = str(o, "answer");
        u.intro = o.has("intro") ? str(o, "intro") : "";
        u.fans = o.has("fans") ? o.get("fans").getAsLong() : 0;
        if (o.has("topics")) {
            for (JsonElement t : o.getAsJsonArray("topics")) u.topics.add(t.getAsString());
        }
        return u;
    }

    // ─── lifecycle and the accessors tests use ───

    /** Loads the data file and starts serving on port (0 = a free port). */
    public static JoyaServer start(int port) throws IOException {
        JoyaServer s = new JoyaServer(loadData());
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::handle);
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.timer = Executors.newSingleThreadScheduledExecutor();
        s.base = "http://127.0.0.1:" + s.http.getAddress().getPort();
        s.http.start();
        return s;
    }

    /** Base URL of the running server, e.g. http://127.0.0.1:8080 (what joya.baseUrl takes). */
    public String baseUrl() {
        return base;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        timer.shutdownNow();
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Moves the check-in calendar one day ahead, as if a day had passed. */
    public synchronized void nextDay() {
        daysAhead++;
    }

    /** The diamond balance of a user, or -1 for an unknown uid. */
    public synchronized long balance(long uid) {
        User u = users.get(uid);
        return u == null ? -1 : u.balance;
    }

    /** The uid an access token stands for, or null. */
    public synchronized Long uidOf(String accessToken) {
        return accessTokens.get(accessToken);
    }

    /** A preference the user saved (GET /pref/save), or null. */
    public synchronized String pref(long uid, String name) {
        User u = users.get(uid);
        return u == null ? null : u.prefs.get(name);
    }

    /** Marks a pending web order as paid (the payment provider's callback) and credits it. */
    public synchronized boolean payOrder(String orderId) {
        Map<String, Object> o = orders.get(orderId);
        if (o == null || !"pending".equals(o.get("status"))) return false;
        credit(users.get((Long) o.get("uid")), (String) o.get("productId"), (String) o.get("channelId"), o);
        return true;
    }

    /** Sends an official message (JoyaOfficialMessage with type and content) to a user. */
    public synchronized void pushOfficial(long uid, int type, String content) {
        official(uid, m("type", type, "content", content));
    }

    /** A host rings a user over signalling; returns the call's channel id, or -1 if it can't. */
    public synchronized long hostCall(long hostUid, long uid) {
        User h = users.get(hostUid), u = users.get(uid);
        if (h == null || u == null || h.role != 0 || u.role != 1 || busy(h) != null || busy(u) != null
                || u.balance < h.price) {
            return -1;
        }
        Call c = newCall(h, u, h, u, 0);
        event(h.uid, u.uid, "invite", "gl" + c.id, GSON.toJson(m("calleeToken", c.calleeToken, "age", h.age,
                "avatar", url(h.avatar), "gender", h.gender, "nickName", h.nick)));
        later(delay("ringMs"), () -> {
            if ("ringing".equals(c.state)) {
                c.state = "canceled";
                event(h.uid, u.uid, "cancel", "gl" + c.id, "");
            }
        });
        return c.id;
    }

    /** A host hangs up her active call: it ends with its billing and its channel empties; false if none. */
    public synchronized boolean hostHangUp(long hostUid) {
        User h = users.get(hostUid);
        Call c = h == null || h.role != 0 ? null : busy(h);
        if (c == null || !c.state.equals("active")) return false;
        finish(c, System.currentTimeMillis());
        return true;
    }

    /** Starts the server on the port in args[0] (default 8080) and keeps it running. */
    public static void main(String[] args) throws IOException {
        JoyaServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Joya backend stand-in on " + s.baseUrl());
    }

    private static JsonObject loadData() throws IOException {
        String prop = System.getProperty("joya.server.data");
        InputStream in = prop != null ? Files.newInputStream(new File(prop).toPath())
                : JoyaServer.class.getResourceAsStream("joya-server-data.json");
        if (in == null) {
            in = Files.newInputStream(new File("stubs/server/app/server/joya-server-data.json").toPath());
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ─── HTTP plumbing ───

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/media/") || path.startsWith("/oss/")) {
                media(ex, path, body);
            } else if (path.startsWith("/chat/") || path.startsWith("/page/") || path.startsWith("/pay/")) {
                String html;
                synchronized (this) {
                    html = page(path, q);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? "<html><body>Not found</body></html>" : html).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/obrera/joya/common/aliyun-oss/token")) {
                sendJson(ex, m("StatusCode", 200, "AccessKeyId", "STS." + token(), "AccessKeySecret", token(),
                        "SecurityToken", token(), "Expiration", iso(System.currentTimeMillis() + 3600_000L)));
            } else {
                Object reply;
                try {
                    String text = new String(body, StandardCharsets.UTF_8).trim();
                    JsonObject json = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
                    synchronized (this) {
                        reply = m("code", 0, "msg", "ok", "data", api(path, q, json, ex.getRequestHeaders()));
                    }
                } catch (ApiError e) {
                    reply = m("code", e.code, "msg", e.getMessage());
                }
                sendJson(ex, reply);
            }
        } catch (Exception e) {
            sendJson(ex, m("code", 500, "msg", String.valueOf(e)));
        }
    }

    private static void sendJson(HttpExchange ex, Object o) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            if (i > 0) {
                q.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** Serves uploaded objects (PUT/POST /oss/bucket/key stores, GET serves) and generated media. */
    private void media(HttpExchange ex, String path, byte[] body) throws IOException {
        String method = ex.getRequestMethod();
        // POST stores the raw request body under the path; Alibaba Cloud OSS's PostObject instead
        // reads the key and the file from a multipart form.
        if (path.startsWith("/oss/") && ("PUT".equals(method) || "POST".equals(method))) {
            synchronized (this) {
                objects.put(path, body);
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                objectTypes.put(path, type == null ? "application/octet-stream" : type);
            }
            // OSS gives the ETag as uppercase hex; this one is lowercase.
            ex.getResponseHeaders().set("ETag", "\"" + md5(new String(body, StandardCharsets.ISO_8859_1)) + "\"");
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        byte[] bytes;
        String type;
        synchronized (this) {
            bytes = objects.get(path);
            type = objectTypes.get(path);
        }
        if (bytes == null && path.startsWith("/media/")) {
            String name = path.substring(7);
            if (name.matches(".*\\.(jpg|jpeg|png|webp)")) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Color color = new Color(name.hashCode() & 0xFFFFFF);
                for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, color.getRGB());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                bytes = out.toByteArray();
                type = "image/png";
            } else if (name.endsWith(".svga")) {
                // A gift animation: an SVGA 1.x movie (a zip holding movie.spec), 1 s of 20 frames.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
                    zip.putNextEntry(new java.util.zip.ZipEntry("movie.spec"));
                    zip.write(("{\"ver\":\"1.1.0\",\"movie\":{\"viewBox\":{\"width\":300,\"height\":300},\"fps\":20,"
                            + "\"frames\":20},\"images\":{},\"sprites\":[]}").getBytes(StandardCharsets.UTF_8));
                }
                bytes = out.toByteArray();
                type = "application/octet-stream";
            } else {
                bytes = ("joya media " + name).getBytes(StandardCharsets.UTF_8);
                type = name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
            }
        }
        if (bytes == null) {
            // For a missing /oss/ key, OSS answers 404 with an XML NoSuchKey error; here every
            // miss gets plain text.
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, "HEAD".equals(method) ? new byte[0] : bytes);
        }
    }

    /** The plain HTML pages: privacy, terms, data pages and the web payment page of an order. */
    private String page(String path, Map<String, String> q) {
        String title, text;
        if (path.equals("/pay/page")) {
            Map<String, Object> o = orders.get(q.get("orderId"));
            if (o == null) return null;
            JsonObject p = product((String) o.get("productId"));
            title = "Order " + o.get("orderId");
            text = str(p, "productId") + ": " + money(p.get("price").getAsLong()) + " " + data.get("currency").getAsString()
                    + " via " + o.get("channelId") + ". Status: " + o.get("status") + ".";
        } else {
            String name = path.substring(path.lastIndexOf('/') + 1);
            JsonObject pages = data.getAsJsonObject("pages");
            if (!pages.has(name)) return null;
            title = name.replace('-', ' ');
            text = pages.get(name).getAsString();
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1><p>" + esc(text) + "</p></body></html>";
    }

    // ─── API dispatch ───

    private Object api(String path, Map<String, String> q, JsonObject b, Headers h) {
        if (path.equals("/obrera/joya/login")) return login(b, h);
        if (path.startsWith("/hub/im/")) return im(path.substring(8), q, b, tokenUser(imTokens, h.getFirst("X-Im-Token")));
        if (path.startsWith("/hub/rtm/")) return rtm(path.substring(9), q, b, tokenUser(rtmTokens, h.getFirst("X-Rtm-Token")));
        if (path.startsWith("/hub/rtc/")) return rtc(path.substring(9), q, h.getFirst("X-Rtc-Token"));
        User u = tokenUser(accessTokens, h.getFirst("X-Access-Token"));
        String p = path.replaceFirst("^/(obrera/joya|pusa/peri/app)/", "");
        switch (p) {
            case "common/basic-data":
                // The region block holds for a signed-in session too, as at login.
                if (contains(data.getAsJsonArray("closedCountries"), country(h.getFirst("X-Country"), q.get("lang")))) {
                    throw new ApiError(404, "This service isn't available in your location");
                }
                return basicData(u);
            case "user-info/basic": return selfInfo(u);
            case "user-info/extra": return m("birthday", u.birthday, "intro", u.intro, "topics", u.topics);
            case "user-info/edit": return edit(u, b);
            case "pref/save": return savePref(u, q.get("name"), q.get("value"));
            case "common/check-in": return checkIn(u, num(q, "type"));
            case "report/heartbeat": u.online = b.has("online") ? b.get("online").getAsInt() : 0; return true;
            case "question-answer/load": return m("questionAnswers", data.get("faq"));
            case "common/recommend-users": return m("userShows", shows(u, hosts(u, q.get("region"), false), 0));
            case "common/user-anchor": return anchorPage(u, q);
            case "common/user-follow": return followPage(u, q);
            case "common/recommend-actives": return m("userShows", shows(u, hosts(u, q.get("region"), true), 10));
            case "common/recommend-anchors": return m("anchors", shows(u, hosts(u, "all", true), 6));
            case "common/search-anchor": return publicInfo(target(q.get("targetUid")));
            case "user-show/detail/main": return detail(u, target(q.get("viewedId")));
            case "user-show/detail/follow": return follow(u, target(q.get("followUid")), num(q, "type"));
            case "user-info/check-follow": return u.follows.containsKey(target(q.get("followUid")).uid) ? 1 : 0;
            case "user-show/detail/album": return album(target(q.get("viewedId")), q);
            case "discover/feed-personal": return m("feeds", feeds(u, target(q.get("viewedId"))));
            case "user-info/album/load": return album(u, q);
            case "user-info/album/upload": return uploadAlbum(u, b);
            case "user-info/album/delete": return deleteAlbum(u, lng(q, "imgId"));
            case "update-black-list": return block(u, target(q.get("targetUid")), num(q, "type"));
            case "load-black-list": return blackList(u);
            case "call/create": return createCall(u, b);
            case "call/accept": return acceptCall(u, call(u, q));
            case "call/cancel": return endRinging(u, call(u, q), "canceled") != null;
            case "call/reject": return m("channelId", endRinging(u, call(u, q), "rejected").id);
            case "call/complete": return complete(u, call(u, q));
            case "call/renew-token": return renew(u, call(u, q));
            case "call/records": return records(u, q);
            case "call/change-dontdisturb": u.dnd = num(q, "status") == 1; return true;
            case "common/spin-multi-anchors": return spin(u, q);
            case "user-show/mock-call/anchor": return mockAnchor(u);
            case "robot/chat-msg/pause": return robot(u, q, false);
            case "robot/chat-msg/answered": return robot(u, q, true);
            case "gift/send": return sendGift(u, b);
            case "user-info/diamond-flow": return m("flows", cursorPage(u.flows, q));
            case "common/diamond-first-buying": return firstRecharge(u);
            case "payment-channel/load": return channels(q.get("country"), q.get("productId"), num(q, "type"));
            case "create/order": return createOrder(u, b);
            case "submit/google-receipt": return receipt(u, b);
            case "report/google-order":
                googleOrders.add(m("uid", u.uid, "orderId", str(b, "orderId"), "content", str(b, "content")));
                return true;
            case "report/trade": return reportTrade(u, lng(q, "tradeId"));
            default: throw new ApiError(400, "unknown endpoint " + path);
        }
    }

    private User tokenUser(Map<String, Long> tokens, String token) {
        Long uid = token == null ? null : tokens.get(token);
        if (uid == null) throw new ApiError(5001, "token invalid, please relogin");
        return users.get(uid);
    }

    private User target(String uid) {
        User t = uid == null ? null : users.get(Long.parseLong(uid));
        if (t == null) throw new ApiError(400, "user not found");
        return t;
    }

    // ─── session and profile ───

    /** Account (source 3: nickname + password, registers a new nickname) or third-party token. */
    private Object login(JsonObject b, Headers h) {
        String country = country(h.getFirst("X-Country"), b.has("lang") ? str(b, "lang") : h.getFirst("X-Lang"));
        if (contains(data.getAsJsonArray("closedCountries"), country)) {
            throw new ApiError(404, "This service isn't available in your location");
        }
        int source = b.has("source") ? b.get("source").getAsInt() : 0;
        String nick = str(b, "nickName"), password = str(b, "password"), key;
        User u;
        if (source == 3) {
            if (nick == null || nick.trim().isEmpty() || password == null || password.isEmpty()) {
                throw new ApiError(5404, "account or password error");
            }
            nick = nick.trim();
            u = byNick(nick);
            if (u != null && (u.password == null || !u.password.equals(password))) {
                throw new ApiError(5404, "account or password error");
            }
            key = "3:" + nick.toLowerCase(Locale.ROOT);
        } else {
            String token = str(b, "token"), openId = str(b, "openId");
            if (token == null || token.isEmpty()) throw new ApiError(400, "login token missing");
            key = source + ":" + (openId != null && !openId.isEmpty() ? openId : token);
            u = accounts.containsKey(key) ? users.get(accounts.get(key)) : null;
        }
        if (u == null) {
            JsonObject n = data.getAsJsonObject("newUser");
            u = new User();
            u.uid = nextUid++;
            u.nick = source == 3 ? nick : "User" + u.uid;
            u.password = source == 3 ? password : null;
            u.gender = n.get("gender").getAsInt();
            u.age = n.get("age").getAsInt();
            u.avatar = str(n, "avatar");
            u.balance = n.get("balance").getAsLong();
            u.country = country;
            u.region = region(country);
            u.imToken = "im-" + token();
            u.rtmToken = "rtm-" + token();
            users.put(u.uid, u);
            accounts.put(key, u.uid);
            imTokens.put(u.imToken, u.uid);
            rtmTokens.put(u.rtmToken, u.uid);
            official(u.uid, m("type", 200, "content", data.get("welcomeText").getAsString()));
            startRobot(u);
        }
        u.online = 0;
        String access = token() + token();
        accessTokens.put(access, u.uid);
        return m("accessToken", access);
    }

    private String country(String header, String lang) {
        for (JsonElement c : data.getAsJsonArray("countries")) {
            String name = str(c.getAsJsonObject(), "name");
            if (name.equalsIgnoreCase(header) && !"ALL".equals(name)) return name;
        }
        JsonObject langs = data.getAsJsonObject("langCountries");
        if (lang != null && langs.has(lang.toLowerCase(Locale.ROOT))) return langs.get(lang.toLowerCase(Locale.ROOT)).getAsString();
        return data.get("defaultCountry").getAsString();
    }

    private String region(String country) {
        for (JsonElement c : data.getAsJsonArray("countries")) {
            if (str(c.getAsJsonObject(), "name").equals(country)) return str(c.getAsJsonObject(), "region");
        }
        return "all";
    }

    private User byNick(String nick) {
        for (User x : users.values()) {
            if (x.nick != null && x.nick.equalsIgnoreCase(nick)) return x;
        }
        return null;
    }

    private Object basicData(User u) {
        JsonObject b = data.getAsJsonObject("basic"), wa = b.getAsJsonObject("whatsApp");
        Map<String, Object> basic = m("ossEndpoint", base + "/oss", "ossBucketName", str(b, "ossBucket"),
                "imageDomain", base + "/oss/" + str(b, "ossBucket"), "rongAppKey", str(b, "imAppKey"),
                "rongCloudToken", u.imToken, "agoraAppId", str(b, "agoraAppId"), "agoraRtmToken", u.rtmToken,
                "dontDisturbMode", u.prefs.getOrDefault("dont_disturb", "closed"), "appReviewMode", false,
                "adjustAppId", str(b, "adjustAppId"), "versionName", str(b, "versionName"),
                "serverTime", System.currentTimeMillis());
        for (String k : wa.keySet()) basic.put("whatsApp" + k, wa.get(k).getAsString());
        List<Object> countries = new ArrayList<>();
        for (JsonElement c : data.getAsJsonArray("countries")) {
            String name = str(c.getAsJsonObject(), "name");
            countries.add(m("name", name, "LocalName", str(c.getAsJsonObject(), "localName"), "iconUrl", flag(name)));
        }
        List<Object> gifts = new ArrayList<>(), banners = new ArrayList<>();
        int order = 0;
        for (JsonElement e : data.getAsJsonArray("gifts")) {
            JsonObject g = e.getAsJsonObject();
            String icon = mediaUrl("gift", "{id}", str(g, "giftId"));
            gifts.add(m("giftId", str(g, "giftId"), "name", str(g, "name"), "diamond", g.get("diamond").getAsInt(),
                    "iconUrl", icon + ".png", "resUrl", icon + ".svga", "orderNo", ++order, "remark", ""));
        }
        for (JsonElement e : data.getAsJsonArray("banners")) {
            JsonObject o = e.getAsJsonObject();
            banners.add(m("title", str(o, "title"), "resUrl", url(str(o, "resUrl")), "pageUrl", url(str(o, "pageUrl"))));
        }
        return m("banners", banners, "basicData", basic, "gifts", gifts, "userInfo", selfInfo(u),
                "countryInfo", m("country", u.country, "region", u.region, "iconUrl", flag(u.country), "countries", countries),
                "productInfo", m("recmdProductId", data.get("recmdProductId").getAsString(),
                        "diamonds", products("diamonds"), "vipMembers", products("vipMembers")));
    }

    private List<Object> products(String list) {
        List<Object> out = new ArrayList<>();
        int order = 0;
        for (JsonElement e : data.getAsJsonArray(list)) {
            out.add(productVo(e.getAsJsonObject(), list.equals("vipMembers") ? 1 : 0, ++order));
        }
        return out;
    }

    private Map<String, Object> productVo(JsonObject p, int type, int order) {
        String title = p.has("title") ? str(p, "title")
                : type == 1 ? p.get("vipDays").getAsInt() + " days VIP" : p.get("diamond").getAsInt() + " diamonds";
        return m("productId", str(p, "productId"), "diamond", p.has("diamond") ? p.get("diamond").getAsInt() : 0,
                "bonus", p.has("bonus") ? p.get("bonus").getAsInt() : 0, "currency", data.get("currency").getAsString(),
                "currentPrice", p.get("price").getAsLong(), "promotion", p.has("promotion") ? str(p, "promotion") : "",
                "title", title, "subTitle", "", "shortTitle", title, "iconUrl", url("/media/product_" + str(p, "productId") + ".png"),
                "orderNo", order, "type", type, "vipDays", p.has("vipDays") ? p.get("vipDays").getAsInt() : 0);
    }

    private boolean vip(User u) {
        return u.vipUntil > System.currentTimeMillis();
    }

    private int age(User u) {
        if (u.birthday <= 0) return u.age;
        return Math.max(0, java.time.Period.between(LocalDate.ofEpochDay(u.birthday / 86400000L), LocalDate.now()).getYears());
    }

    private int online(User u) {
        return u.role == 0 && busy(u) != null ? 1 : u.online;
    }

    private Map<String, Object> selfInfo(User u) {
        Map<String, Object> m = publicInfo(u);
        m.put("balance", u.balance);
        m.put("totalCost", u.totalCost);
        m.put("vipMember", vip(u));
        if (u.vipUntil > 0) m.put("vipExpiredDate", iso(u.vipUntil));
        return m;
    }

    private Map<String, Object> publicInfo(User u) {
        return m("uid", u.uid, "gender", u.gender, "age", age(u), "nickName", u.nick, "avatar", url(u.avatar),
                "role", u.role, "online", online(u), "country", u.country);
    }

    private Object edit(User u, JsonObject b) {
        if (b.has("nickName")) {
            String nick = str(b, "nickName").trim();
            User other = byNick(nick);
            if (nick.isEmpty()) throw new ApiError(400, "nickname is empty");
            if (other != null && other != u) throw new ApiError(5103, "duplicate nickname, please change one");
            u.nick = nick;
        }
        if (b.has("avatar")) u.avatar = str(b, "avatar");
        if (b.has("birthday")) u.birthday = b.get("birthday").getAsLong();
        if (b.has("intro")) u.intro = str(b, "intro");
        if (b.has("gender")) u.gender = b.get("gender").getAsInt();
        return true;
    }

    private Object savePref(User u, String name, String value) {
        if (name == null) throw new ApiError(400, "name missing");
        u.prefs.put(name, value == null ? "" : value);
        if (name.equals("chat_topic")) {
            u.topics = new ArrayList<>();
            for (String t : (value == null ? "" : value).split("#")) if (!t.isEmpty()) u.topics.add(t);
        }
        return true;
    }

    /** type 0 tells whether today's check-in is open (canCheckIn 0); type 1 checks in and rewards. */
    private Object checkIn(User u, int type) {
        long today = LocalDate.now().toEpochDay() + daysAhead;
        int streak = u.lastCheckInDay >= today - 1 ? u.streak : 0;
        if (type == 0) {
            return m("canCheckIn", u.lastCheckInDay == today ? 1 : 0, "totalCheckInDays", streak, "amount", 0, "rewardId", "");
        }
        if (u.lastCheckInDay == today) throw new ApiError(400, "already checked in today");
        u.streak = streak + 1;
        u.lastCheckInDay = today;
        JsonArray rewards = data.getAsJsonArray("checkInRewards");
        JsonObject r = rewards.get((u.streak - 1) % rewards.size()).getAsJsonObject();
        int amount = r.get("amount").getAsInt();
        if (str(r, "rewardId").equals("reward_diamond")) {
            u.balance += amount;
            flow(u, "checkIn", amount, 0, "Check-in reward");
        } else if (str(r, "rewardId").equals("reward_vip")) {
            u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + amount * 86400000L;
        }
        return m("amount", amount, "canCheckIn", 1, "rewardId", str(r, "rewardId"), "totalCheckInDays", u.streak);
    }

    // ─── discovery and social graph ───

    /** Hosts of a region ("all" or empty = every region) not blocked by u, online ones first. */
    private List<User> hosts(User u, String region, boolean onlineOnly) {
        boolean all = region == null || region.isEmpty() || region.equalsIgnoreCase("all");
        return users.values().stream()
                .filter(x -> x.role == 0 && x.price > 0 && !u.blocks.containsKey(x.uid))
                .filter(x -> all || x.region.equalsIgnoreCase(region))
                .filter(x -> !onlineOnly || online(x) == 0)
                .sorted(Comparator.comparingInt(this::online))
                .collect(Collectors.toList());
    }

    private List<Object> shows(User viewer, List<User> list, int limit) {
        List<Object> out = new ArrayList<>();
        for (User x : list) {
            if (limit > 0 && out.size() >= limit) break;
            out.add(show(viewer, x, x.uid));
        }
        return out;
    }

    private Map<String, Object> show(User viewer, User x, long pageId) {
        return m("uid", x.uid, "nickName", x.nick, "avatar", url(x.avatar), "avatarFrameId", x.frame, "age", age(x),
                "gender", x.gender, "online", online(x), "role", x.role, "countryCode", x.country,
                "countryIcon", flag(x.country), "chargePerMin", x.price, "followed", viewer.follows.containsKey(x.uid) ? 1 : 0,
                "media", media(x), "pageId", pageId);
    }

    private List<Object> media(User x) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < x.photos.size(); i++) {
            out.add(m("id", x.uid * 100 + i, "resUrl", url(x.photos.get(i)), "type", 0, "locked", 0, "diamonds", 0));
        }
        for (long[] a : x.album) {
            out.add(m("id", a[0], "resUrl", x.albumUrls.get(a[0]), "type", (int) a[1], "locked", 0, "diamonds", 0));
        }
        if (x.video != null) out.add(m("id", x.uid * 100 + 99, "resUrl", url(x.video), "type", 1, "locked", 0, "diamonds", 0));
        return out;
    }

    private Object anchorPage(User u, Map<String, String> q) {
        List<User> list = hosts(u, q.get("region"), false);
        int size = Math.max(1, num(q, "pageSize")), from = Math.max(0, num(q, "pageNo") - 1) * size;
        return m("userShows", shows(u, list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())), 0));
    }

    /** Followed users newest first; pageId is the follow's cursor, the next page starts below it. */
    private Object followPage(User u, Map<String, String> q) {
        long cursor = lng(q, "pageId");
        int size = Math.max(1, num(q, "pageSize"));
        List<Map.Entry<Long, Long>> list = new ArrayList<>(u.follows.entrySet());
        list.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Long, Long> e : list) {
            if ((cursor > 0 && e.getValue() >= cursor) || out.size() >= size) continue;
            out.add(show(u, users.get(e.getKey()), e.getValue()));
        }
        return m("userShows", out);
    }

    private Object detail(User u, User t) {
        List<String> imgs = new ArrayList<>();
        for (String p : t.photos) imgs.add(url(p));
        if (t.role == 1) imgs.add(url(t.avatar));
        List<String> album = new ArrayList<>();
        for (long[] a : t.album) if (a[1] == 0) album.add(t.albumUrls.get(a[0]));
        List<Object> walls = new ArrayList<>();
        t.giftWall.forEach((id, n) -> walls.add(m("giftId", id, "count", n)));
        return m("uid", t.uid, "nickName", t.nick, "age", age(t), "gender", t.gender, "online", online(t),
                "countryCode", t.country, "countryIcon", flag(t.country), "region", t.region, "fansNumber", fans(t),
                "followed", u.follows.containsKey(t.uid) ? 1 : 0, "imgUrls", imgs, "voiceUrl", url(t.voice),
                "intro", t.intro, "topics", t.topics, "giftWalls", walls, "albumResUrls", album,
                "feeds", feeds(u, t), "avatarFrameId", t.frame);
    }

    private long fans(User t) {
        long n = t.fans;
        for (User x : users.values()) if (x.follows.containsKey(t.uid)) n++;
        return n;
    }

    private List<Object> feeds(User viewer, User t) {
        List<Object> out = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < t.feeds.size(); i++) {
            JsonObject f = t.feeds.get(i).getAsJsonObject();
            List<String> imgs = new ArrayList<>();
            for (int k = 1; k <= f.get("images").getAsInt(); k++) {
                imgs.add(mediaUrl("feed", "{uid}", String.valueOf(t.uid)).replace("{i}", (i + 1) + "_" + k));
            }
            out.add(m("id", t.uid * 100 + i + 1, "uid", t.uid, "nickName", t.nick, "avatar", url(t.avatar),
                    "avatarFrameId", t.frame, "age", age(t), "gender", t.gender, "country", t.country, "online", online(t),
                    "followed", viewer.follows.containsKey(t.uid) ? 1 : 0, "content", str(f, "content"),
                    "resUrl", String.join("#", imgs), "publishTime", now - f.get("hoursAgo").getAsLong() * 3600_000L,
                    "likedTimes", f.get("likes").getAsLong(), "status", 0, "type", 0));
        }
        return out;
    }

    private Object follow(User u, User t, int type) {
        if (t == u) throw new ApiError(400, "can't follow yourself");
        if (type == 0) {
            if (!u.follows.containsKey(t.uid)) u.follows.put(t.uid, ++seq);
        } else {
            u.follows.remove(t.uid);
        }
        return true;
    }

    /** Album media with id above pageId, oldest first. */
    private Object album(User t, Map<String, String> q) {
        long cursor = lng(q, "pageId");
        int size = Math.max(1, num(q, "pageSize"));
        List<Object> out = new ArrayList<>();
        for (Object o : media(t)) {
            @SuppressWarnings("unchecked") Map<String, Object> x = (Map<String, Object>) o;
            if ((Long) x.get("id") > cursor && out.size() < size) out.add(x);
        }
        return m("media", out);
    }

    private Object uploadAlbum(User u, JsonObject b) {
        int type = b.has("type") ? b.get("type").getAsInt() : 0;
        for (String url : String.valueOf(str(b, "resUrl")).split("#")) {
            if (url.isEmpty() || url.equals("null")) continue;
            long id = ++seq;
            u.album.add(new long[]{id, type});
            u.albumUrls.put(id, url);
        }
        return true;
    }

    private Object deleteAlbum(User u, long id) {
        boolean removed = u.album.removeIf(a -> a[0] == id);
        u.albumUrls.remove(id);
        return removed;
    }

    private Object block(User u, User t, int type) {
        if (type == 0) {
            u.blocks.put(t.uid, System.currentTimeMillis());
            u.follows.remove(t.uid);
        } else {
            u.blocks.remove(t.uid);
        }
        return true;
    }

    private Object blackList(User u) {
        List<Object> out = new ArrayList<>();
        u.blocks.forEach((uid, time) -> {
            User t = users.get(uid);
            out.add(m("blackUid", uid, "avatar", url(t.avatar), "nickName", t.nick, "timestamp", time));
        });
        Collections.reverse(out);
        return m("blacklists", out);
    }

    // ─── calls ───

    private Call newCall(User caller, User callee, User host, User payer, int type) {
        Call c = new Call();
        c.id = ++seq;
        c.caller = caller.uid;
        c.callee = callee.uid;
        c.host = host.uid;
        c.payer = payer.uid;
        c.price = host.price;
        c.type = type;
        c.created = c.lastSeen = System.currentTimeMillis();
        long covered = payer.balance / Math.max(1, c.price) * 60;
        c.callerToken = rtcToken(c, caller.uid, covered);
        c.calleeToken = rtcToken(c, callee.uid, covered);
        calls.put(c.id, c);
        return c;
    }

    /** The open (ringing or active) call of a user, closing calls left behind by a vanished client. */
    private Call busy(User u) {
        long now = System.currentTimeMillis();
        for (Call c : calls.values()) {
            if (c.caller != u.uid && c.callee != u.uid) continue;
            if (c.state.equals("ringing") && now - c.created > delay("ringMs") + 10_000) c.state = "canceled";
            if (c.state.equals("active") && now - c.lastSeen > 180_000) finish(c, c.lastSeen);
            if (c.state.equals("ringing") || c.state.equals("active")) return c;
        }
        return null;
    }

    private Object createCall(User u, JsonObject b) {
        User t = users.get(b.has("calleeId") ? b.get("calleeId").getAsLong() : -1);
        if (t == null || t == u) throw new ApiError(400, "callee not found");
        if (u.role == 1 && t.role == 1) return m("errorCode", 5107, "message", "Can't talk between general users");
        if (busy(u) != null) return m("errorCode", 5105, "message", "You have created a call, Please try again later");
        if (t.role != 0 || t.price <= 0 || busy(t) != null || online(t) != 0) {
            return m("errorCode", 5104, "message", "The user you contacted is busy now");
        }
        if (u.balance < t.price) return m("errorCode", 5102, "message", "diamonds not enough");
        Call c = newCall(u, t, t, u, b.has("callType") ? b.get("callType").getAsInt() : 0);
        return m("channelId", c.id, "callerToken", c.callerToken, "calleeToken", c.calleeToken, "errorCode", 0);
    }

    private Call call(User u, Map<String, String> q) {
        Call c = calls.get(lng(q, "channelId"));
        if (c == null || (c.caller != u.uid && c.callee != u.uid)) throw new ApiError(400, "call not found");
        return c;
    }

    private Object acceptCall(User u, Call c) {
        if (c.state.equals("ringing")) {
            c.state = "active";
            c.acceptedAt = c.lastSeen = System.currentTimeMillis();
        }
        return c.state.equals("active");
    }

    private Call endRinging(User u, Call c, String state) {
        if (c.state.equals("ringing")) {
            c.state = state;
            c.endedAt = System.currentTimeMillis();
        }
        return c;
    }

    /** Charges every started minute (an exact minute starts the next) up to now, as far as the balance goes. */
    private void charge(Call c, long now) {
        if (c.acceptedAt == 0) return;
        User p = users.get(c.payer);
        long due = ((now - c.acceptedAt) / 60_000 + 1) * c.price;
        long delta = Math.min(due - c.charged, p.balance);
        if (delta > 0) {
            p.balance -= delta;
            c.charged += delta;
        }
    }

    private void finish(Call c, long now) {
        charge(c, now);
        c.state = c.acceptedAt > 0 ? "ended" : "canceled";
        c.endedAt = now;
        if (c.charged > 0) {
            flow(users.get(c.payer), "call", c.charged, 1, "Video call with " + users.get(c.host).nick);
        }
    }

    private Object complete(User u, Call c) {
        if (c.state.equals("active") || c.state.equals("ringing")) finish(c, System.currentTimeMillis());
        long duration = c.acceptedAt > 0 ? (c.endedAt - c.acceptedAt) / 1000 : 0;
        return m("balance", users.get(c.payer).balance, "duration", duration, "callDiamond", c.charged,
                "giftDiamond", c.gifts, "remark", "");
    }

    /** Charges the started minutes and returns a new token with the seconds the balance still covers. */
    private Object renew(User u, Call c) {
        long now = System.currentTimeMillis();
        User p = users.get(c.payer);
        long covered;
        if (c.state.equals("active")) {
            c.lastSeen = now;
            charge(c, now);
            covered = c.charged / c.price * 60 - (now - c.acceptedAt) / 1000 + p.balance / c.price * 60;
        } else {
            covered = p.balance / c.price * 60;
        }
        covered = Math.max(0, covered);
        String token = rtcToken(c, u.uid, covered);
        if (u.uid == c.caller) c.callerToken = token;
        else c.calleeToken = token;
        return m("token", token, "expireTs", (int) covered);
    }

    /** A media token of one side of the call, valid for seconds; its fourth part is its expiry (epoch ms). */
    private String rtcToken(Call c, long uid, long seconds) {
        // Agora tokens are signed with the app certificate; this one is a plain string that the
        // hub only compares for equality.
        return "rtc-" + c.id + "-" + uid + "-" + (System.currentTimeMillis() + seconds * 1000) + "-" + token();
    }

    private Object records(User u, Map<String, String> q) {
        long cursor = lng(q, "pageId");
        int size = Math.max(1, num(q, "pageSize"));
        Integer type = q.containsKey("callType") ? num(q, "callType") : null;
        List<Call> list = new ArrayList<>(calls.values());
        Collections.reverse(list);
        List<Object> out = new ArrayList<>();
        for (Call c : list) {
            if (c.caller != u.uid && c.callee != u.uid || (cursor > 0 && c.id >= cursor) || out.size() >= size) continue;
            if (type != null && c.type != type) continue;
            User o = users.get(c.caller == u.uid ? c.callee : c.caller);
            long duration = c.acceptedAt > 0 && c.endedAt > 0 ? (c.endedAt - c.acceptedAt) / 1000 : 0;
            out.add(m("pageId", c.id, "callerId", c.caller, "calleeId", c.callee, "nickName", o.nick, "avatar", url(o.avatar),
                    "age", age(o), "gender", o.gender, "country", o.country, "online", online(o), "duration", duration,
                    "startTime", iso(c.acceptedAt > 0 ? c.acceptedAt : c.created), "chargePerMin", (int) c.price));
        }
        return m("callRecords", out);
    }

    /**
     * Three reels of hosts; non-VIP users get spinDailyLimit spins a day, after the day's first
     * request, which only fills the reels.
     */
    private Object spin(User u, Map<String, String> q) {
        long today = LocalDate.now().toEpochDay();
        if (u.spinDay != today) {
            u.spinDay = today;
            u.spins = 0;
        }
        if (!vip(u) && u.spins > data.get("spinDailyLimit").getAsInt()) throw new ApiError(5100, "You are not a VIP member");
        u.spins++;
        List<User> all = hosts(u, "all", false), online = hosts(u, u.region, true);
        if (online.isEmpty()) online = hosts(u, "all", true);
        Collections.shuffle(all, random);
        Collections.shuffle(online, random);
        int n = Math.min(Math.max(0, num(q, "anchorSize")), online.size());
        return m("anchorOthers", all.stream().map(this::spinUser).collect(Collectors.toList()),
                "multiAnchors", online.subList(0, n).stream().map(this::spinUser).collect(Collectors.toList()));
    }

    private Object spinUser(User x) {
        return m("uid", x.uid, "avatar", url(x.avatar), "nickName", x.nick, "age", age(x), "gender", x.gender,
                "videoUrl", url(x.video));
    }

    /**
     * An online host who answers calls, for the incoming-call pop-up (the app calls her back when
     * the user accepts), or null (do-not-disturb, no host, or too little balance).
     */
    private Object mockAnchor(User u) {
        if (u.dnd || "opened".equals(u.prefs.get("dont_disturb"))) return null;
        List<User> list = hosts(u, u.region, true);
        if (list.isEmpty()) list = hosts(u, "all", true);
        list.removeIf(x -> x.price > u.balance || !"accept".equals(x.answer));
        if (list.isEmpty()) return null;
        User h = list.get(random.nextInt(list.size()));
        JsonObject mc = data.getAsJsonObject("mockCall");
        return m("uid", h.uid, "nickName", h.nick, "avatar", url(h.avatar), "avatarFrameId", h.frame, "gender", h.gender,
                "age", age(h), "region", h.region, "answerNeeded", 1, "answerItem1", str(mc, "answerItem1"),
                "answerItem2", str(mc, "answerItem2"), "replyItem1", str(mc, "replyItem1"),
                "replyItem2", str(mc, "replyItem2"), "videoUrl", url(h.video));
    }

    // ─── gifts and wallet ───

    private Object sendGift(User u, JsonObject b) {
        long recv = b.has("recvId") ? b.get("recvId").getAsLong() : -1;
        String giftId = str(b, "giftId");
        User t = users.get(recv);
        JsonObject gift = null;
        for (JsonElement e : data.getAsJsonArray("gifts")) {
            if (str(e.getAsJsonObject(), "giftId").equals(giftId)) gift = e.getAsJsonObject();
        }
        if (t == null || gift == null || !md5(recv + SALT + giftId).equalsIgnoreCase(String.valueOf(str(b, "sign")))) {
            throw new ApiError(400, "invalid gift request");
        }
        int price = gift.get("diamond").getAsInt();
        if (u.totalCost == 0) throw new ApiError(5100, "Recharge once to send gifts");
        if (u.balance < price) throw new ApiError(5102, "diamonds not enough");
        u.balance -= price;
        t.giftWall.merge(giftId, 1, Integer::sum);
        Call c = b.has("channelId") ? calls.get(b.get("channelId").getAsLong()) : null;
        if (c != null && c.payer == u.uid) c.gifts += price;
        flow(u, "gift", price, 1, "Gift " + str(gift, "name") + " to " + t.nick);
        return m("anchorIncome", price, "giftId", giftId, "userConsumed", price);
    }

    private void flow(User u, String category, long diamond, int direction, String title) {
        u.flows.add(m("categoryId", data.getAsJsonObject("flowCategories").get(category).getAsString(),
                "diamond", (int) diamond, "direction", direction, "finishedTime", System.currentTimeMillis(),
                "pageId", ++seq, "title", title));
    }

    /** Newest first, items below the pageId cursor (0 = from the newest). */
    private List<Object> cursorPage(List<Map<String, Object>> list, Map<String, String> q) {
        long cursor = lng(q, "pageId");
        int size = Math.max(1, num(q, "pageSize"));
        List<Object> out = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0 && out.size() < size; i--) {
            if (cursor <= 0 || (Long) list.get(i).get("pageId") < cursor) out.add(list.get(i));
        }
        return out;
    }

    private Object firstRecharge(User u) {
        if (u.totalCost > 0) return null;
        JsonObject f = data.getAsJsonObject("firstRecharge");
        return m("productId", str(f, "productId"), "title", str(f, "title"), "diamond", f.get("diamond").getAsInt(),
                "bonus", f.get("bonus").getAsInt(), "currency", data.get("currency").getAsString(),
                "currentPrice", f.get("price").getAsLong(), "promotion", str(f, "promotion"));
    }

    // ─── payments ───

    /** A product of any list (diamonds, VIP, first recharge), or null. */
    private JsonObject product(String productId) {
        for (String list : new String[]{"diamonds", "vipMembers"}) {
            for (JsonElement e : data.getAsJsonArray(list)) {
                if (str(e.getAsJsonObject(), "productId").equals(productId)) return e.getAsJsonObject();
            }
        }
        JsonObject f = data.getAsJsonObject("firstRecharge");
        return str(f, "productId").equals(productId) ? f : null;
    }

    private JsonObject channel(String channelId, String country) {
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject ch = e.getAsJsonObject();
            JsonArray cs = ch.getAsJsonArray("countries");
            if (str(ch, "channelId").equals(channelId) && (contains(cs, "*") || contains(cs, country))) return ch;
        }
        return null;
    }

    private Object channels(String country, String productId, int type) {
        JsonObject p = product(productId);
        List<Object> out = new ArrayList<>();
        if (p == null || p.has("vipDays") != (type == 1)) return m("channels", out);
        for (JsonElement e : data.getAsJsonArray("channels")) {
            JsonObject ch = channel(str(e.getAsJsonObject(), "channelId"), country);
            if (ch == null) continue;
            String currency = ch.has("currency") ? str(ch, "currency") : data.get("currency").getAsString();
            long price = Math.round(p.get("price").getAsLong() * ch.get("rate").getAsDouble());
            // Each channel's own bonus: the first-recharge offer's bonus is the offer's, which its sheet adds.
            int bonus = bonus(p, ch) - (p == data.getAsJsonObject("firstRecharge") ? p.get("bonus").getAsInt() : 0);
            out.add(m("channelId", str(ch, "channelId"), "methodCode", str(ch, "methodCode"), "name", str(ch, "name"),
                    "iconUrl", url("/media/channel_" + str(ch, "channelId") + ".png"), "currency", currency,
                    "currentPrice", price, "localPrice", ch.has("currency") ? currency + " " + money(price) : null,
                    "bonus", bonus, "promotion", ch.has("promotion") ? str(ch, "promotion") : ""));
        }
        return m("channels", out);
    }

    /** The product's bonus diamonds plus the channel's extra percentage, if any. */
    private static int bonus(JsonObject p, JsonObject ch) {
        int bonus = p.has("bonus") ? p.get("bonus").getAsInt() : 0;
        if (ch != null && ch.has("bonusPercent") && p.has("diamond")) {
            bonus += p.get("diamond").getAsInt() * ch.get("bonusPercent").getAsInt() / 100;
        }
        return bonus;
    }

    private Object createOrder(User u, JsonObject b) {
        String productId = str(b, "productId"), channelId = str(b, "channelId");
        JsonObject p = product(productId), ch = channel(channelId, str(b, "country"));
        if (p == null || ch == null) throw new ApiError(400, "product or payment channel not available");
        if (p == data.getAsJsonObject("firstRecharge") && u.totalCost > 0) throw new ApiError(400, "first recharge offer used");
        String orderId = String.valueOf(++seq);
        Map<String, Object> o = m("orderId", orderId, "uid", u.uid, "productId", productId, "channelId", channelId,
                "country", str(b, "country"), "methodCode", str(b, "methodCode"), "status", "pending");
        orders.put(orderId, o);
        return m("orderId", orderId, "channelName", channelId,
                "pageUrl", channelId.equals("google") ? null : base + "/pay/page?orderId=" + orderId);
    }

    /**
     * Credits a Google purchase of a "joyalive_" SKU that Play signed (see PLAY_KEY), made for a
     * pending order of this user (the order id is its account id) and that order's product, once;
     * the same receipt sent again is answered OK and credits nothing. Anything else is refused.
     */
    private Object receipt(User u, JsonObject b) {
        String receipt = String.valueOf(str(b, "receipt"));
        JsonObject r;
        try {
            r = JsonParser.parseString(receipt).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError(400, "invalid receipt");
        }
        String token = r.has("purchaseToken") ? str(r, "purchaseToken") : null;
        String sku = r.has("productId") ? str(r, "productId")
                : r.has("productIds") && r.getAsJsonArray("productIds").size() > 0 ? r.getAsJsonArray("productIds").get(0).getAsString() : "";
        String productId = sku.replaceFirst("^joyalive_", "");
        if (token == null || token.isEmpty() || product(productId) == null || !playSign(receipt).equals(str(b, "sign"))) {
            throw new ApiError(400, "invalid receipt");
        }
        if (usedPurchaseTokens.contains(token)) return true;
        Map<String, Object> o = r.has("obfuscatedAccountId") ? orders.get(str(r, "obfuscatedAccountId")) : null;
        if (o == null || !"pending".equals(o.get("status")) || !o.get("uid").equals(u.uid) || !productId.equals(o.get("productId"))) {
            throw new ApiError(400, "no pending order for this purchase");
        }
        usedPurchaseTokens.add(token);
        credit(u, productId, "google", o);
        return true;
    }

    /** Play's signature of a purchase's JSON: HMAC-SHA256 with PLAY_KEY, in Base64. */
    private static String playSign(String json) {
        // Google Play signs purchase data with RSA, and the signature is checked with the app's
        // public key; this stub signs and checks with a shared HMAC-SHA256 key instead.
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new javax.crypto.spec.SecretKeySpec(PLAY_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void credit(User u, String productId, String channelName, Map<String, Object> order) {
        JsonObject p = product(productId);
        boolean isVip = p.has("vipDays");
        int bonus = bonus(p, channel(channelName, order != null ? (String) order.get("country") : u.country));
        if (isVip) {
            u.vipUntil = Math.max(u.vipUntil, System.currentTimeMillis()) + p.get("vipDays").getAsLong() * 86400000L;
        } else {
            long diamonds = p.get("diamond").getAsLong() + bonus;
            u.balance += diamonds;
            flow(u, "recharge", diamonds, 0, "Recharge " + productId);
        }
        long price = p.get("price").getAsLong();
        u.totalCost += price;
        if (order != null) order.put("status", "paid");
        long tradeId = ++seq;
        trades.put(tradeId, m("tradeId", tradeId, "uid", u.uid, "productId", productId, "tracked", false));
        official(u.uid, m("type", isVip ? 1 : 0, "tradeId", tradeId,
                "orderId", order != null ? Long.valueOf((String) order.get("orderId")) : null, "productId", productId,
                "amount", price, "fbAmount", price, "currency", data.get("currency").getAsString(), "bonus", bonus,
                "channelName", channelName, "region", u.region));
    }

    private Object reportTrade(User u, long tradeId) {
        Map<String, Object> t = trades.get(tradeId);
        if (t == null || !t.get("uid").equals(u.uid)) return false;
        t.put("tracked", true);
        return true;
    }

    // ─── IM hub ───

    private Object im(String op, Map<String, String> q, JsonObject b, User u) {
        switch (op) {
            case "send": {
                long to = idOf(str(b, "to"));
                if (!users.containsKey(to)) throw new ApiError(400, "unknown receiver");
                Map<String, Object> msg = deliver(u.uid, to, str(b, "objectName"), str(b, "content"),
                        b.has("conversationType") ? b.get("conversationType").getAsInt() : 1);
                autoReply(u, users.get(to), str(b, "objectName"));
                return m("messageId", msg.get("messageId"), "uid", msg.get("uid"), "sentTime", msg.get("sentTime"),
                        "from", msg.get("from"));
            }
            case "poll": {
                long since = lng(q, "since");
                String me = IM + u.uid;
                return messages.stream().filter(x -> me.equals(x.get("to")) && (Long) x.get("messageId") > since)
                        .collect(Collectors.toList());
            }
            case "history": {
                long other = idOf(q.get("target")), before = lng(q, "before");
                int count = q.containsKey("count") ? num(q, "count") : 20;
                List<Object> out = new ArrayList<>();
                for (int i = messages.size() - 1; i >= 0 && out.size() < count; i--) {
                    Map<String, Object> x = messages.get(i);
                    long id = (Long) x.get("messageId");
                    if (between(x, u.uid, other) && (before <= 0 || id < before) && id > u.deletedUpTo.getOrDefault(other, 0L)
                            && !TYPING.equals(x.get("objectName"))) {
                        out.add(x);
                    }
                }
                return out;
            }
            case "conversations": {
                Map<Long, Map<String, Object>> last = new LinkedHashMap<>();
                Map<Long, Integer> unread = new HashMap<>();
                for (Map<String, Object> x : messages) {
                    long from = idOf((String) x.get("from")), to = idOf((String) x.get("to"));
                    if (from != u.uid && to != u.uid || TYPING.equals(x.get("objectName"))) continue;
                    long other = from == u.uid ? to : from, id = (Long) x.get("messageId");
                    if (id <= u.deletedUpTo.getOrDefault(other, 0L)) continue;
                    last.put(other, x);
                    if (to == u.uid && id > u.readUpTo.getOrDefault(other, 0L)) unread.merge(other, 1, Integer::sum);
                }
                List<Object> out = new ArrayList<>();
                last.forEach((other, x) -> out.add(m("target", IM + other, "lastMessage", x,
                        "unread", unread.getOrDefault(other, 0))));
                out.sort((a, c) -> Long.compare(lastId(c), lastId(a)));
                return out;
            }
            case "read": u.readUpTo.put(idOf(q.get("target")), seq); return true;
            case "delete": u.deletedUpTo.put(idOf(q.get("target")), seq); return true;
            default: throw new ApiError(400, "unknown hub call " + op);
        }
    }

    @SuppressWarnings("unchecked")
    private static long lastId(Object conversation) {
        return (Long) ((Map<String, Object>) ((Map<String, Object>) conversation).get("lastMessage")).get("messageId");
    }

    private static boolean between(Map<String, Object> x, long a, long b) {
        String sa = IM + a, sb = IM + b;
        return sa.equals(x.get("from")) && sb.equals(x.get("to")) || sb.equals(x.get("from")) && sa.equals(x.get("to"));
    }

    /** Accepts "42" and the IM form "global-yame42". */
    private static long idOf(String id) {
        if (id == null) return -1;
        try {
            return Long.parseLong(id.replace(IM, ""));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Map<String, Object> deliver(long from, long to, String objectName, String content, int type) {
        long id = ++seq;
        Map<String, Object> msg = m("messageId", id, "uid", "m" + id + "-" + token().substring(0, 8),
                "from", IM + from, "to", IM + to, "objectName", objectName, "content", content,
                "sentTime", System.currentTimeMillis(), "conversationType", type);
        messages.add(msg);
        return msg;
    }

    /** A text message from a server-side user (host or official), encoded as TextMessage JSON. */
    private void text(User from, long to, String text, String extra) {
        Map<String, Object> json = m("content", text, "extra", extra, "user", sender(from));
        deliver(from.uid, to, "RC:TxtMsg", Base64.getEncoder().encodeToString(GSON.toJson(json).getBytes(StandardCharsets.UTF_8)), 1);
    }

    /** A host's voice clip (its URL, not its bytes), encoded as the app's YM:VoiceMessage JSON. */
    private void voice(User from, long to) {
        Map<String, Object> json = m("remoteUrl", url(from.voice), "duration", 5, "user", sender(from));
        deliver(from.uid, to, "YM:VoiceMessage", Base64.getEncoder().encodeToString(GSON.toJson(json).getBytes(StandardCharsets.UTF_8)), 1);
    }

    private Map<String, Object> sender(User from) {
        return m("id", String.valueOf(from.uid), "name", from.nick, "portrait", url(from.avatar),
                "extra", GSON.toJson(m("age", age(from), "avatarFrameId", from.frame == null ? "" : from.frame)));
    }

    private void official(long to, Map<String, Object> officialMessage) {
        text(users.get(data.getAsJsonArray("official").get(0).getAsJsonObject().get("uid").getAsLong()), to,
                GSON.toJson(officialMessage), null);
    }

    /**
     * Hosts answer text with their scripted replies and voice with their voice clip; support
     * accounts answer text with the support text.
     */
    private void autoReply(User sender, User to, String objectName) {
        if ("RC:VcMsg".equals(objectName) && sender.role == 1 && to.role == 0 && to.voice != null) {
            later(delay("hostReplyMs"), () -> voice(to, sender.uid));
        }
        if (!"RC:TxtMsg".equals(objectName) || sender.role != 1) return;
        if (contains(data.getAsJsonObject("support").getAsJsonArray("uids"), String.valueOf(to.uid))) {
            later(delay("hostReplyMs"), () -> text(to, sender.uid, str(data.getAsJsonObject("support"), "reply"), null));
        } else if (to.role == 0 && to.price > 0) {
            JsonArray replies = data.getAsJsonArray("hostReplies");
            int n = (int) messages.stream().filter(x -> (IM + sender.uid).equals(x.get("to"))
                    && (IM + to.uid).equals(x.get("from"))).count();
            later(delay("hostReplyMs"), () -> text(to, sender.uid, replies.get(n % replies.size()).getAsString(), null));
        }
    }

    // ─── scripted ("robot") chat ───

    private void startRobot(User u) {
        List<User> hosts = hosts(u, u.region, true);
        if (hosts.isEmpty()) hosts = hosts(u, "all", true);
        if (hosts.isEmpty() || data.getAsJsonArray("robot").size() == 0) return;
        long sid = ++seq;
        robotSessions.put(sid, m("sid", sid, "uid", u.uid, "host", hosts.get(0).uid, "step", 0, "paused", false));
        later(delay("robotStartMs"), () -> robotStep(sid));
    }

    /** Sends the session's current step: a text with suggested answers, or a mock video (official type 2239). */
    private void robotStep(long sid) {
        Map<String, Object> s = robotSessions.get(sid);
        JsonArray steps = data.getAsJsonArray("robot");
        int step = (Integer) s.get("step");
        if ((Boolean) s.get("paused") || step >= steps.size()) return;
        JsonObject st = steps.get(step).getAsJsonObject();
        User host = users.get((Long) s.get("host"));
        long uid = (Long) s.get("uid");
        Map<String, Object> extra = m("msgId", sid + "-" + step, "sid", sid, "msgType", st.has("video") ? 1 : 0,
                "answerNeeded", st.has("answerItem1") ? 1 : 0, "answerItem1", str(st, "answerItem1"),
                "answerItem2", str(st, "answerItem2"), "replyItem1", str(st, "replyItem1"),
                "replyItem2", str(st, "replyItem2"), "queryNeeded", 1, "playVoice", 0, "timeLimit", 0);
        if (st.has("video")) {
            official(uid, m("type", 2239, "content", GSON.toJson(m("uid", String.valueOf(host.uid), "nickName", host.nick,
                    "avatar", url(host.avatar), "age", String.valueOf(age(host)), "gender", String.valueOf(host.gender),
                    "resUrl", url(host.video), "duration", st.get("video").getAsDouble(), "sid", sid, "playVoice", 0,
                    "avatarFrameId", host.frame, "extra", GSON.toJson(extra)))));
        } else {
            text(host, uid, str(st, "text"), GSON.toJson(extra));
        }
    }

    /** pause stops the session's script; answered moves it on to the next step. */
    private Object robot(User u, Map<String, String> q, boolean answered) {
        Map<String, Object> s = robotSessions.get(lng(q, "sid"));
        if (s == null || !s.get("uid").equals(u.uid)) return false;
        if (!answered) {
            s.put("paused", true);
        } else if (!(Boolean) s.get("paused") && (s.get("step") + "").equals(stepOf(q.get("msgId")))) {
            s.put("step", (Integer) s.get("step") + 1);
            later(delay("robotStepMs"), () -> robotStep((Long) s.get("sid")));
        }
        return true;
    }

    private static String stepOf(String msgId) {
        return msgId == null ? "" : msgId.substring(msgId.lastIndexOf('-') + 1);
    }

    // ─── call signalling hub ───

    private Object rtm(String op, Map<String, String> q, JsonObject b, User u) {
        if (op.equals("poll")) {
            long since = lng(q, "since");
            String me = String.valueOf(u.uid);
            return events.stream().filter(x -> me.equals(x.get("to")) && (Long) x.get("eventId") > since)
                    .collect(Collectors.toList());
        }
        if (!op.equals("send")) throw new ApiError(400, "unknown hub call " + op);
        User to = users.get(idOf(str(b, "to")));
        if (to == null) throw new ApiError(400, "unknown receiver");
        String type = str(b, "type"), channelId = str(b, "channelId");
        Map<String, Object> ev = event(u.uid, to.uid, type, channelId, str(b, "content"));
        Call c = channelId == null ? null : calls.get(idOf(channelId.replace("gl", "")));
        if (c != null && to.role == 0 && (c.caller == u.uid || c.callee == u.uid)) {
            if ("invite".equals(type) && c.callee == to.uid) {
                later(delay("hostAnswerMs"), () -> {
                    if (!c.state.equals("ringing")) return;
                    boolean accept = "accept".equals(to.answer) && to.online != 2;
                    if (accept) acceptCall(u, c);
                    else endRinging(u, c, "rejected");
                    event(to.uid, u.uid, accept ? "accept" : "refuse", channelId, "");
                });
            } else if ("cancel".equals(type) || "refuse".equals(type)) {
                endRinging(u, c, "cancel".equals(type) ? "canceled" : "rejected");
            } else if ("accept".equals(type)) {
                acceptCall(u, c);
            }
        }
        return m("eventId", ev.get("eventId"), "time", ev.get("time"));
    }

    private Map<String, Object> event(long from, long to, String type, String channelId, String content) {
        Map<String, Object> ev = m("eventId", ++seq, "from", String.valueOf(from), "to", String.valueOf(to), "type", type,
                "channelId", channelId, "content", content, "time", System.currentTimeMillis());
        events.add(ev);
        return ev;
    }

    // ─── call media hub ───

    /**
     * users: who is in a call's channel, told to a side holding its current token: both sides while
     * the call rings or runs, no one once it ended.
     */
    private Object rtc(String op, Map<String, String> q, String token) {
        if (!op.equals("users")) throw new ApiError(400, "unknown hub call " + op);
        Call c = calls.get(lng(q, "channelId"));
        if (c == null || token == null || !token.equals(c.callerToken) && !token.equals(c.calleeToken)) {
            throw new ApiError(5001, "token invalid");
        }
        // Agora reports the users who actually joined a channel; here both sides are listed from
        // the call's state alone, whether or not either joined.
        return c.state.equals("ringing") || c.state.equals("active") ? List.of(c.caller, c.callee) : List.of();
    }

    // ─── small helpers ───

    private void later(long ms, Runnable r) {
        timer.schedule(() -> {
            synchronized (JoyaServer.this) {
                r.run();
            }
        }, ms, TimeUnit.MILLISECONDS);
    }

    private long delay(String name) {
        return data.getAsJsonObject("delays").get(name).getAsLong();
    }

    private String url(String p) {
        return p == null ? null : p.startsWith("/") ? base + p : p;
    }

    private String mediaUrl(String kind, String placeholder, String value) {
        return url(str(data.getAsJsonObject("hostMedia"), kind).replace(placeholder, value));
    }

    private String flag(String code) {
        return mediaUrl("flag", "{code}", code);
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] != null) map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) if (e.getAsString().equals(v)) return true;
        return false;
    }

    private static int num(Map<String, String> q, String k) {
        return (int) lng(q, k);
    }

    private static long lng(Map<String, String> q, String k) {
        try {
            return Long.parseLong(q.getOrDefault(k, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String iso(long ms) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(ms));
    }

    private static String money(long hundredths) {
        return String.format(Locale.US, "%d.%02d", hundredths / 100, hundredths % 100);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
