/*
 * ArtServer: a stand-in for the app's server (http://art-server.example/art/app/ and the upload
 * host upload-server.example:8888 of tool.UpMap), written from what the app sends and reads. It is
 * not that server: state lives in memory, uploaded files are kept and served back at
 * /art/upload/NAME, and the administrator's part (approving space applications, writing messages)
 * is done here at once or through sendMessage. Test code only; `main` runs it alone.
 * Settings: -Dartserver.port (80), -Dartserver.uploadPort (8888), -Dartserver.newest (the app's
 * own versionName "1.0", so nothing to update).
 */
package artserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * Requests under /art/upload/NAME get stored bytes or the generated grey avatar; those under
 * /art/app/NAME go to route, with query, form and multipart fields merged by params, where file
 * parts are saved first and their URL put in their place. All maps are read and changed under the
 * instance lock, by requests and by the test accessors alike. route answers JSON holding msg
 * success or fail, and null becomes 404, while any exception becomes 500. A single counter gives
 * ids, and now() gives strictly rising times, which page uses to list releases newest first, no
 * newer than getListDate, in slices of PAGE starting at size.
 */
public class ArtServer {
    static final int PAGE = 10;
    static final String WORK = "作品", TREND = "动态";
    private static ArtServer running;

    static class User {
        String id, phone, password, name, role = "1", icon, openid, attention, profile;
        final Set<String> follows = new LinkedHashSet<>();
    }

    static class Release {
        String id, artistId, type, title = "", content = "";
        long time;
        final List<String> imgs = new ArrayList<>();
        JsonObject works;
        final Set<String> likes = new LinkedHashSet<>(), collects = new LinkedHashSet<>();
        final List<String[]> reviews = new ArrayList<>(); // userId, content, time
    }

    static class Msg {
        String id, userId, content;
        long time;
        boolean pushed;
        final List<String[]> replies = new ArrayList<>(); // id, content, time
    }

    private final int port, uploadPort;
    private final String base;
    private final byte[] avatar;
    private volatile String newest = System.getProperty("artserver.newest", "1.0");
    private HttpServer http, upload;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Release> releases = new LinkedHashMap<>();
    private final Map<String, Msg> messages = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Map<String, String>> applications = new ArrayList<>(), feedback = new ArrayList<>();
    private String lastUpload;
    private byte[] lastUpMap;
    private int nextId;
    private long lastTime;
    private final Random random = new Random();

    public ArtServer(int port, int uploadPort) {
        this.port = port;
        this.uploadPort = uploadPort;
        this.base = "http://art-server.example" + (port == 80 ? "" : ":" + port);
        this.avatar = placeholder();
    }

    /** One server per JVM on -Dartserver.port / -Dartserver.uploadPort (80 / 8888), started once. */
    public static synchronized ArtServer running() throws IOException {
        if (running == null) {
            running = new ArtServer(Integer.getInteger("artserver.port", 80), Integer.getInteger("artserver.uploadPort", 8888));
            running.start();
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 0) System.setProperty("artserver.port", args[0]);
        if (args.length > 1) System.setProperty("artserver.uploadPort", args[1]);
        ArtServer server = running();
        System.out.println("ArtServer at " + server.base + "/art/app/ (port " + server.port
                + "), upload host port " + server.uploadPort + ", newest version " + server.newest);
    }

    public void start() throws IOException {
        http = listen("art-server.example", port);
        if (uploadPort > 0) upload = listen("upload-server.example", uploadPort);
    }

    public void stop() {
        http.stop(0);
        if (upload != null) upload.stop(0);
    }

    private HttpServer listen(String host, int p) throws IOException {
        // the test JVM resolves the app's host names through its hosts file; alone, loopback
        InetAddress at = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
        if (System.getProperty("jdk.net.hosts.file") != null) at = InetAddress.getByName(host);
        HttpServer s = HttpServer.create(new InetSocketAddress(at, p), 0);
        s.createContext("/", this::handle);
        s.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "artserver");
            t.setDaemon(true);
            return t;
        }));
        s.start();
        return s;
    }

    // ---- for tests ----

    /** A clean store; ids keep counting, so no picture URL of an earlier test comes back (image caches). */
    public synchronized void reset() {
        users.clear(); releases.clear(); messages.clear(); files.clear(); codes.clear();
        applications.clear(); feedback.clear();
        lastUpload = null; lastUpMap = null;
        newest = System.getProperty("artserver.newest", "1.0");
    }

    public void setNewestVersion(String version) { newest = version; }

    public String getBase() { return base; }

    /** The last SMS code given to that phone (no SMS gateway here). */
    public synchronized String code(String phone) { return codes.get(phone); }

    /** The user object as login answers it, by phone or id; null when there is none. */
    public synchronized JsonObject user(String phoneOrId) {
        User u = find(phoneOrId);
        return u == null ? null : userJson(u);
    }

    /** The administrator writes to a user; returns the message (thread) id. */
    public synchronized String sendMessage(String userId, String content) {
        Msg m = new Msg();
        m.id = id(); m.userId = userId; m.content = content; m.time = now();
        messages.put(m.id, m);
        return m.id;
    }

    /** A user's threads, oldest first, as getMessageInfo.do answers each. */
    public synchronized List<JsonObject> messages(String userId) {
        return messages.values().stream().filter(m -> m.userId.equals(userId)).map(this::thread).collect(Collectors.toList());
    }

    /** A user's releases (works and trends), newest first, as the lists answer them. */
    public synchronized List<JsonObject> releases(String artistId) {
        return sorted(r -> r.artistId.equals(artistId), Long.MAX_VALUE).stream().map(r -> release(r, null)).collect(Collectors.toList());
    }

    public synchronized String lastUpload() { return lastUpload; }

    public synchronized byte[] file(String urlOrName) { return files.get(urlOrName.substring(urlOrName.lastIndexOf('/') + 1)); }

    /** The bytes UpMap sent last to the upload host. */
    public synchronized byte[] lastUpMap() { return lastUpMap; }

    public synchronized List<Map<String, String>> applications() { return new ArrayList<>(applications); }

    public synchronized List<Map<String, String>> feedback() { return new ArrayList<>(feedback); }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            List<String> seg = new ArrayList<>();
            for (String s : ex.getRequestURI().getPath().split("/")) if (!s.isEmpty()) seg.add(s);
            if (seg.size() == 3 && seg.get(0).equals("art") && seg.get(1).equals("upload")) {
                byte[] data;
                String name = seg.get(2);
                synchronized (this) { data = name.equals("avatar.png") ? avatar : files.get(name); }
                if (data == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", data);
                return;
            }
            JsonElement out = null;
            if (seg.size() >= 3 && seg.get(0).equals("art") && seg.get(1).equals("app")) {
                Map<String, String> p = params(ex);
                synchronized (this) { out = route(seg.get(2), seg.subList(3, seg.size()), p); }
            }
            if (out == null) send(ex, 404, "text/plain", "not found".getBytes());
            else send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    /** Query and form fields; a multipart body's files are stored and their URL put under the part's name. */
    private Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            String bytes = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : bytes.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = utf8(part.substring(0, head));
                String content = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String name = between(headers, "name=\"");
                String file = between(headers, "filename=\"");
                if (file == null) p.putIfAbsent(name, utf8(content));
                else p.put(name, store(file, content.getBytes(StandardCharsets.ISO_8859_1)));
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static String utf8(String latin1) {
        return new String(latin1.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    private static String between(String s, String start) {
        int i = s.indexOf(start);
        return i < 0 ? null : s.substring(i + start.length(), s.indexOf('"', i + start.length()));
    }

    private synchronized String store(String fileName, byte[] data) {
        int dot = fileName.lastIndexOf('.');
        String ext = dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase();
        String name = id() + ext;
        files.put(name, data);
        lastUpload = base + "/art/upload/" + name;
        return lastUpload;
    }

    // ---- the addresses ----

    private JsonElement route(String name, List<String> a, Map<String, String> p) {
        User u;
        Release r;
        Msg m;
        switch (name) {
            case "codeGeneration.do": { // {phone}/{type}
                boolean known = byPhone(a.get(0)) != null;
                if (a.get(1).equals("forgot") != known) return fail();
                codes.put(a.get(0), String.format("%06d", random.nextInt(1000000))); // sent by SMS, not answered
                return ok();
            }
            case "register.do": // phone, password, code[, openid]
                if (byPhone(p.get("phone")) != null || !sent(p)) return fail();
                u = new User();
                u.id = id(); u.phone = p.get("phone"); u.password = p.get("password"); u.name = u.phone;
                u.icon = base + "/art/upload/avatar.png";
                users.put(u.id, u);
                bind(u, p.get("openid"));
                return userJson(u);
            case "appLogin.do": // phone (phone or id), password[, openid]
                u = find(p.get("phone"));
                if (u == null || !u.password.equals(p.get("password"))) return fail();
                bind(u, p.get("openid"));
                return userJson(u);
            case "modifyPwd.do": // phone, password, code
                u = byPhone(p.get("phone"));
                if (u == null || !sent(p)) return fail();
                u.password = p.get("password");
                return ok();
            case "thirdParty.do":
                for (User x : users.values()) if (x.openid != null && x.openid.equals(p.get("id"))) return userJson(x);
                return fail();
            case "versionUpdate.do": {
                if (newest.equals(a.get(0))) return fail();
                JsonObject o = ok();
                o.addProperty("url", base + "/art/app/AppDownload.do?version=" + newest);
                o.addProperty("describe", "新版本 " + newest);
                return o;
            }
            case "getUserRole.do":
                u = users.get(a.get(0));
                return u == null ? fail() : obj("role", u.role);
            case "getUserTotalInfo.do": {
                u = users.get(a.get(0));
                if (u == null) return fail();
                String id = u.id;
                JsonObject o = new JsonObject();
                o.addProperty("attentionNum", u.follows.size());
                o.addProperty("fansNum", users.values().stream().filter(x -> x.follows.contains(id)).count());
                o.addProperty("worksNum", releases.values().stream().filter(x -> x.artistId.equals(id) && x.type.equals(WORK)).count());
                o.addProperty("dynamicNum", releases.values().stream().filter(x -> x.artistId.equals(id) && x.type.equals(TREND)).count());
                return o;
            }
            case "addApplication.do": // id, name, profession, pic0, pic1
                u = users.get(p.get("id"));
                if (u == null) return fail();
                applications.add(new HashMap<>(p));
                u.role = "2"; // the administrator's review, at once
                sendMessage(u.id, "您的艺术家空间申请已通过审核，现在可以发布作品、动态和简介了。");
                return ok();
            case "addWorks.do": {
                u = users.get(p.get("id"));
                if (u == null) return fail();
                r = add(u, WORK, p);
                r.title = p.get("name");
                r.works = new JsonObject();
                for (String k : new String[]{"artist", "name", "media", "label", "time"}) r.works.addProperty(k, p.get(k));
                for (String k : new String[]{"length", "width", "height"}) r.works.addProperty(k, number(p.get(k)));
                for (String k : new String[]{"price", "space"}) r.works.addProperty(k, empty(p.get(k)) ? null : p.get(k));
                JsonObject o = ok();
                o.addProperty("id", r.id);
                o.addProperty("thumb", r.imgs.isEmpty() ? null : r.imgs.get(0));
                o.addProperty("url", share(r));
                return o;
            }
            case "addDynamic.do": {
                u = users.get(p.get("id"));
                if (u == null) return fail();
                r = add(u, TREND, p);
                r.content = p.getOrDefault("content", "");
                JsonObject o = ok();
                o.addProperty("id", r.id);
                return o;
            }
            case "addProfile.do": { // userId, picNum, content with <img src=picN/>
                u = users.get(p.get("userId"));
                if (u == null) return fail();
                String content = p.get("content");
                for (int i = 0; i < count(p); i++) content = content.replace("<img src=pic" + i + "/>", "<img src=" + p.get("pic" + i) + "/>");
                u.profile = content;
                return ok();
            }
            case "getProfile.do":
                u = users.get(a.get(0));
                return u == null || u.profile == null ? fail() : obj("msg", u.profile);
            case "getNewReleaseList.do": case "getMoreReleaseList.do":
            case "getNewDynamicList.do": case "getMoreDynamicList.do":
                return page(x -> x.type.equals(p.get("type")) && x.artistId.equals(p.get("artistId")), p, users.get(p.get("artistId")), false);
            case "selectWorks.do":
                return page(x -> x.type.equals(WORK) && x.works.get("label").getAsString().equals(p.get("type")), p, null, false);
            case "getWorksCollect.do":
                return page(x -> x.type.equals(WORK) && x.collects.contains(p.get("userId")), p, null, false);
            case "getDynamicCollect.do":
                return page(x -> x.type.equals(TREND) && x.collects.contains(p.get("userId")), p, null, true);
            case "getReleaseInfo.do": { // {id}/{userId}
                r = releases.get(a.get(0));
                if (r == null) return fail();
                JsonObject o = new JsonObject(), rel = new JsonObject();
                o.addProperty("canLike", !r.likes.contains(a.get(1)));
                o.addProperty("canCollect", !r.collects.contains(a.get(1)));
                o.addProperty("url", share(r));
                rel.addProperty("likeCount", String.valueOf(r.likes.size()));
                rel.addProperty("collectCount", String.valueOf(r.collects.size()));
                JsonObject full = release(r, a.get(1));
                rel.add("imgs", full.get("imgs"));
                JsonArray oldest = full.getAsJsonArray("reviews"), newestFirst = new JsonArray(); // as the screen lists them
                for (int i = oldest.size() - 1; i >= 0; i--) newestFirst.add(oldest.get(i));
                rel.add("reviews", newestFirst);
                o.add("release", rel);
                o.add("works", r.works);
                return o;
            }
            case "changeLikeCount": case "changeCollectCount": { // {id}/{userId}
                r = releases.get(a.get(0));
                if (r == null || users.get(a.get(1)) == null) return fail();
                Set<String> set = name.equals("changeLikeCount") ? r.likes : r.collects;
                boolean now = set.add(a.get(1));
                if (!now) set.remove(a.get(1));
                JsonObject o = ok();
                o.addProperty("count", now ? 1 : -1);
                if (set == r.likes) o.addProperty("likes", likes(r));
                return o;
            }
            case "addReview.do": { // userId, content, time, id
                r = releases.get(p.get("id"));
                if (r == null || users.get(p.get("userId")) == null) return fail();
                r.reviews.add(new String[]{p.get("userId"), p.get("content"), String.valueOf(now())});
                JsonObject o = ok();
                o.add("reviews", release(r, null).get("reviews"));
                return o;
            }
            case "deleteRelease.do":
                return releases.remove(a.isEmpty() ? p.get("id") : a.get(0)) == null ? fail() : ok();
            case "changeName.do":
                u = users.get(p.get("id"));
                if (u == null || empty(p.get("name"))) return fail();
                u.name = p.get("name");
                return ok();
            case "changeAvatar.do": { // userId, pic0
                u = users.get(p.get("userId"));
                if (u == null || p.get("pic0") == null) return fail();
                u.icon = p.get("pic0");
                JsonObject o = ok();
                o.addProperty("icon", u.icon);
                return o;
            }
            case "getAllArtists.do": { // {id}
                User me = users.get(a.get(0));
                if (me == null) return fail();
                return people(users.values().stream().filter(x -> x.role.equals("2") && x != me).collect(Collectors.toList()), me);
            }
            case "getAllAttentions.do":
                u = users.get(a.get(0));
                if (u == null) return fail();
                return people(u.follows.stream().map(users::get).collect(Collectors.toList()), u);
            case "getAllFans.do": {
                u = users.get(a.get(0));
                if (u == null) return fail();
                String id = u.id;
                return people(users.values().stream().filter(x -> x.follows.contains(id)).collect(Collectors.toList()), null);
            }
            case "addAttention.do": case "deleteAttention.do": case "setDefaultAttention.do": { // {id}/{artistId}
                u = users.get(a.get(0));
                User artist = users.get(a.get(1));
                if (u == null || artist == null) return fail();
                if (name.equals("deleteAttention.do")) {
                    u.follows.remove(artist.id);
                    if (artist.id.equals(u.attention)) u.attention = null;
                } else {
                    u.follows.add(artist.id);
                    if (name.equals("setDefaultAttention.do")) u.attention = artist.id;
                }
                return ok();
            }
            case "addSuggest.do": // userId, content
                feedback.add(new HashMap<>(p));
                return ok();
            case "getMessageList.do": { // userId
                JsonArray list = new JsonArray();
                for (Msg x : messages.values()) {
                    if (!x.userId.equals(p.get("userId"))) continue;
                    JsonObject o = msg(x.id, null, x.content, x.time);
                    o.addProperty("isSend", String.valueOf(x.pushed));
                    list.add(o);
                }
                return list;
            }
            case "getMessageInfo.do":
                m = messages.get(p.get("id"));
                return m == null ? fail() : thread(m);
            case "addMessage.do": // id, content, messageTime
                m = messages.get(p.get("id"));
                if (m == null || empty(p.get("content"))) return fail();
                m.replies.add(new String[]{id(), p.get("content"), String.valueOf(now())});
                return ok();
            case "getPushMessage.do": { // {id}
                JsonArray list = new JsonArray();
                for (Msg x : messages.values()) {
                    if (x.pushed || !x.userId.equals(a.get(0))) continue;
                    x.pushed = true;
                    list.add(msg(x.id, null, x.content, 0));
                }
                return list.size() == 0 ? new JsonObject() : list;
            }
            case "test.do": // the upload host: UpMap posts map = Gson's JSON of the file's bytes
                lastUpMap = new Gson().fromJson(p.get("map"), byte[].class);
                return ok();
            default:
                return null;
        }
    }

    // ---- helpers ----

    private String id() { return String.valueOf(++nextId); }

    /** Epoch milliseconds, strictly increasing, so "newest first" and getListDate are exact. */
    private long now() { return lastTime = Math.max(System.currentTimeMillis(), lastTime + 1); }

    private static JsonObject obj(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject ok() { return obj("msg", "success"); }

    private static JsonObject fail() { return obj("msg", "fail"); }

    private static boolean empty(String s) { return s == null || s.trim().isEmpty(); }

    private static int count(Map<String, String> p) { return empty(p.get("picNum")) ? 0 : Integer.parseInt(p.get("picNum").trim()); }

    private static String number(String s) {
        try {
            return String.valueOf(Double.parseDouble(s.trim()));
        } catch (RuntimeException e) {
            return s;
        }
    }

    private User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    /** Whether the form's code is the one last sent to its phone. */
    private boolean sent(Map<String, String> p) {
        String code = codes.get(p.get("phone"));
        return code != null && code.equals(p.get("code"));
    }

    private User find(String phoneOrId) {
        User u = byPhone(phoneOrId);
        return u != null ? u : users.get(phoneOrId);
    }

    private void bind(User u, String openid) {
        if (empty(openid)) return;
        for (User x : users.values()) if (openid.equals(x.openid)) x.openid = null;
        u.openid = openid;
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        User artist = u.attention == null ? null : users.get(u.attention);
        String[][] kv = {{"name", u.name}, {"id", u.id}, {"uId", u.id}, {"role_id", u.role}, {"sex", ""},
                {"phone", u.phone}, {"qq", ""}, {"email", ""}, {"password", u.password}, {"icon", u.icon},
                {"attentionId", artist == null ? null : artist.id}, {"attentionName", artist == null ? null : artist.name}};
        for (String[] e : kv) o.addProperty(e[0], e[1]);
        return o;
    }

    private Release add(User u, String type, Map<String, String> p) {
        Release r = new Release();
        r.id = id(); r.artistId = u.id; r.type = type; r.time = now();
        for (int i = 0; i < count(p); i++) if (p.get("pic" + i) != null) r.imgs.add(p.get("pic" + i));
        releases.put(r.id, r);
        return r;
    }

    private String share(Release r) {
        return base + "/art/app/" + (r.type.equals(WORK) ? "worksLook.do/" : "dynamicLook.do/") + r.id;
    }

    private String likes(Release r) {
        return r.likes.stream().map(id -> users.get(id).name).collect(Collectors.joining(","));
    }

    private List<Release> sorted(Predicate<Release> keep, long until) {
        return releases.values().stream().filter(keep).filter(r -> r.time <= until)
                .sorted(Comparator.comparingLong((Release r) -> r.time).reversed()).collect(Collectors.toList());
    }

    /** A page of releases: size is the offset after it, getListDate the time of the first page. */
    private JsonObject page(Predicate<Release> keep, Map<String, String> p, User owner, boolean icons) {
        long date = empty(p.get("getListDate")) ? Math.max(System.currentTimeMillis(), lastTime) : Long.parseLong(p.get("getListDate"));
        int from = empty(p.get("size")) ? 0 : Integer.parseInt(p.get("size"));
        List<Release> all = sorted(keep, date);
        int to = Math.min(all.size(), from + PAGE);
        JsonObject o = new JsonObject(), iconMap = new JsonObject();
        JsonArray list = new JsonArray();
        for (Release r : all.subList(Math.min(from, to), to)) {
            list.add(release(r, p.get("userId")));
            iconMap.addProperty(r.artistId, users.get(r.artistId).icon);
        }
        o.addProperty("total", String.valueOf(all.size()));
        o.addProperty("size", String.valueOf(to));
        o.addProperty("getListDate", String.valueOf(date));
        o.addProperty("avatar", owner == null ? null : owner.icon);
        o.add("releases", list);
        if (icons) o.add("icons", iconMap);
        return o;
    }

    private JsonObject release(Release r, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("id", r.id);
        o.addProperty("title", r.title);
        o.addProperty("worksId", r.id);
        o.addProperty("artistId", r.artistId);
        o.addProperty("artistName", users.get(r.artistId).name);
        o.addProperty("content", r.content);
        o.addProperty("editTime", String.valueOf(r.time));
        JsonArray imgs = new JsonArray();
        for (String url : r.imgs) {
            JsonObject img = obj("imgUrl", url);
            img.addProperty("imgState", "0");
            imgs.add(img);
        }
        o.add("imgs", imgs);
        o.addProperty("likes", likes(r));
        o.addProperty("like", String.valueOf(r.likes.contains(viewer)));
        o.addProperty("collect", String.valueOf(r.collects.contains(viewer)));
        JsonArray reviews = new JsonArray();
        for (String[] v : r.reviews) {
            JsonObject review = obj("uName", users.get(v[0]).name);
            review.addProperty("content", v[1]);
            review.addProperty("reviewTime", Long.parseLong(v[2]));
            reviews.add(review);
        }
        o.add("reviews", reviews);
        return o;
    }

    /** {"users":[{id,name,icon,isAttention,isDefault}]} as seen by me (null: plain list). */
    private JsonObject people(List<User> list, User me) {
        JsonArray arr = new JsonArray();
        for (User x : list) {
            JsonObject o = obj("id", x.id);
            o.addProperty("name", x.name);
            o.addProperty("icon", x.icon);
            if (me != null) {
                o.addProperty("isAttention", String.valueOf(me.follows.contains(x.id)));
                o.addProperty("isDefault", String.valueOf(x.id.equals(me.attention)));
            }
            arr.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("users", arr);
        return o;
    }

    private static JsonObject msg(String id, String fromId, String content, long time) {
        JsonObject o = obj("id", id);
        if (fromId != null) o.addProperty("fromId", fromId);
        o.addProperty("content", content);
        if (time > 0) o.addProperty("messageTime", String.valueOf(time));
        return o;
    }

    private JsonObject thread(Msg m) {
        JsonArray list = new JsonArray();
        list.add(msg(m.id, "admin", m.content, m.time));
        for (String[] r : m.replies) list.add(msg(r[0], m.userId, r[1], Long.parseLong(r[2])));
        JsonObject o = new JsonObject();
        o.add("messages", list);
        return o;
    }

    private static byte[] placeholder() {
        BufferedImage img = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x9E9E9E));
        g.fillRect(0, 0, 100, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
