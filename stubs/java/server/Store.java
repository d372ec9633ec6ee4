// Stand-in for the app's JSON server, which can't be had (see AppServer.java): its state and endpoints.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The server's state and endpoints. Every JSON answer is HTTP 200 with an integer errorCode
 * (0 = success) and a message, as app/network/JsonResponseBodyConverter.java reads them; codes
 * follow utils/UserExceptionUtil.kt (101 phone, 102 password, 103 code, 105 other,
 * 2011/2015 access token missing/expired, 2012/2016 refresh token missing/expired).
 */
final class Store {
    static final int PHONE_ERROR = 101;
    static final int PASSWORD_ERROR = 102;
    static final int CODE_ERROR = 103;
    static final int OTHER_ERROR = 105;
    static final int TOKEN_NOT_EXIST = 2011;
    static final int TOKEN_EXPIRED = 2015;
    static final int REFRESH_NOT_EXIST = 2012;
    static final int REFRESH_EXPIRED = 2016;
    static final long CODE_TTL_MILLIS = 10L * 60 * 1000;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String[] CATEGORIES = {"new", "rent", "second"};

    static final class User {
        String phone;
        String password;
        String name;
        String gender;
        String avatar;
        String company;
        int groupId = 2;
    }

    static final class Session {
        User user;
        String access;
        String refresh;
        long accessExpiry;
        long refreshExpiry;
    }

    static final class Code {
        String value;
        long expiry;
        boolean used;
    }

    static final class Estate {
        String category;
        JsonObject data;
        boolean recommend;
        long seq;
    }

    static final class Image {
        String type;
        byte[] bytes;
    }

    static final class Reply {
        int status = 200;
        String type;
        byte[] body;

        static Reply json(int status, JsonObject o) {
            Reply r = new Reply();
            r.status = status;
            r.type = "application/json; charset=utf-8";
            r.body = GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Reply bytes(int status, String type, byte[] body) {
            Reply r = new Reply();
            r.status = status;
            r.type = type;
            r.body = body;
            return r;
        }
    }

    /** An error answer thrown from deep inside a handler. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code, String message) {
            super(message, null, false, false);
            this.code = code;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Estate> estates = new LinkedHashMap<>();
    private final Map<String, Image> images = new HashMap<>();
    private final Map<String, String> tagIds = new LinkedHashMap<>();
    private final List<JsonObject> communityRoads = new ArrayList<>();
    private final List<JsonObject> ads = new ArrayList<>();
    private final JsonArray adTags;
    private final JsonObject partA;
    private final JsonObject apk;
    private final byte[] apkFile;
    private final byte[] background;
    private final byte[] docMan;
    private long nextId = 1;
    private long nextHouseType = 1;
    private long nextSeq = 1;

    Store(String dataPath) throws IOException {
        JsonObject d;
        try (Reader r = new InputStreamReader(Files.newInputStream(Paths.get(dataPath)), StandardCharsets.UTF_8)) {
            d = JsonParser.parseReader(r).getAsJsonObject();
        }
        partA = d.getAsJsonObject("partA");
        apk = d.getAsJsonObject("apk");
        adTags = d.getAsJsonArray("adTags");
        for (JsonElement e : d.getAsJsonArray("ads")) ads.add(e.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("communityRoads")) communityRoads.add(e.getAsJsonObject());
        for (JsonElement e : d.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.phone = s(o, "phoneNumber");
            u.password = s(o, "password");
            u.name = s(o, "name");
            u.gender = s(o, "gender");
            u.avatar = s(o, "avatar");
            u.company = s(o, "company");
            u.groupId = o.has("groupId") ? o.get("groupId").getAsInt() : 2;
            users.put(u.phone, u);
        }
        JsonObject cats = d.getAsJsonObject("estates");
        for (String cat : CATEGORIES) {
            if (!cats.has(cat)) continue;
            for (JsonElement e : cats.getAsJsonArray(cat)) {
                Estate est = new Estate();
                est.category = cat;
                est.data = e.getAsJsonObject();
                est.recommend = est.data.has("recommend") && est.data.remove("recommend").getAsBoolean();
                est.seq = nextSeq++;
                String id = s(est.data, "id");
                estates.put(id, est);
                nextId = Math.max(nextId, numberIn(id) + 1);
                for (JsonObject h : houseTypes(est)) nextHouseType = Math.max(nextHouseType, numberIn(s(h, "id")) + 1);
                if (est.data.has("tagList")) {
                    for (JsonElement t : est.data.getAsJsonArray("tagList")) {
                        tagIds.put(s(t.getAsJsonObject(), "name"), s(t.getAsJsonObject(), "id"));
                    }
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : d.getAsJsonObject("images").entrySet()) {
            Image img = new Image();
            img.type = typeOf(e.getKey());
            img.bytes = Base64.getDecoder().decode(e.getValue().getAsString());
            images.put(e.getKey(), img);
        }
        background = Base64.getDecoder().decode(d.get("background").getAsString());
        docMan = d.get("docMan").getAsString().getBytes(StandardCharsets.UTF_8);
        apkFile = buildApk();
    }

    synchronized String lastCode(String phone) {
        Code c = codes.get(phone);
        return c == null ? null : c.value;
    }

    // ------------------------------------------------------------------ routing

    /** Port 18082: the help page and the home background. */
    synchronized Reply doc(Req r) {
        if (r.path.equals("/doc/man")) return Reply.bytes(200, "text/html; charset=utf-8", docMan);
        if (r.path.equals("/image/background")) return Reply.bytes(200, "image/png", background);
        return Reply.bytes(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** Port 18081: /api/... and the images under /<url>. */
    synchronized Reply api(Req r) {
        List<String> seg = r.segments;
        if (!seg.isEmpty() && seg.get(0).equals("images")) {
            Image img = images.get(r.path.substring(1));
            return img == null ? Reply.bytes(404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8))
                    : Reply.bytes(200, img.type, img.bytes);
        }
        if (seg.isEmpty() || !seg.get(0).equals("api")) return notFound();
        String path = String.join("/", seg.subList(1, seg.size()));
        String apkUrl = s(apk, "url");
        try {
            JsonObject out = route(r, seg.subList(1, seg.size()), path);
            if (out != null) return Reply.json(200, out);
            if (r.method.equals("GET") && apkUrl != null && path.equals(apkUrl)) {
                return Reply.bytes(200, "application/vnd.android.package-archive", apkFile);
            }
            return notFound();
        } catch (Fail f) {
            return Reply.json(200, error(f.code, f.getMessage()));
        }
    }

    private JsonObject route(Req r, List<String> seg, String path) {
        String m = r.method;
        int n = seg.size();
        if (m.equals("POST") && n == 2 && seg.get(0).equals("user")) {
            switch (seg.get(1)) {
                case "login": return login(r);
                case "verify": return register(r);
                case "logout": return logout(r);
                case "acquire_verify_code":
                case "acquire_code_for_forget": return acquireCode(r, seg.get(1).equals("acquire_verify_code"));
                case "acquire_code_for_modify": return acquireCodeForModify(r);
                case "verify_for_modify": return verifyForModify(r);
                case "verify_for_forget": return verifyForForget(r);
                case "modify_password": return modifyPassword(r);
                case "modify_user_info": return modifyUserInfo(r);
                case "get_user_info": return userInfo(r);
                case "refresh_token": return refreshToken(r);
                default: return null;
            }
        }
        // part_a/info/{id}: part A by the id in the path.
        if (m.equals("POST") && n == 3 && seg.get(0).equals("part_a") && seg.get(1).equals("info")) {
            if (!s(partA, "partAId").equals(seg.get(2))) throw new Fail(OTHER_ERROR, "甲方不存在");
            return ok("", partA);
        }
        if (m.equals("GET") && path.equals("community_road")) return communityRoads();
        if (m.equals("GET") && path.equals("apk/latest_version")) return ok("", apk);
        if (m.equals("GET") && n == 2 && seg.get(0).equals("ad")) return adList(r, seg.get(1));
        if (n >= 2 && seg.get(0).equals("estate") && isCategory(seg.get(1))) {
            String cat = seg.get(1);
            if (n == 2 && m.equals("GET")) return estateList(r, cat);
            if (n == 2 && m.equals("POST")) return saveEstate(r, cat, null);
            if (n == 3 && m.equals("GET")) return ok("", estate(cat, seg.get(2)).data);
            if (n == 3 && m.equals("PUT")) return saveEstate(r, cat, seg.get(2));
            if (n == 3 && m.equals("DELETE")) return deleteEstate(r, cat, seg.get(2));
            if (n == 4 && seg.get(2).equals("house_type") && m.equals("PUT")) return editHouseType(r, cat, seg.get(3));
            if (n == 4 && seg.get(2).equals("house_type") && m.equals("DELETE")) return deleteHouseType(r, cat, seg.get(3));
            if (n == 4 && seg.get(3).equals("tag") && m.equals("PUT")) return setTags(r, cat, seg.get(2));
            if (n == 4 && seg.get(3).equals("house_type") && m.equals("PUT")) return addHouseTypes(r, cat, seg.get(2));
            if (n == 5 && seg.get(3).equals("image") && m.equals("PUT")) return uploadImage(r, cat, seg.get(2), seg.get(4));
            if (n == 5 && seg.get(3).equals("image") && m.equals("DELETE")) return deleteImage(r, cat, seg.get(2), seg.get(4));
        }
        return null;
    }

    // ------------------------------------------------------------------ users, codes, tokens

    private JsonObject login(Req r) {
        String phone = phone(r.str("user_phone"));
        User u = users.get(phone);
        if (u == null) throw new Fail(PHONE_ERROR, "该手机号未注册");
        if (!u.password.equals(r.str("password"))) throw new Fail(PASSWORD_ERROR, "密码错误");
        return ok("登录成功", userData(u, newSession(u)));
    }

    /** user/verify: completes a registration with the code sent to the phone. */
    private JsonObject register(Req r) {
        String phone = phone(r.str("user_phone"));
        if (users.containsKey(phone)) throw new Fail(PHONE_ERROR, "该手机号已注册");
        String password = r.str("password");
        if (password == null || password.isEmpty()) throw new Fail(PASSWORD_ERROR, "密码不能为空");
        useCode(phone, r.str("verify_code"));
        User u = new User();
        u.phone = phone;
        u.password = password;
        u.name = nonEmpty(r.str("name")) ? r.str("name") : "duo_" + phone;
        u.gender = nonEmpty(r.str("gender")) ? r.str("gender") : null;
        users.put(phone, u);
        return ok("注册成功", userData(u, newSession(u)));
    }

    private JsonObject logout(Req r) {
        Session s = r.accessToken == null ? null : byAccess.get(r.accessToken);
        if (s == null) throw new Fail(TOKEN_NOT_EXIST, "token不存在");
        byAccess.remove(s.access);
        byRefresh.remove(s.refresh);
        return ok("已退出登录", null);
    }

    /** acquire_verify_code (register: a new phone) and acquire_code_for_forget (a registered one): one code per phone, logged. */
    private JsonObject acquireCode(Req r, boolean register) {
        String phone = phone(r.str("user_phone"));
        if (register == users.containsKey(phone)) throw new Fail(PHONE_ERROR, register ? "该手机号已注册" : "该手机号未注册");
        issueCode(phone);
        return ok("验证码已发送", null);
    }

    /** Step 1 of a phone change: the code goes to the new phone. */
    private JsonObject acquireCodeForModify(Req r) {
        User u = auth(r).user;
        if (!u.phone.equals(r.str("user_phone"))) throw new Fail(PHONE_ERROR, "原手机号不正确");
        String phone = phone(r.str("new_user_phone"));
        if (users.containsKey(phone)) throw new Fail(PHONE_ERROR, "该手机号已注册");
        issueCode(phone);
        return ok("验证码已发送", null);
    }

    private JsonObject verifyForModify(Req r) {
        User u = auth(r).user;
        if (!u.phone.equals(r.str("user_phone"))) throw new Fail(PHONE_ERROR, "原手机号不正确");
        String phone = phone(r.str("new_user_phone"));
        if (users.containsKey(phone)) throw new Fail(PHONE_ERROR, "该手机号已注册");
        useCode(phone, r.str("verify_code"));
        String old = u.phone;
        users.remove(old);
        u.phone = phone;
        users.put(phone, u);
        for (Estate e : estates.values()) {
            JsonObject p = e.data.getAsJsonObject("provider");
            if (p != null && old.equals(s(p, "id"))) p.addProperty("id", phone);
        }
        return ok("手机号已修改", null);
    }

    private JsonObject verifyForForget(Req r) {
        String phone = phone(r.str("user_phone"));
        User u = users.get(phone);
        if (u == null) throw new Fail(PHONE_ERROR, "该手机号未注册");
        String password = r.str("password");
        if (password == null || password.isEmpty()) throw new Fail(PASSWORD_ERROR, "密码不能为空");
        useCode(phone, r.str("verify_code"));
        u.password = password;
        return ok("密码已重置", null);
    }

    private JsonObject modifyPassword(Req r) {
        User u = auth(r).user;
        if (!u.phone.equals(r.str("user_phone"))) throw new Fail(PHONE_ERROR, "手机号不正确");
        if (!u.password.equals(r.str("original_password"))) throw new Fail(PASSWORD_ERROR, "原密码错误");
        String password = r.str("password");
        if (password == null || password.isEmpty()) throw new Fail(PASSWORD_ERROR, "密码不能为空");
        u.password = password;
        return ok("密码已修改", null);
    }

    /** name, gender, avatar; an empty or missing value leaves that field as it is. */
    private JsonObject modifyUserInfo(Req r) {
        User u = auth(r).user;
        if (nonEmpty(r.str("name"))) u.name = r.str("name");
        if (nonEmpty(r.str("gender"))) u.gender = r.str("gender");
        if (nonEmpty(r.str("avatar"))) u.avatar = r.str("avatar");
        return ok("修改成功", null);
    }

    private JsonObject userInfo(Req r) {
        Session s = auth(r);
        return ok("", userData(s.user, s));
    }

    /** Called by ApiClient.refreshToken with only the refreshToken header; the refresh token stays. */
    private JsonObject refreshToken(Req r) {
        Session s = r.refreshToken == null ? null : byRefresh.get(r.refreshToken);
        if (s == null) throw new Fail(REFRESH_NOT_EXIST, "refresh_token不存在");
        if (System.currentTimeMillis() > s.refreshExpiry) throw new Fail(REFRESH_EXPIRED, "refresh_token已过期，请重新登录");
        byAccess.remove(s.access);
        s.access = token();
        s.accessExpiry = System.currentTimeMillis() + AppServer.accessTokenTtlMillis;
        byAccess.put(s.access, s);
        JsonObject data = new JsonObject();
        data.addProperty("accessToken", s.access);
        data.addProperty("refreshToken", s.refresh);
        return ok("", data);
    }

    /** The session of the accessToken header: 2011 when unknown, 2015 when expired. */
    private Session auth(Req r) {
        Session s = r.accessToken == null ? null : byAccess.get(r.accessToken);
        if (s == null) throw new Fail(TOKEN_NOT_EXIST, "token不存在，请登录");
        if (System.currentTimeMillis() > s.accessExpiry) throw new Fail(TOKEN_EXPIRED, "token已过期");
        return s;
    }

    private Session newSession(User u) {
        Session s = new Session();
        s.user = u;
        s.access = token();
        s.refresh = token();
        long now = System.currentTimeMillis();
        s.accessExpiry = now + AppServer.accessTokenTtlMillis;
        s.refreshExpiry = now + AppServer.refreshTokenTtlMillis;
        byAccess.put(s.access, s);
        byRefresh.put(s.refresh, s);
        return s;
    }

    private JsonObject userData(User u, Session s) {
        JsonObject d = new JsonObject();
        d.addProperty("name", u.name);
        d.addProperty("phoneNumber", u.phone);
        d.addProperty("avatar", u.avatar);
        d.addProperty("gender", u.gender);
        d.addProperty("groupId", u.groupId);
        if (u.groupId == 1) d.add("provider", provider(u));
        d.addProperty("accessToken", s.access);
        d.addProperty("refreshToken", s.refresh);
        return d;
    }

    private static JsonObject provider(User u) {
        JsonObject p = new JsonObject();
        p.addProperty("id", u.phone);
        p.addProperty("permission", u.groupId);
        p.addProperty("company", u.company != null ? u.company : u.name);
        p.addProperty("icon", u.avatar);
        return p;
    }

    private void issueCode(String phone) {
        Code c = new Code();
        c.value = String.format("%06d", RANDOM.nextInt(1000000));
        c.expiry = System.currentTimeMillis() + CODE_TTL_MILLIS;
        codes.put(phone, c);
        System.out.println("verification code for " + phone + ": " + c.value);
    }

    private void useCode(String phone, String value) {
        Code c = codes.get(phone);
        if (value == null || value.isEmpty()) throw new Fail(CODE_ERROR, "验证码不能为空");
        if (c == null || c.used || !c.value.equalsIgnoreCase(value.trim())) throw new Fail(CODE_ERROR, "验证码错误");
        if (System.currentTimeMillis() > c.expiry) throw new Fail(CODE_ERROR, "验证码已过期");
        c.used = true;
    }

    private static String phone(String phone) {
        if (phone == null || phone.isEmpty()) throw new Fail(PHONE_ERROR, "手机号不能为空");
        if (!phone.matches("\\d{11}")) throw new Fail(PHONE_ERROR, "请正确输入11位手机号");
        return phone;
    }

    private static String token() {
        byte[] b = new byte[24];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    // ------------------------------------------------------------------ estates

    private JsonObject estateList(Req r, String cat) {
        int step = Math.max(1, Math.min(100, r.qInt("step", 10)));
        int page = Math.max(0, r.qInt("page", 0));
        String community = r.q("community");
        String road = r.q("road");
        // A partner's own list names the partner in its query: served by that id, as the app sends it without a token.
        String partner = r.query.containsKey("partner_id") ? r.q("partner_id") : null;
        final boolean recommend = "true".equals(r.q("recommend"));
        List<Estate> found = new ArrayList<>();
        for (Estate e : estates.values()) {
            if (!e.category.equals(cat)) continue;
            JsonObject loc = e.data.getAsJsonObject("location");
            if (nonEmpty(community) && !s(loc, "community").contains(community)) continue;
            if (nonEmpty(road) && !s(loc, "road").contains(road)) continue;
            if (partner != null) {
                JsonObject p = e.data.getAsJsonObject("provider");
                if (p == null || !partner.equals(s(p, "id"))) continue;
            }
            found.add(e);
        }
        // Newest first; the recommended list puts the estates marked "recommend" before the rest.
        found.sort(new Comparator<Estate>() {
            @Override
            public int compare(Estate a, Estate b) {
                if (recommend && a.recommend != b.recommend) return a.recommend ? -1 : 1;
                return Long.compare(b.seq, a.seq);
            }
        });
        List<JsonObject> items = new ArrayList<>();
        for (Estate e : found) items.add(e.data);
        Map<String, String> next = new LinkedHashMap<>();
        if (recommend) next.put("recommend", "true");
        if (nonEmpty(community)) next.put("community", community);
        if (nonEmpty(road)) next.put("road", road);
        if (partner != null) next.put("partner_id", partner);
        return page(items, step, page, pageUrl("estate/" + cat, next, step, page + 1));
    }

    private Estate estate(String cat, String id) {
        Estate e = estates.get(id);
        if (e == null || !e.category.equals(cat)) throw new Fail(OTHER_ERROR, "房源不存在");
        return e;
    }

    private Estate ownEstate(Req r, String cat, String id) {
        User u = auth(r).user;
        Estate e = estate(cat, id);
        JsonObject p = e.data.getAsJsonObject("provider");
        if (p == null || !u.phone.equals(s(p, "id"))) throw new Fail(OTHER_ERROR, "无权修改该房源");
        return e;
    }

    /** POST estate/{cat} (id null) or PUT estate/{cat}/{id}, with the keys EstateRepository builds. */
    private JsonObject saveEstate(Req r, String cat, String id) {
        Estate e;
        JsonObject d;
        if (id == null) {
            User u = auth(r).user;
            e = new Estate();
            e.category = cat;
            e.seq = nextSeq++;
            d = new JsonObject();
            d.addProperty("id", String.valueOf(nextId++));
            d.addProperty("category", label(cat));
            JsonObject loc = new JsonObject();
            loc.addProperty("country", "中国");
            loc.addProperty("city", "");
            loc.addProperty("district", "");
            for (String k : new String[]{"road", "community", "building", "floor", "room"}) loc.addProperty(k, "");
            loc.addProperty("detail", "无");
            d.add("location", loc);
            d.add("provider", provider(u));
            d.add("tagList", new JsonArray());
            d.add("imgList", new JsonArray());
            if (cat.equals("new")) {
                d.addProperty("alias", "");
                d.addProperty("state", "");
                d.addProperty("start", "");
                d.addProperty("price", 0.0);
                d.addProperty("floor", 0);
                d.addProperty("floorList", "");
                d.add("houseTypeList", new JsonArray());
            }
            d.addProperty("elseInfo", "");
            e.data = d;
        } else {
            e = ownEstate(r, cat, id);
            d = e.data;
        }
        JsonObject loc = d.getAsJsonObject("location");
        set(loc, "community", r.str("community_name"));
        set(loc, "road", r.str("road_name"));
        set(loc, "building", r.str("building_name"));
        if (r.str("address_detail") != null) loc.addProperty("detail", r.str("address_detail").isEmpty() ? "无" : r.str("address_detail"));
        set(d, "elseInfo", r.str("else_info"));
        if (cat.equals("new")) {
            set(d, "alias", r.str("alias"));
            set(d, "state", r.str("state"));
            set(d, "start", r.str("start"));
            set(d, "floorList", r.str("floor_list"));
            if (r.str("price") != null) d.addProperty("price", toDouble(r.str("price")));
            if (r.str("floor_total") != null) d.addProperty("floor", (int) toDouble(r.str("floor_total")));
        } else {
            set(loc, "floor", r.str("floor"));
            set(loc, "room", r.str("room"));
        }
        estates.put(s(d, "id"), e);
        return estateMessage(e, id == null ? "发布成功" : "修改成功");
    }

    private JsonObject deleteEstate(Req r, String cat, String id) {
        Estate e = ownEstate(r, cat, id);
        estates.remove(id);
        if (e.data.has("imgList")) for (JsonElement i : e.data.getAsJsonArray("imgList")) dropImage(s(i.getAsJsonObject(), "url"));
        return estateMessage(e, "已删除");
    }

    /** PUT estate/{cat}/{id}/tag with tags = comma-joined tag names; replaces the tag list. */
    private JsonObject setTags(Req r, String cat, String id) {
        Estate e = ownEstate(r, cat, id);
        JsonArray list = new JsonArray();
        Set<String> names = new LinkedHashSet<>();
        String tags = r.str("tags");
        if (tags != null) for (String t : tags.split(",")) if (!t.trim().isEmpty()) names.add(t.trim());
        for (String name : names) {
            String tagId = tagIds.get(name);
            if (tagId == null) {
                long max = -1;
                for (String v : tagIds.values()) max = Math.max(max, numberIn(v));
                tagId = String.valueOf(max + 1);
                tagIds.put(name, tagId);
            }
            JsonObject t = new JsonObject();
            t.addProperty("id", tagId);
            t.addProperty("name", name);
            list.add(t);
        }
        e.data.add("tagList", list);
        return estateMessage(e, "标签已保存");
    }

    /** PUT estate/{cat}/{id}/house_type: house_type_list in snake_case; a new estate gains them, others take the last. */
    private JsonObject addHouseTypes(Req r, String cat, String id) {
        Estate e = ownEstate(r, cat, id);
        JsonElement listEl = r.json().get("house_type_list");
        if (listEl == null || !listEl.isJsonArray()) throw new Fail(OTHER_ERROR, "户型不能为空");
        for (JsonElement el : listEl.getAsJsonArray()) {
            JsonObject in = el.getAsJsonObject();
            JsonObject h = new JsonObject();
            h.addProperty("id", "ht" + nextHouseType++);
            h.addProperty("area", num(in, "area"));
            h.addProperty("price", num(in, "price"));
            h.addProperty("roomNumber", (int) num(in, "room_number"));
            h.addProperty("hallNumber", (int) num(in, "hall_number"));
            h.addProperty("toiletNumber", (int) num(in, "toilet_number"));
            h.addProperty("detail", in.has("detail") && !in.get("detail").isJsonNull() ? in.get("detail").getAsString() : "");
            if (cat.equals("new")) {
                if (!e.data.has("houseTypeList") || !e.data.get("houseTypeList").isJsonArray()) e.data.add("houseTypeList", new JsonArray());
                e.data.getAsJsonArray("houseTypeList").add(h);
            } else {
                e.data.add("houseType", h);
            }
        }
        return estateMessage(e, "户型已保存");
    }

    /** PUT estate/{cat}/house_type/{typeId}: camelCase keys (roomArea, roomPrice, numOfRooms ...). */
    private JsonObject editHouseType(Req r, String cat, String typeId) {
        Estate e = ownerOfHouseType(r, cat, typeId);
        JsonObject in = r.json();
        for (JsonObject h : houseTypes(e)) {
            if (!typeId.equals(s(h, "id"))) continue;
            if (in.has("roomArea")) h.addProperty("area", num(in, "roomArea"));
            if (in.has("roomPrice")) h.addProperty("price", num(in, "roomPrice"));
            if (in.has("numOfRooms")) h.addProperty("roomNumber", (int) num(in, "numOfRooms"));
            if (in.has("numOfHalls")) h.addProperty("hallNumber", (int) num(in, "numOfHalls"));
            if (in.has("numOfToilets")) h.addProperty("toiletNumber", (int) num(in, "numOfToilets"));
            if (r.str("detail") != null) h.addProperty("detail", r.str("detail"));
        }
        return estateMessage(e, "户型已修改");
    }

    private JsonObject deleteHouseType(Req r, String cat, String typeId) {
        Estate e = ownerOfHouseType(r, cat, typeId);
        if (cat.equals("new")) {
            Iterator<JsonElement> it = e.data.getAsJsonArray("houseTypeList").iterator();
            while (it.hasNext()) if (typeId.equals(s(it.next().getAsJsonObject(), "id"))) it.remove();
        } else {
            e.data.remove("houseType");
        }
        return estateMessage(e, "户型已删除");
    }

    private Estate ownerOfHouseType(Req r, String cat, String typeId) {
        auth(r);
        for (Estate e : estates.values()) {
            if (!e.category.equals(cat)) continue;
            for (JsonObject h : houseTypes(e)) if (typeId.equals(s(h, "id"))) return ownEstate(r, cat, s(e.data, "id"));
        }
        throw new Fail(OTHER_ERROR, "户型不存在");
    }

    /** PUT estate/{cat}/{id}/image/{imageId}: multipart part "image" (+ "user_agent"); stored and served under /<url>. */
    private JsonObject uploadImage(Req r, String cat, String id, String imageId) {
        Estate e = ownEstate(r, cat, id);
        Req.Part image = null;
        for (Req.Part p : r.multipart()) if ("image".equals(p.name)) image = p;
        if (image == null || image.data.length == 0) throw new Fail(OTHER_ERROR, "图片不能为空");
        String ext = "jpg";
        if (image.filename != null && image.filename.lastIndexOf('.') >= 0) {
            String x = image.filename.substring(image.filename.lastIndexOf('.') + 1).toLowerCase();
            if (x.matches("[a-z0-9]{1,5}")) ext = x;
        }
        String url = "images/estate/" + id + "/" + imageId.replaceAll("[^A-Za-z0-9_-]", "_") + "-" + nextSeq++ + "." + ext;
        Image img = new Image();
        img.type = image.contentType != null && image.contentType.matches("image/[a-z0-9.+-]+") ? image.contentType : typeOf(url);
        img.bytes = image.data;
        images.put(url, img);
        if (!e.data.has("imgList") || !e.data.get("imgList").isJsonArray()) e.data.add("imgList", new JsonArray());
        JsonArray list = e.data.getAsJsonArray("imgList");
        JsonObject entry = null;
        for (JsonElement el : list) if (imageId.equals(s(el.getAsJsonObject(), "id"))) entry = el.getAsJsonObject();
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("id", imageId);
            list.add(entry);
        } else {
            dropImage(s(entry, "url"));
        }
        entry.addProperty("url", url);
        JsonObject cover = e.data.has("cover") && e.data.get("cover").isJsonObject() ? e.data.getAsJsonObject("cover") : null;
        if (cover == null || imageId.equals(s(cover, "id")) || imageId.equals("image_url_1")) {
            cover = new JsonObject();
            cover.addProperty("id", imageId);
            cover.addProperty("url", url);
            e.data.add("cover", cover);
        }
        return estateMessage(e, "图片已上传");
    }

    /** DELETE estate/{cat}/{id}/image/{imageId}: the later images move up a slot, so image_url_{n} stays the n-th; the first is the cover. */
    private JsonObject deleteImage(Req r, String cat, String id, String imageId) {
        Estate e = ownEstate(r, cat, id);
        JsonArray list = e.data.has("imgList") && e.data.get("imgList").isJsonArray() ? e.data.getAsJsonArray("imgList") : new JsonArray();
        int at = -1;
        for (int i = 0; i < list.size(); i++) if (imageId.equals(s(list.get(i).getAsJsonObject(), "id"))) at = i;
        if (at < 0) throw new Fail(OTHER_ERROR, "图片不存在");
        dropImage(s(list.remove(at).getAsJsonObject(), "url"));
        for (int i = 0; i < list.size(); i++) list.get(i).getAsJsonObject().addProperty("id", "image_url_" + (i + 1));
        if (list.size() > 0) e.data.add("cover", list.get(0).deepCopy()); else e.data.remove("cover");
        return estateMessage(e, "图片已删除");
    }

    private void dropImage(String url) {
        if (url != null && url.startsWith("images/estate/")) images.remove(url);
    }

    private static List<JsonObject> houseTypes(Estate e) {
        List<JsonObject> list = new ArrayList<>();
        JsonElement many = e.data.get("houseTypeList");
        if (many != null && many.isJsonArray()) for (JsonElement h : many.getAsJsonArray()) list.add(h.getAsJsonObject());
        JsonElement one = e.data.get("houseType");
        if (one != null && one.isJsonObject()) list.add(one.getAsJsonObject());
        return list;
    }

    /** EstateMessage: data {id, category} with the enum name the app's Common.Category parses. */
    private static JsonObject estateMessage(Estate e, String message) {
        JsonObject d = new JsonObject();
        d.addProperty("id", s(e.data, "id"));
        d.addProperty("category", e.category.toUpperCase());
        return ok(message, d);
    }

    private JsonObject communityRoads() {
        Set<String> seen = new LinkedHashSet<>();
        JsonArray list = new JsonArray();
        List<JsonObject> all = new ArrayList<>(communityRoads);
        for (Estate e : estates.values()) all.add(e.data.getAsJsonObject("location"));
        for (JsonObject o : all) {
            String community = s(o, "community");
            String road = s(o, "road");
            if (!nonEmpty(community) || !nonEmpty(road) || !seen.add(community + "\u0000" + road)) continue;
            JsonObject item = new JsonObject();
            item.addProperty("community", community);
            item.addProperty("road", road);
            list.add(item);
        }
        JsonObject out = ok("", null);
        out.add("itemList", list);
        return out;
    }

    // ------------------------------------------------------------------ ads

    private JsonObject adList(Req r, String kind) {
        if (kind.equals("alltag")) {
            JsonObject out = ok("", null);
            out.add("itemList", adTags);
            return out;
        }
        String category;
        String tag = null;
        if (kind.equals("home")) {
            category = "HOME";
        } else if (kind.equals("discover")) {
            category = "DISCOVER";
        } else if (kind.equals("tag")) {
            category = "DISCOVER";
            tag = r.q("tag");
        } else {
            return null;
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject ad : ads) {
            if (!category.equals(s(ad, "category"))) continue;
            if (tag != null && !hasTag(ad, tag)) continue;
            found.add(ad);
        }
        int step = Math.max(1, Math.min(100, r.qInt("step", 10)));
        int page = Math.max(0, r.qInt("page", 0));
        Map<String, String> next = new LinkedHashMap<>();
        if (tag != null) next.put("tag", tag);
        JsonObject out = page(found, step, page, pageUrl("ad/" + kind, next, step, page + 1));
        for (JsonElement item : out.getAsJsonArray("itemList")) item.getAsJsonObject().addProperty("type", "广告");
        return out;
    }

    private static boolean hasTag(JsonObject ad, String tag) {
        JsonElement list = ad.get("tagList");
        if (list == null || !list.isJsonArray()) return false;
        for (JsonElement t : list.getAsJsonArray()) if (tag.equals(s(t.getAsJsonObject(), "name"))) return true;
        return false;
    }

    // ------------------------------------------------------------------ helpers

    /**
     * One page of a list: {errorCode, message, count, itemList:[{type, data}], nextPageUrl}. The
     * next page URL is relative to the API base (the app resolves it with getPageByUrl/getAdByUrl);
     * past the last page it names an empty page of the same list.
     */
    private static JsonObject page(List<JsonObject> all, int step, int page, String nextUrl) {
        JsonArray items = new JsonArray();
        int from = (int) Math.min((long) step * page, all.size());
        int to = (int) Math.min((long) from + step, all.size());
        for (JsonObject d : all.subList(from, to)) {
            JsonObject item = new JsonObject();
            item.addProperty("type", "房源");
            item.add("data", d);
            items.add(item);
        }
        JsonObject out = ok("", null);
        out.addProperty("count", items.size());
        out.add("itemList", items);
        out.addProperty("nextPageUrl", nextUrl);
        return out;
    }

    private static String pageUrl(String path, Map<String, String> params, int step, int page) {
        StringBuilder sb = new StringBuilder(path).append('?');
        for (Map.Entry<String, String> e : params.entrySet()) sb.append(enc(e.getKey())).append('=').append(enc(e.getValue())).append('&');
        return sb.append("step=").append(step).append("&page=").append(page).toString();
    }

    static JsonObject ok(String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", 0);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("message", message);
        return o;
    }

    private static Reply notFound() {
        return Reply.json(404, error(OTHER_ERROR, "接口不存在"));
    }

    private static boolean isCategory(String s) {
        for (String c : CATEGORIES) if (c.equals(s)) return true;
        return false;
    }

    /** The Chinese label the app's NewData/OtherData and history records switch on. */
    private static String label(String cat) {
        return cat.equals("new") ? "新房" : cat.equals("rent") ? "租房" : "二手房";
    }

    private static void set(JsonObject o, String key, String value) {
        if (value != null) o.addProperty(key, value);
    }

    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : toDouble(e.getAsString());
    }

    private static double toDouble(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean nonEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    private static long numberIn(String s) {
        String digits = s == null ? "" : s.replaceAll("\\D", "");
        try {
            return digits.isEmpty() ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String typeOf(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    /** The APK the data names: a small zip carrying a manifest with the version (not an installable app). */
    private byte[] buildApk() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            String text = "Manifest-Version: 1.0\r\nVersion-Code: " + s(apk, "versionCode") + "\r\nVersion-Name: "
                    + s(apk, "versionName") + "\r\nCreated-By: server.AppServer stand-in\r\n";
            zip.write(text.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
