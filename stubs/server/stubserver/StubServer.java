// Stand-in for the app's cloud HTTP server (/smart/api/**: accounts and families), the mesh provisioner server
// (/api/provision/queryAndSyncV2) and the mesh SDK's app-id licence server (/appid/**, which always refuses).
// Works in memory from the request data and listens on 127.0.0.1 only. The SMS verify code goes to its log and lastCode().
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;

public final class StubServer {
    static final int OK = 0, BAD_PARAMS = 10001, BAD_CODE = 10002, ACCOUNT_EXISTS = 10003, BAD_LOGIN = 10004,
            NOT_LOGGED_IN = 40100, NO_PERMISSION = 40300, NO_FAMILY = 40400, BAD_INVITE = 40401, NO_ADDRESS = 50001,
            TOO_FREQUENT = 101000;
    static final long RESEND_MS = 55_000, CODE_LIFE_MS = 5 * 60_000, INVITE_LIFE_MS = 10 * 60_000;

    static final class User { int id; String area, account, password, nick; }
    static final class Code { String code; long sentAt; boolean used; }
    static final class Family {
        int id, rooms; String name, intro = "", data = "", created, updated, creatorName, updaterName; long timestamp;
        final Map<Integer, Integer> members = new LinkedHashMap<>(); // user_id -> 0 owner, 1 admin, 2 member
    }
    static final class Invite { int familyId, shareType, inviter; long expires; }
    static final class Mesh { String uuid = UUID.randomUUID().toString(); List<Map<String, Object>> entries = new ArrayList<>(); }

    private final Gson gson = new Gson();
    private final SecureRandom rnd = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<Integer, Family> families = new LinkedHashMap<>();
    private final Map<String, Invite> invites = new HashMap<>();
    private final Map<String, Mesh> meshes = new HashMap<>();
    private int nextUser = 1, nextFamily = 1, nextProvisioner = 1;
    private final HttpServer http;
    private final byte[] avatar;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        BufferedImage img = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) img.setRGB(i % 8, i / 8, 0x3A7BD5);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        avatar = png.toByteArray();
    }

    public static StubServer start(int port) {
        try {
            StubServer s = new StubServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server cannot listen on port " + port, e);
        }
    }

    /** Starts on a free port and points the app, its mesh provisioner client and the SDK's app-id check at it. */
    public static StubServer startForApp() {
        StubServer s = start(0);
        System.setProperty("housemeet.server.url", s.url());
        System.setProperty("housemeet.mesh.server.url", s.url());
        System.setProperty("mesh.appid.server.url", s.url());
        return s;
    }

    public String url() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }

    public void stop() { http.stop(0); }

    /** The last verify code "sent by SMS" to this phone number (any area code), or null. */
    public synchronized String lastCode(String phone) {
        Code last = null;
        for (Map.Entry<String, Code> e : codes.entrySet())
            if (e.getKey().endsWith("|" + phone) && (last == null || e.getValue().sentAt >= last.sentAt)) last = e.getValue();
        return last == null ? null : last.code;
    }

    public static void main(String[] args) {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("stub server listening at " + s.url());
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        byte[] out;
        String type = "application/json; charset=UTF-8";
        if (path.startsWith("/appid/")) {
            out = "{\"code\":-1,\"msg\":\"app id refused\"}".getBytes(StandardCharsets.UTF_8);
        } else if (path.equals("/static/avatar.png")) {
            out = avatar;
            type = "image/png";
        } else {
            Object[] r;
            try {
                JsonElement json = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                JsonObject req = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
                if (path.equals("/api/provision/queryAndSyncV2")) query(ex.getRequestURI().getRawQuery(), req);
                synchronized (this) { r = route(path, req, ex.getRequestHeaders().get("Authorization")); }
            } catch (RuntimeException e) {
                r = fail(BAD_PARAMS, "bad request: " + e.getMessage());
            }
            if (r == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            Map<String, Object> env = new LinkedHashMap<>();
            env.put("code", r[0]);
            env.put("message", r[1]);
            env.put("data", r[2]);
            out = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
            System.out.println("[stub-server] " + ex.getRequestMethod() + " " + path + " -> " + r[0]);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static void query(String raw, JsonObject into) {
        if (raw == null) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) into.addProperty(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    private Object[] route(String path, JsonObject q, List<String> auth) {
        switch (path) {
            case "/smart/api/account/getVerifyCode": return verifyCode(q);
            case "/smart/api/account/register": return register(q);
            case "/smart/api/account/login": return login(q);
            case "/smart/api/account/forgetPwd": return forgetPwd(q);
            case "/api/provision/queryAndSyncV2": return provisioner(q);
        }
        if (!path.startsWith("/smart/api/")) return null;
        String token = "";
        if (auth != null) for (String a : auth) if (tokens.containsKey(a.startsWith("Bearer ") ? a.substring(7) : a))
            token = a.startsWith("Bearer ") ? a.substring(7) : a;
        User me = users.get(tokens.get(token));
        if (me == null) return path.equals("/smart/api/account/logout") ? ok(empty()) : fail(NOT_LOGGED_IN, "not logged in");
        switch (path) {
            case "/smart/api/account/logout": tokens.remove(token); return ok(empty());
            case "/smart/api/account/unregister": return unregister(me);
            case "/smart/api/account/getInfo": return ok(userInfo(me, token));
            case "/smart/api/family/queryList": {
                List<Object> list = new ArrayList<>();
                for (Family f : families.values()) if (f.members.containsKey(me.id)) list.add(summary(f, me));
                return ok(list);
            }
            case "/smart/api/family/create": return ok(summary(createFamily(me, str(q, "name"), str(q, "intro"), str(q, "data")), me));
            case "/smart/api/family/getById": return getById(me, num(q, "id"));
            case "/smart/api/family/modify": return modify(me, q);
            case "/smart/api/family/delete": return delete(me, num(q, "id"));
            case "/smart/api/family/sync": return sync(me, q);
            case "/smart/api/family/share": return share(me, q);
            case "/smart/api/family/shareToUser": return shareToUser(me, q);
            case "/smart/api/family/acceptShare": return acceptShare(me, str(q, "invite_code"));
            case "/smart/api/family/deleteShareUser": return deleteShareUser(me, q);
        }
        return null;
    }

    // ---- accounts ----

    private Object[] verifyCode(JsonObject q) {
        String area = str(q, "area_code"), account = str(q, "account");
        if (account.isEmpty()) return fail(BAD_PARAMS, "account missing");
        long now = System.currentTimeMillis();
        Code old = codes.get(area + "|" + account);
        if (old != null && !old.used && now - old.sentAt < RESEND_MS) return fail(TOO_FREQUENT, "verify code requested too often");
        Code c = new Code();
        c.code = String.format("%04d", rnd.nextInt(10000));
        c.sentAt = now;
        codes.put(area + "|" + account, c);
        System.out.println("[stub-server] SMS verify code for " + area + "-" + account + ": " + c.code);
        return ok(empty());
    }

    /** Uses up the verify code if it matches and is still valid. */
    private boolean takeCode(JsonObject q) {
        Code c = codes.get(str(q, "area_code") + "|" + str(q, "account"));
        if (c == null || c.used || System.currentTimeMillis() - c.sentAt > CODE_LIFE_MS || !c.code.equals(str(q, "verify_code")))
            return false;
        c.used = true;
        return true;
    }

    private Object[] register(JsonObject q) {
        if (str(q, "account").isEmpty() || str(q, "password").isEmpty()) return fail(BAD_PARAMS, "account or password missing");
        if (find(str(q, "area_code"), str(q, "account")) != null) return fail(ACCOUNT_EXISTS, "account already registered");
        if (!takeCode(q)) return fail(BAD_CODE, "wrong or expired verify code");
        User u = new User();
        u.id = nextUser++;
        u.area = str(q, "area_code");
        u.account = str(q, "account");
        u.password = str(q, "password");
        u.nick = "User" + u.account.substring(Math.max(0, u.account.length() - 4));
        users.put(u.id, u);
        createFamily(u, "My Home", "", "");
        return ok(userInfo(u, newToken(u)));
    }

    private Object[] login(JsonObject q) {
        User u = find(str(q, "area_code"), str(q, "account"));
        if (u == null || !u.password.equals(str(q, "password"))) return fail(BAD_LOGIN, "wrong account or password");
        if (families.values().stream().noneMatch(f -> f.members.containsKey(u.id))) createFamily(u, "My Home", "", "");
        return ok(userInfo(u, newToken(u)));
    }

    private Object[] forgetPwd(JsonObject q) {
        User u = find(str(q, "area_code"), str(q, "account"));
        if (u == null) return fail(BAD_LOGIN, "no such account");
        if (str(q, "password").isEmpty()) return fail(BAD_PARAMS, "password missing");
        if (!takeCode(q)) return fail(BAD_CODE, "wrong or expired verify code");
        u.password = str(q, "password");
        tokens.values().removeIf(id -> id == u.id);
        return ok(empty());
    }

    private Object[] unregister(User me) {
        users.remove(me.id);
        tokens.values().removeIf(id -> id == me.id);
        families.values().removeIf(f -> Integer.valueOf(0).equals(f.members.get(me.id)));
        for (Family f : families.values()) f.members.remove(me.id);
        invites.values().removeIf(i -> !families.containsKey(i.familyId) || i.inviter == me.id);
        return ok(empty());
    }

    private User find(String area, String account) {
        for (User u : users.values()) if (u.area.equals(area) && u.account.equals(account)) return u;
        return null;
    }

    private String newToken(User u) {
        String t = hex(16);
        tokens.put(t, u.id);
        return t;
    }

    private Map<String, Object> userInfo(User u, String token) {
        return map("role_id", 0, "type", 0, "user_id", u.id, "user_name", u.area + "-" + u.account, "nick_name", u.nick,
                "role_name", "", "role_code", "", "token", token, "mobile", u.account, "mail", "", "icon", url() + "static/avatar.png");
    }

    // ---- families ----

    private Family createFamily(User owner, String name, String intro, String data) {
        Family f = new Family();
        f.id = nextFamily++;
        f.name = name.isEmpty() ? "My Home" : name;
        f.intro = intro;
        f.created = now();
        f.creatorName = owner.nick;
        f.members.put(owner.id, 0);
        families.put(f.id, f);
        if (data.isEmpty()) {
            f.updated = f.created;
            f.updaterName = owner.nick;
        } else store(f, owner, data);
        return f;
    }

    /** Keeps the family data verbatim; the list timestamp stays newer than the one inside it. */
    private void store(Family f, User by, String data) {
        long inner = 0;
        int rooms = 0;
        try {
            JsonObject m = JsonParser.parseString(data).getAsJsonObject();
            if (m.has("timestamp")) inner = m.get("timestamp").getAsLong();
            if (m.has("roomModelList")) rooms = m.getAsJsonArray("roomModelList").size();
        } catch (RuntimeException ignored) {
            // not a family model: stored as it came
        }
        f.data = data;
        f.rooms = rooms;
        f.timestamp = Math.max(Math.max(System.currentTimeMillis(), inner + 1), f.timestamp + 1);
        f.updated = now();
        f.updaterName = by.nick;
    }

    private Map<String, Object> summary(Family f, User me) {
        return map("id", f.id, "name", f.name, "room_count", f.rooms, "timestamp", f.timestamp,
                "user_count", f.members.size(), "type", f.members.getOrDefault(me.id, 2), "intro", f.intro);
    }

    private Object[] getById(User me, int id) {
        Family f = families.get(id);
        if (f == null || !f.members.containsKey(me.id)) return fail(NO_FAMILY, "family not found");
        List<Object> list = new ArrayList<>();
        f.members.forEach((uid, role) -> {
            Map<String, Object> m = userInfo(users.get(uid), "");
            m.put("type", role);
            list.add(m);
        });
        return ok(map("id", f.id, "create_time", f.created, "creator_name", f.creatorName, "name", f.name, "data", f.data,
                "room_count", f.rooms, "update_time", f.updated, "updater_name", f.updaterName, "timestamp", f.timestamp,
                "intro", f.intro, "ext", "", "user_list", list));
    }

    /** The family if the caller holds one of the roles given, else null. */
    private Family member(User me, int id, int maxRole) {
        Family f = families.get(id);
        Integer role = f == null ? null : f.members.get(me.id);
        return role != null && role <= maxRole ? f : null;
    }

    private Object[] modify(User me, JsonObject q) {
        Family f = member(me, num(q, "id"), 1);
        if (f == null) return fail(NO_PERMISSION, "no permission to modify this family");
        if (!str(q, "name").isEmpty()) f.name = str(q, "name");
        f.intro = str(q, "intro");
        f.updated = now();
        f.updaterName = me.nick;
        return ok(empty());
    }

    private Object[] delete(User me, int id) {
        Family f = member(me, id, 2);
        if (f == null) return fail(NO_FAMILY, "family not found");
        if (f.members.get(me.id) == 0) {
            families.remove(id);
            invites.values().removeIf(i -> i.familyId == id);
        } else f.members.remove(me.id);
        return ok(empty());
    }

    private Object[] sync(User me, JsonObject q) {
        Family f = member(me, num(q, "id"), 2);
        if (f == null) return fail(NO_FAMILY, "family not found");
        store(f, me, str(q, "data"));
        try {
            String name = JsonParser.parseString(f.data).getAsJsonObject().get("familyName").getAsString();
            if (!name.isEmpty()) f.name = name;
        } catch (RuntimeException ignored) {
            // no family name in the data: the name stays
        }
        return ok(empty());
    }

    private Object[] share(User me, JsonObject q) {
        int type = num(q, "share_type");
        Family f = member(me, num(q, "family_id"), type == 2 ? 0 : 1);
        if (f == null) return fail(NO_PERMISSION, "no permission to share this family");
        Invite i = new Invite();
        i.familyId = f.id;
        i.shareType = type;
        i.inviter = me.id;
        i.expires = System.currentTimeMillis() + INVITE_LIFE_MS;
        String code = hex(4).toUpperCase(Locale.ROOT);
        invites.put(code, i);
        return ok(map("invite_code", code));
    }

    private Object[] shareToUser(User me, JsonObject q) {
        int type = num(q, "share_type");
        Family f = member(me, num(q, "family_id"), type == 2 ? 0 : 1);
        if (f == null) return fail(NO_PERMISSION, "no permission to share this family");
        User to = find(me.area, str(q, "account"));
        for (Iterator<User> it = users.values().iterator(); to == null && it.hasNext(); ) {
            User u = it.next();
            if (u.account.equals(str(q, "account"))) to = u;
        }
        if (to == null) return fail(BAD_LOGIN, "no such account");
        if (to.id == me.id) return fail(BAD_PARAMS, "cannot share with yourself");
        join(f, to, type);
        return ok(empty());
    }

    private Object[] acceptShare(User me, String code) {
        Invite i = invites.get(code);
        Family f = i == null ? null : families.get(i.familyId);
        if (f == null || i.expires < System.currentTimeMillis()) return fail(BAD_INVITE, "invite code invalid or expired");
        if (i.inviter == me.id || Integer.valueOf(0).equals(f.members.get(me.id))) return fail(BAD_PARAMS, "already the owner");
        if (i.shareType == 2) {
            if (!Integer.valueOf(0).equals(f.members.get(i.inviter))) return fail(BAD_INVITE, "inviter no longer owns this family");
            invites.remove(code);
        }
        join(f, me, i.shareType);
        return ok(empty());
    }

    /** share_type 2 hands ownership over (the old owner becomes a member); otherwise joins as a member. */
    private void join(Family f, User u, int shareType) {
        if (shareType == 2) {
            f.members.replaceAll((id, role) -> role == 0 ? 2 : role);
            f.members.put(u.id, 0);
        } else f.members.putIfAbsent(u.id, 2);
    }

    private Object[] deleteShareUser(User me, JsonObject q) {
        Family f = member(me, num(q, "family_id"), 1);
        if (f == null) return fail(NO_PERMISSION, "no permission");
        Integer role = f.members.get(num(q, "user_id"));
        if (role == null || role == 0) return fail(BAD_PARAMS, "not a removable member");
        f.members.remove(num(q, "user_id"));
        return ok(empty());
    }

    // ---- mesh provisioner ----

    private Object[] provisioner(JsonObject q) {
        String key = str(q, "network_key").toUpperCase(Locale.ROOT), app = str(q, "app_uuid");
        Map<String, Object> none = map("address", -1, "count", 0, "id", 0, "index", 0, "create_time", "", "update_time", "", "mesh_uuid", "");
        if (key.isEmpty() || app.isEmpty()) return new Object[]{BAD_PARAMS, "network_key and app_uuid required", none};
        Mesh mesh = meshes.computeIfAbsent(key, k -> new Mesh());
        Map<String, Object> entry = null;
        for (Map<String, Object> e : mesh.entries) if (app.equals(e.get("app_uuid"))) entry = e;
        if (entry == null) {
            int address = -1;
            if (mesh.entries.isEmpty()) {
                int sent = num(q, "address");
                address = sent >= 1 && sent <= 0x7FFF ? sent : 1;
            } else for (int k = 0; k < 32 && address < 0; k++) {
                int lo = k * 0x400 + 1;
                if (mesh.entries.stream().map(e -> (int) e.get("address")).noneMatch(a -> a >= lo && a < lo + 0x400)) address = lo;
            }
            if (address < 0) return new Object[]{NO_ADDRESS, "no free provisioner address in this mesh", none};
            String t = now();
            entry = map("address", address, "id", nextProvisioner++, "index", mesh.entries.size(), "app_uuid", app,
                    "create_time", t, "update_time", t);
            mesh.entries.add(entry);
        }
        Map<String, Object> res = new LinkedHashMap<>(entry);
        res.remove("app_uuid");
        res.put("count", mesh.entries.size());
        res.put("mesh_uuid", mesh.uuid);
        return ok(res);
    }

    // ---- helpers ----

    private static Object[] ok(Object data) { return new Object[]{OK, "success", data}; }

    private static Object[] fail(int code, String message) { return new Object[]{code, message, empty()}; }

    private static Map<String, Object> empty() { return new LinkedHashMap<>(); }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    private static int num(JsonObject o, String k) {
        String s = str(o, k);
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")); }
}
