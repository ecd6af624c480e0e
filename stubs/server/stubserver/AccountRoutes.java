// Part of the stub server (the stand-in for the app's backend): login, register, profile, coupons, coins, favourites.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import stubserver.StubServer.Request;

import static stubserver.StubServer.envelope;
import static stubserver.StubServer.fail300;
import static stubserver.StubServer.needLogin;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/**
 * Account endpoints. State: account.json, kept in the server's data as "account"; its users join the
 * server's users (by userId). SMS codes sent by user/register are in "smsCodes" (PHPSESSID -> phone, code).
 * Favourites are the "collectors" (user ids) of a station (charge.json) or of a post (community.json).
 */
class AccountRoutes {

    /** New users get ids above this, clear of the seeded ones and of community.json's profile-only authors. */
    private static final int NEW_USER_IDS = 1000;

    private final StubServer server;
    private final JsonObject state;
    private final Random random = new Random();

    AccountRoutes(StubServer server) {
        this.server = server;
        state = seed(server, "account.json", "account");
        state.add("smsCodes", new JsonObject());
        state.add("usedRedeemCodes", new JsonArray());
        for (JsonElement e : state.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            JsonObject known = server.userById(str(u, "userId"));
            if (known == null) {
                server.users.add(u);
            } else {
                for (Map.Entry<String, JsonElement> f : u.entrySet()) {
                    if (!known.has(f.getKey())) known.add(f.getKey(), f.getValue());
                }
            }
        }
        for (JsonElement e : state.getAsJsonArray("postCollects")) {
            JsonObject p = post(str(e.getAsJsonObject(), "carBbsId"));
            if (p != null) CommunityRoutes.arr(p, "collectors").add(e.getAsJsonObject().get("userId").getAsInt());
        }
        server.routes.put("user/login", this::login);
        server.routes.put("user/register", this::register);
        server.routes.put("user/getUserInfo", this::getUserInfo);
        server.routes.put("user/editUserInfo", this::editUserInfo);
        server.routes.put("user/getUserCoupon", this::getUserCoupon);
        server.routes.put("user/exchangeCoupon", this::exchangeCoupon);
        server.routes.put("user/getLccLog", this::getLccLog);
        server.routes.put("user/getInviteList", this::getInviteList);
        server.routes.put("app/checkVersion", this::checkVersion);
        server.routes.put("chargehub/getUserCollect", this::getUserCollect);
        server.routes.put("chargehub/addCollect", req -> collect(req, true));
        server.routes.put("chargehub/delUserCollect", req -> collect(req, false));
    }

    // ---- endpoints ----

    /** 登录: userName, password -> {token, user}; a new token replaces the user's old one */
    private Map<String, Object> login(Request req) {
        JsonObject user = userByName(req.param("userName"));
        if (user == null) return fail300("该手机号未注册");
        if (!str(user, "password").equals(req.param("password"))) return fail300("密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        server.sessions.put(str(user, "userId"), token);
        return envelope("200", "登录成功", userEntity(user, token, req));
    }

    /** 注册与找回密码: action getCodeRegister / register / getCodeForget / forget */
    private Map<String, Object> register(Request req) {
        String phone = req.param("userName");
        if (phone == null || !phone.matches("1\\d{10}")) return fail300("不是一个有效的手机号");
        String action = req.param("action") == null ? "" : req.param("action");
        switch (action) {
            case "getCodeRegister":
                return userByName(phone) != null ? fail300("该手机号已注册") : sendCode(phone, "register");
            case "getCodeForget":
                return userByName(phone) == null ? fail300("该手机号未注册") : sendCode(phone, "forget");
            case "register":
                return createUser(req, phone);
            case "forget":
                return resetPassword(req, phone);
            default:
                return fail300("未知的操作: " + action);
        }
    }

    private Map<String, Object> sendCode(String phone, String purpose) {
        String sid = UUID.randomUUID().toString().replace("-", "").substring(0, 26);
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        sms.addProperty("purpose", purpose);
        smsCodes().add(sid, sms);
        // The code only goes to standard output, not to the phone by text message; smsCode reads
        // it back from the same store for tests.
        System.out.println("短信验证码 " + phone + ": " + str(sms, "code"));
        return envelope("200", "验证码已发送", map("PHPSESSID", sid));
    }

    /** Checks identifyCode against the code request; returns an error message, or null and uses the code up. */
    private String useCode(Request req, String phone, String purpose) {
        String sid = req.param("PHPSESSID");
        if (sid == null) {
            for (Map.Entry<String, JsonElement> e : smsCodes().entrySet()) {
                JsonObject sms = e.getValue().getAsJsonObject();
                if (phone.equals(str(sms, "phone")) && purpose.equals(str(sms, "purpose"))) sid = e.getKey();
            }
        }
        JsonObject sms = sid == null ? null : (JsonObject) smsCodes().get(sid);
        if (sms == null || !phone.equals(str(sms, "phone")) || !purpose.equals(str(sms, "purpose"))) return "请先获取验证码";
        if (!str(sms, "code").equals(req.param("identifyCode"))) return "验证码错误";
        smsCodes().remove(sid);
        return null;
    }

    private Map<String, Object> createUser(Request req, String phone) {
        String password = req.param("password");
        if (password == null || password.length() < 6 || password.length() > 20) return fail300("密码长度为6-20位");
        if (userByName(phone) != null) return fail300("该手机号已注册");
        String inviteCode = req.param("inviteCode");
        JsonObject inviter = isEmpty(inviteCode) ? null : userByInviteCode(inviteCode.trim());
        if (!isEmpty(inviteCode) && inviter == null) return fail300("邀请码无效");
        String error = useCode(req, phone, "register");
        if (error != null) return fail300(error);
        int userId = NEW_USER_IDS;
        for (JsonElement u : server.users) userId = Math.max(userId, u.getAsJsonObject().get("userId").getAsInt());
        userId++;
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("userName", phone);
        user.addProperty("password", password);
        user.addProperty("nickName", "用户" + phone.substring(7));
        user.addProperty("headPic", "/static/ad.png");
        user.addProperty("sex", "1");
        user.addProperty("lcc", "0");
        user.addProperty("money", "0.00");
        user.addProperty("lv", 1);
        user.addProperty("integral", 0);
        user.addProperty("needIntegral", 200);
        user.addProperty("isAuthentication", 0);
        user.addProperty("inviteNum", "0");
        user.addProperty("inviteReword", state.get("inviteBonus").getAsInt());
        user.addProperty("inviteCode", String.format("WL%04d", userId));
        user.addProperty("carPic", "");
        user.addProperty("carModel", "");
        user.add("businessAccount", null);
        user.add("bindStatus", zeroBinds());
        server.users.add(user);
        if (inviter != null) {
            inviter.addProperty("inviteNum", String.valueOf(Integer.parseInt(str(inviter, "inviteNum")) + 1));
            addLcc(server, inviter, state.get("inviteBonus").getAsInt(), "邀请好友注册");
            JsonObject invite = new JsonObject();
            invite.addProperty("userId", inviter.get("userId").getAsInt());
            invite.addProperty("beUserName", phone.substring(0, 3) + "****" + phone.substring(7));
            invite.addProperty("createAt", day(System.currentTimeMillis()));
            state.getAsJsonArray("invites").add(invite);
        }
        return envelope("200", "注册成功", null);
    }

    private Map<String, Object> resetPassword(Request req, String phone) {
        String password = req.param("password");
        if (password == null || password.length() < 6 || password.length() > 20) return fail300("密码长度为6-20位");
        String error = useCode(req, phone, "forget");
        if (error != null) return fail300(error);
        JsonObject user = userByName(phone);
        user.addProperty("password", password);
        server.sessions.remove(str(user, "userId"));
        return envelope("200", "密码修改成功", null);
    }

    /** 用户信息: {token, user} as at login */
    private Map<String, Object> getUserInfo(Request req) {
        JsonObject user = server.sessionUser(req);
        return user == null ? needLogin() : ok(userEntity(user, req.param("token"), req));
    }

    /** 修改资料: nickName, sex -> kept on the user, which login and user info return */
    private Map<String, Object> editUserInfo(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        user.addProperty("nickName", req.param("nickName"));
        user.addProperty("sex", req.param("sex"));
        return envelope("200", "保存成功", null);
    }

    /** 我的优惠券: a page of the user's coupons, newest first */
    private Map<String, Object> getUserCoupon(Request req) {
        JsonObject user = server.sessionUser(req);
        return user == null ? needLogin() : ok(page(couponViews(user), req));
    }

    /** 兑换优惠券: redeemCode (each code works once) -> a new coupon, answers the first page of coupons */
    private Map<String, Object> exchangeCoupon(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        String code = req.param("redeemCode") == null ? "" : req.param("redeemCode").trim().toUpperCase(Locale.US);
        JsonObject kind = (JsonObject) state.getAsJsonObject("redeemCodes").get(code);
        if (kind == null) return fail300("兑换码无效");
        JsonArray used = state.getAsJsonArray("usedRedeemCodes");
        if (contains(used, code)) return fail300("兑换码已被使用");
        used.add(code);
        JsonArray coupons = state.getAsJsonArray("coupons");
        long now = System.currentTimeMillis();
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponId", coupons.size() == 0 ? 1 : coupons.get(coupons.size() - 1).getAsJsonObject().get("couponId").getAsInt() + 1);
        coupon.addProperty("userId", user.get("userId").getAsInt());
        coupon.addProperty("name", str(kind, "name"));
        coupon.addProperty("money", str(kind, "money"));
        coupon.addProperty("minMoney", str(kind, "minMoney"));
        coupon.addProperty("startTime", day(now));
        coupon.addProperty("endTime", day(now + kind.get("days").getAsLong() * 86400000L));
        coupon.addProperty("state", 1);
        coupons.add(coupon);
        return envelope("200", "兑换成功", page(couponViews(user), req));
    }

    /** 碧(lcc)明细: a page of {remark, lcc, createAt (unix seconds)}, newest first */
    private Map<String, Object> getLccLog(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        List<JsonObject> log = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("lccLog")) {
            JsonObject entry = e.getAsJsonObject();
            if (sameUser(entry, user)) log.add(pick(entry, "remark", "lcc", "createAt"));
        }
        log.sort((a, b) -> Long.compare(b.get("createAt").getAsLong(), a.get("createAt").getAsLong()));
        return ok(page(log, req));
    }

    /** 邀请的好友: a page of {beUserName, createAt}, newest first */
    private Map<String, Object> getInviteList(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("invites")) {
            if (sameUser(e.getAsJsonObject(), user)) list.add(pick(e.getAsJsonObject(), "beUserName", "createAt"));
        }
        Collections.reverse(list);
        return ok(page(list, req));
    }

    /** 检查更新: the latest version {versionCode, versionName, content, url}; the app compares versionCode */
    private Map<String, Object> checkVersion(Request req) {
        JsonObject version = state.getAsJsonObject("version").deepCopy();
        version.addProperty("url", abs(req, str(version, "url")));
        return ok(version);
    }

    /** 我的收藏: type 4 charging stations, type 1 community posts (newest first); a page */
    private Map<String, Object> getUserCollect(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        String uid = str(user, "userId");
        List<Object> list = new ArrayList<>();
        if ("4".equals(req.param("type"))) {
            for (JsonElement st : server.data.getAsJsonObject("charge").getAsJsonArray("stations")) {
                if (contains(CommunityRoutes.arr(st.getAsJsonObject(), "collectors"), uid)) list.add(stationItem(st.getAsJsonObject(), req));
            }
        } else if ("1".equals(req.param("type"))) {
            List<JsonObject> posts = CommunityRoutes.where(community(), "posts", p -> contains(CommunityRoutes.arr(p, "collectors"), uid));
            posts.sort(CommunityRoutes.newest("createTime"));
            for (JsonObject p : posts) list.add(postItem(p, req));
        } else {
            return fail300("不支持的收藏类型");
        }
        return ok(page(list, req));
    }

    /** 收藏 / 取消收藏: articleId (or chargingStationId), type 4 station (default) or 1 post; kept in its "collectors" */
    private Map<String, Object> collect(Request req, boolean add) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        String type = req.param("type") == null ? "4" : req.param("type");
        String id = req.param("articleId") != null ? req.param("articleId") : req.param("chargingStationId");
        JsonObject target = "4".equals(type) ? ChargeRoutes.station(server, id) : "1".equals(type) ? post(id) : null;
        if (target == null) return fail300("收藏的内容不存在");
        JsonArray collectors = CommunityRoutes.arr(target, "collectors");
        String uid = str(user, "userId");
        if (add == contains(collectors, uid)) return fail300(add ? "已经收藏过了" : "还没有收藏");
        if (add) {
            collectors.add(user.get("userId").getAsInt());
        } else {
            for (int i = collectors.size() - 1; i >= 0; i--) if (collectors.get(i).getAsString().equals(uid)) collectors.remove(i);
        }
        return envelope("200", add ? "收藏成功" : "取消成功", map("isCollect", add ? 1 : 0));
    }

    // ---- views ----

    private Map<String, Object> userEntity(JsonObject user, String token, Request req) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.addProperty("headPic", abs(req, str(user, "headPic")));
        view.addProperty("carPic", abs(req, str(user, "carPic")));
        int usable = 0;
        for (JsonObject c : couponsOf(user)) if (c.get("state").getAsInt() == 1) usable++;
        view.addProperty("couponNum", usable);
        return map("token", token, "user", view);
    }

    private List<JsonObject> couponsOf(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("coupons")) {
            if (sameUser(e.getAsJsonObject(), user)) list.add(e.getAsJsonObject());
        }
        Collections.reverse(list);
        return list;
    }

    /** Coupons as the app's rows read them: useCondition "满X元可用". */
    private List<JsonObject> couponViews(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : couponsOf(user)) {
            JsonObject view = c.deepCopy();
            view.addProperty("useCondition", "满" + str(c, "minMoney") + "元可用");
            list.add(view);
        }
        return list;
    }

    private static Map<String, Object> stationItem(JsonObject st, Request req) {
        List<String> pics = new ArrayList<>();
        for (JsonElement p : st.getAsJsonArray("pic")) pics.add(abs(req, p.getAsString()));
        return map("chargingStationId", st.get("chargingStationId").getAsInt(), "chargingStationName", str(st, "chargingStationName"),
                "chargingStationAddr", str(st, "chargingStationAddr"), "pic", pics, "lat", str(st, "lat"), "lng", str(st, "lng"),
                "isCollect", 1);
    }

    /** A post as SelectedEntity, like CommunityRoutes' post lists. */
    private Map<String, Object> postItem(JsonObject p, Request req) {
        int id = p.get("carBbsId").getAsInt();
        JsonObject brand = CommunityRoutes.find(community(), "communities", "id", p.get("communityId").getAsInt());
        return map("carBbsId", id, "title", str(p, "title"), "content", CommunityRoutes.text(str(p, "content")),
                "carBrandId", p.get("communityId").getAsInt(), "carBrandName", brand == null ? "" : str(brand, "name"),
                "picList", CommunityRoutes.pics(req, p), "user", CommunityRoutes.user(server, req, p.get("userId").getAsInt()),
                "commentNum", CommunityRoutes.commentCount(community().getAsJsonArray("postComments"), "carBbsId", id),
                "readNum", str(p, "readNum"), "createTime", p.get("createTime").getAsLong(), "isCollect", 1);
    }

    private JsonObject post(String id) {
        return id == null || !id.matches("\\d+") ? null : CommunityRoutes.find(community(), "posts", "carBbsId", Integer.parseInt(id));
    }

    /** The car circle's data (community.json), shared with CommunityRoutes. */
    private JsonObject community() {
        return CommunityRoutes.state(server, "community.json");
    }

    private JsonObject userByName(String userName) {
        for (JsonElement u : server.users) {
            if (str(u.getAsJsonObject(), "userName").equals(userName)) return u.getAsJsonObject();
        }
        return null;
    }

    private JsonObject userByInviteCode(String code) {
        for (JsonElement u : server.users) {
            if (code.equalsIgnoreCase(str(u.getAsJsonObject(), "inviteCode"))) return u.getAsJsonObject();
        }
        return null;
    }

    private JsonObject smsCodes() {
        return state.getAsJsonObject("smsCodes");
    }

    private static JsonObject zeroBinds() {
        JsonObject binds = new JsonObject();
        binds.addProperty("bindWeChat", 0);
        binds.addProperty("bindQQ", 0);
        binds.addProperty("bindWeiBo", 0);
        return binds;
    }

    // ---- shared with ChargeRoutes and the tests ----

    /** The latest SMS code sent to phone (register or forget), or null; for tests. */
    static String smsCode(StubServer server, String phone) {
        synchronized (server) {
            String code = null;
            for (Map.Entry<String, JsonElement> e : server.data.getAsJsonObject("account").getAsJsonObject("smsCodes").entrySet()) {
                JsonObject sms = e.getValue().getAsJsonObject();
                if (phone.equals(str(sms, "phone"))) code = str(sms, "code");
            }
            return code;
        }
    }

    /** Adds lcc (碧, may be negative) to the user's balance and coin log. */
    static void addLcc(StubServer server, JsonObject user, int lcc, String remark) {
        user.addProperty("lcc", String.valueOf(Integer.parseInt(str(user, "lcc")) + lcc));
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", user.get("userId").getAsInt());
        entry.addProperty("remark", remark);
        entry.addProperty("lcc", lcc);
        entry.addProperty("createAt", String.valueOf(System.currentTimeMillis() / 1000));
        server.data.getAsJsonObject("account").getAsJsonArray("lccLog").add(entry);
    }

    /** Loads a data file and keeps it in the server's data under key. */
    static JsonObject seed(StubServer server, String file, String key) {
        try {
            JsonObject o = server.load(file);
            server.data.add(key, o);
            return o;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static boolean sameUser(JsonObject o, JsonObject user) {
        return str(o, "userId").equals(str(user, "userId"));
    }

    /** /static/... paths become URLs on this server; others pass through. */
    static String abs(Request req, String path) {
        return path != null && path.startsWith("/") ? req.url(path) : path;
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    private static JsonObject pick(JsonObject from, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) o.add(n, from.get(n));
        return o;
    }

    static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String money(double yuan) {
        return String.format(Locale.US, "%.2f", yuan);
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ms));
    }
}
