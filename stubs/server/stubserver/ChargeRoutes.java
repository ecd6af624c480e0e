// Part of the stub server (the stand-in for the app's backend): stations, piles, station comments, charge orders, ads.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;

import stubserver.StubServer.Request;
import stubserver.StubServer.Route;

import static stubserver.AccountRoutes.abs;
import static stubserver.AccountRoutes.contains;
import static stubserver.AccountRoutes.isEmpty;
import static stubserver.AccountRoutes.map;
import static stubserver.AccountRoutes.money;
import static stubserver.AccountRoutes.sameUser;
import static stubserver.StubServer.envelope;
import static stubserver.StubServer.fail300;
import static stubserver.StubServer.needLogin;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/**
 * Charging endpoints. State: charge.json, kept in the server's data as "charge". A charge order moves
 * starting (connector 5) -> charging (3, energy and money grow with time) -> stopping (6) -> finished
 * (connector 1 for its user); reading the status or the detail moves it on, its control target
 * (money, minutes, kWh, full battery) ends it by itself. One ongoing order per user and per connector.
 */
class ChargeRoutes {

    private final StubServer server;
    private final JsonObject state;
    /** connectorId, and the number as the pile list shows it and a user types it (without "-") -> {station, pile} */
    private final Map<String, JsonObject[]> connectors = new HashMap<>();
    private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    ChargeRoutes(StubServer server) {
        this.server = server;
        state = AccountRoutes.seed(server, "charge.json", "charge");
        time.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        for (JsonElement s : state.getAsJsonArray("stations")) {
            for (JsonElement p : s.getAsJsonObject().getAsJsonArray("piles")) {
                String id = str(p.getAsJsonObject(), "connectorId");
                connectors.put(id, new JsonObject[]{s.getAsJsonObject(), p.getAsJsonObject()});
                connectors.put(id.replace("-", ""), connectors.get(id));
            }
        }
        for (JsonObject o : orders()) {
            if (o.has("startedAgo")) {
                long start = System.currentTimeMillis() - o.get("startedAgo").getAsLong() * 1000;
                o.addProperty("phase", "charging");
                o.addProperty("state", "2");
                o.addProperty("startMs", start);
                o.addProperty("chargeStartMs", start);
                o.addProperty("startTime", time.format(new Date(start)));
                o.addProperty("orderSn", "WL" + o.get("chargingRecordId").getAsInt());
            } else {
                o.addProperty("phase", "finished");
            }
        }
        Map<String, Route> r = server.routes;
        r.put("charging/getAllStationInfo", this::getAllStationInfo);
        r.put("charging/screeningStation", this::screeningStation);
        r.put("charging/searchStation", this::screeningStation);
        r.put("charging/getNearStation", this::getNearStation);
        r.put("charging/getChargingStation", this::getChargingStation);
        r.put("charging/getScreeningRule", req -> ok(state.get("rules")));
        r.put("charging/getChargingPile", this::getChargingPile);
        r.put("charging/getStationComment", this::getStationComment);
        r.put("charging/getStationCharging", this::getStationCharging);
        r.put("charging/getCommentDetail", this::getCommentDetail);
        r.put("charging/addComments", this::addComments);
        r.put("charging/delComments", this::delComments);
        r.put("charging/commentStation", this::commentStation);
        Route otherLikes = r.get("bbs/addCommentLike");
        r.put("bbs/addCommentLike", req -> "5".equals(req.param("type")) || otherLikes == null ? addCommentLike(req) : otherLikes.handle(req));
        r.put("charging/getChargingPileByDeviceId", this::getChargingPileByDeviceId);
        r.put("charging/startCharging", this::startCharging);
        r.put("charging/getStationStatus", this::getStationStatus);
        r.put("charging/getChargingDetail", this::getChargingDetail);
        r.put("charging/stopCharging", this::stopCharging);
        r.put("charging/getOngoingOrder", this::getOngoingOrder);
        r.put("charging/getChargingList", this::getChargingList);
        r.put("govlan/getExceptionType", req -> server.sessionUser(req) == null ? needLogin() : ok(state.get("exceptionTypes")));
        r.put("govlan/addOrderException", this::addOrderException);
        r.put("carapp/getAd", this::getAd);
        r.put("govlan/getAd", this::getAd);
        r.put("charging/getCity", this::getCity);
        r.put("user/getQiNiuToken", this::getQiNiuToken);
        r.put("charging/applyPile", this::applyPile);
        r.put("charging/getApplyRecord", this::getApplyRecord);
        r.put("carapp/getEmergencyPhoen", req -> envelope("200", "道路救援电话：" + str(state, "emergencyTel"), map("tel", str(state, "emergencyTel"))));
    }

    // ---- stations ----

    /** 地图上的全部充电站: [{chargingStationId, lat, lng}] */
    private Map<String, Object> getAllStationInfo(Request req) {
        List<Object> list = new ArrayList<>();
        for (JsonObject st : stations()) list.add(marker(st));
        return ok(list);
    }

    /**
     * 筛选充电站: cityCode, equipmentType, connectorType, operation, tag ("" or "[a, b]"), [keyword], lat, lng.
     * Without page: the map's markers. With page: a page of stations, sortBy 0 nearest first, 1 most free piles first.
     */
    private Map<String, Object> screeningStation(Request req) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : stations()) if (matches(st, req)) found.add(st);
        if (req.param("page") == null) {
            List<Object> markers = new ArrayList<>();
            for (JsonObject st : found) markers.add(marker(st));
            return ok(markers);
        }
        Comparator<JsonObject> order = "1".equals(req.param("sortBy"))
                ? Comparator.comparingInt((JsonObject st) -> -(free(st, 4) + free(st, 3)))
                : Comparator.comparingDouble((JsonObject st) -> distance(st, req));
        found.sort(order);
        List<Object> list = new ArrayList<>();
        for (JsonObject st : found) {
            list.add(map("chargingStationId", st.get("chargingStationId").getAsInt(), "chargingStationName", str(st, "chargingStationName"),
                    "chargingStationAddr", str(st, "chargingStationAddr"), "lat", str(st, "lat"), "lng", str(st, "lng"),
                    "distance", distanceText(st, req), "chargingPile", pileCounts(st)));
        }
        return ok(page(list, req));
    }

    /** 最近的充电站: lat, lng -> the station */
    private Map<String, Object> getNearStation(Request req) {
        if (isEmpty(req.param("lat")) || isEmpty(req.param("lng"))) return fail300("无法获取当前位置");
        JsonObject nearest = Collections.min(stations(), Comparator.comparingDouble((JsonObject st) -> distance(st, req)));
        return ok(stationView(nearest, req));
    }

    /** 充电站详情: chargingStationId [, userId, token for isCollection] */
    private Map<String, Object> getChargingStation(Request req) {
        JsonObject st = station(server, req.param("chargingStationId"));
        return st == null ? fail300("充电站不存在") : ok(stationView(st, req));
    }

    /** 充电桩列表: chargingStationId */
    private Map<String, Object> getChargingPile(Request req) {
        JsonObject st = station(server, req.param("chargingStationId"));
        if (st == null) return fail300("充电站不存在");
        List<Object> list = new ArrayList<>();
        int number = 1;
        for (JsonElement p : st.getAsJsonArray("piles")) {
            JsonObject pile = p.getAsJsonObject();
            int status = connectorState(pile);
            String connectorId = str(pile, "connectorId");
            list.add(map("chargingPileName", str(pile, "chargingPileName"), "connectorId", connectorId, "state", status,
                    "stateStr", stateText(status), "isBooking", pile.get("isBooking").getAsInt(), "powerType", pile.get("powerType").getAsInt(),
                    "power", str(pile, "power"), "chargingParam", chargingParam(pile), "equipmentId", connectorId.split("-")[0], "number", number++));
        }
        return ok(list);
    }

    /** 充电记录: stationInfoId -> a page of {user{headPic, nickName, carModel}, createAt, status}, newest first */
    private Map<String, Object> getStationCharging(Request req) {
        List<Object> list = new ArrayList<>();
        for (JsonObject o : newestFirst(orders())) {
            if (!str(stationOf(o), "chargingStationId").equals(req.param("stationInfoId"))) continue;
            JsonObject u = server.userById(str(o, "userId"));
            list.add(map("user", map("headPic", abs(req, str(u, "headPic")), "nickName", str(u, "nickName"), "carModel", str(u, "carModel")),
                    "createAt", str(o, "startTime"), "status", orderStateText(str(live(o), "state"))));
        }
        return ok(page(list, req));
    }

    // ---- station comments ----

    /** 充电站评论: stationInfoId -> a page of comments, newest first, each with its first two replies */
    private Map<String, Object> getStationComment(Request req) {
        JsonObject viewer = server.sessionUser(req);
        List<Object> list = new ArrayList<>();
        for (JsonObject c : newestFirst(comments())) {
            if (str(c, "stationId").equals(req.param("stationInfoId"))) list.add(commentView(c, viewer, req));
        }
        return ok(page(list, req));
    }

    /** 评论详情: commentId -> the comment and a page of its replies */
    private Map<String, Object> getCommentDetail(Request req) {
        JsonObject c = comment(req.param("commentId"));
        if (c == null) return fail300("评论不存在");
        JsonObject viewer = server.sessionUser(req);
        List<Object> replies = new ArrayList<>();
        for (JsonElement r : c.getAsJsonArray("replies")) replies.add(replyView(r.getAsJsonObject()));
        Map<String, Object> page = page(replies, req);
        JsonObject author = server.userById(str(c, "userId"));
        return ok(map("pageInfo", page.get("pageInfo"), "comments", page.get("entities"),
                "likeNum", String.valueOf(c.getAsJsonArray("likes").size()), "isLike", likedBy(c, viewer) ? 1 : 0,
                "sender", map("userId", author.get("userId").getAsInt(), "nickName", str(author, "nickName"), "headPic", abs(req, str(author, "headPic"))),
                "createTime", str(c, "createTime"), "content", str(c, "content")));
    }

    /** 回复评论: commentId, content, [chargingStationId], [secondCommentId + receiverId] -> the stored reply */
    private Map<String, Object> addComments(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        JsonObject c = comment(req.param("commentId"));
        if (c == null) return fail300("评论不存在");
        if (isEmpty(req.param("content"))) return fail300("回复内容不能为空");
        String receiverId = str(c, "userId");
        if (!isEmpty(req.param("secondCommentId"))) {
            JsonObject replied = reply(c, req.param("secondCommentId"));
            if (replied == null) return fail300("回复的评论不存在");
            receiverId = server.userById(req.param("receiverId")) != null ? req.param("receiverId") : str(replied, "userId");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("id", nextCommentId());
        reply.addProperty("userId", user.get("userId").getAsInt());
        reply.addProperty("receiverId", Integer.parseInt(receiverId));
        reply.addProperty("content", req.param("content").trim());
        reply.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        c.getAsJsonArray("replies").add(reply);
        return envelope("200", "评论成功", replyView(reply));
    }

    /** 删除评论: commentId of my reply (or of my own station comment) */
    private Map<String, Object> delComments(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        String id = req.param("commentId");
        JsonArray all = state.getAsJsonArray("comments");
        for (int i = 0; i < all.size(); i++) {
            JsonObject c = all.get(i).getAsJsonObject();
            JsonArray replies = c.getAsJsonArray("replies");
            for (int j = 0; j < replies.size(); j++) {
                if (str(replies.get(j).getAsJsonObject(), "id").equals(id)) {
                    if (!sameUser(replies.get(j).getAsJsonObject(), user)) return fail300("只能删除自己的评论");
                    replies.remove(j);
                    return envelope("200", "删除成功", null);
                }
            }
            if (str(c, "id").equals(id)) {
                if (!sameUser(c, user)) return fail300("只能删除自己的评论");
                all.remove(i);
                return envelope("200", "删除成功", null);
            }
        }
        return fail300("评论不存在");
    }

    /** 评价充电站: stationInfoId, score, content, tag (comma list), pics (comma list) */
    private Map<String, Object> commentStation(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        JsonObject st = station(server, req.param("stationInfoId"));
        if (st == null) return fail300("充电站不存在");
        int score;
        try {
            score = (int) Math.round(Double.parseDouble(req.param("score")));
        } catch (RuntimeException e) {
            score = 0;
        }
        if (score < 1 || score > 5) return fail300("请为充电站打分");
        if (isEmpty(req.param("content"))) return fail300("请输入评价内容");
        JsonObject c = new JsonObject();
        c.addProperty("id", nextCommentId());
        c.addProperty("stationId", st.get("chargingStationId").getAsInt());
        c.addProperty("userId", user.get("userId").getAsInt());
        c.addProperty("score", score);
        c.addProperty("content", req.param("content").trim());
        c.add("tags", list(req.param("tag")));
        c.add("pics", list(req.param("pics")));
        c.addProperty("createTime", String.valueOf(System.currentTimeMillis() / 1000));
        c.add("likes", new JsonArray());
        c.add("replies", new JsonArray());
        state.getAsJsonArray("comments").add(c);
        return envelope("200", "评论成功", null);
    }

    /** 评论点赞 (type 5, station comments): commentId; a user's like counts once */
    private Map<String, Object> addCommentLike(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        JsonObject c = comment(req.param("commentId"));
        if (c == null) return fail300("评论不存在");
        if (likedBy(c, user)) return fail300("您已经赞过了");
        c.getAsJsonArray("likes").add(user.get("userId").getAsInt());
        return envelope("200", "点赞成功", map("del", 0));
    }

    // ---- charging ----

    /** 终端信息: connectorId (the scanned device id) */
    private Map<String, Object> getChargingPileByDeviceId(Request req) {
        JsonObject[] c = connectors.get(req.param("connectorId"));
        if (c == null) return fail300("终端不存在");
        JsonObject st = c[0], pile = c[1];
        int status = connectorState(pile);
        String connectorName = "国标";
        for (JsonElement t : this.state.getAsJsonObject("rules").getAsJsonArray("connectorType")) {
            if (str(t.getAsJsonObject(), "code").equals(st.getAsJsonArray("connectorType").get(0).getAsString())) connectorName = str(t.getAsJsonObject(), "name");
        }
        return ok(map("chargingPileName", str(pile, "chargingPileName"), "address", str(st, "chargingStationAddr"), "cp", connectorName,
                "electricityFee", perKwh(st, "elecPrice"), "serviceFee", perKwh(st, "servicePrice"), "parkingFee", str(st, "parkingFee"),
                "serviceTime", str(st, "serviceTime"), "chargingPileId", str(pile, "connectorId").split("-")[0], "state", String.valueOf(status),
                "powerType", pile.get("powerType").getAsInt() == 4 ? "1" : "2", "chargingParam", chargingParam(pile), "stateStr", stateText(status)));
    }

    /** 启动充电: connectorId, controlType (1 元, 2 分钟, 3 度, 4 充满), controlParam -> {chargingRecordId, chargeState 1} */
    private Map<String, Object> startCharging(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        String connectorId = req.param("connectorId");
        JsonObject[] c = connectors.get(connectorId);
        if (c == null) return fail300("终端不存在");
        connectorId = str(c[1], "connectorId");
        for (JsonObject o : orders()) {
            if (sameUser(o, user) && active(live(o))) return fail300("您有正在进行的充电订单");
        }
        if (activeOrder(connectorId) != null) return fail300("该终端正在使用中");
        if (c[1].get("state").getAsInt() != 2) return fail300("请先将充电枪插入车辆");
        double balance = Double.parseDouble(str(user, "money"));
        if (balance <= 0) return fail300("余额不足，请先充值");
        int controlType;
        double param;
        try {
            controlType = Integer.parseInt(req.param("controlType"));
            param = controlType == 4 ? 0 : Double.parseDouble(req.param("controlParam"));
        } catch (RuntimeException e) {
            return fail300("充电模式错误");
        }
        if (controlType < 1 || controlType > 4 || (controlType != 4 && param <= 0)) return fail300("充电模式错误");
        if (controlType == 1 && param > balance) return fail300("余额不足，请先充值");
        long now = System.currentTimeMillis();
        int id = 0;
        for (JsonObject o : orders()) id = Math.max(id, o.get("chargingRecordId").getAsInt());
        JsonObject order = new JsonObject();
        order.addProperty("chargingRecordId", ++id);
        order.addProperty("userId", user.get("userId").getAsInt());
        order.addProperty("connectorId", connectorId);
        order.addProperty("orderType", 1);
        order.addProperty("phase", "starting");
        order.addProperty("state", "1");
        order.addProperty("startMs", now);
        order.addProperty("startTime", time.format(new Date(now)));
        order.addProperty("controlType", controlType);
        order.addProperty("controlParam", controlType == 4 ? "" : req.param("controlParam"));
        order.addProperty("startPercent", 20);
        order.addProperty("orderSn", "WL" + new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(now)) + id);
        state.getAsJsonArray("orders").add(order);
        return envelope("200", "启动中", map("chargingRecordId", id, "chargeState", 1, "startTime", str(order, "startTime")));
    }

    /** 终端状态: connectorId -> {connectorStatus 5 启动中 / 3 充电中 / 6 停止中 / 1 已结束 (else the pile's state), chargingRecord} */
    private Map<String, Object> getStationStatus(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        String connectorId = req.param("connectorId");
        JsonObject[] c = connectors.get(connectorId);
        if (c == null) return fail300("终端不存在");
        connectorId = str(c[1], "connectorId");
        JsonObject order = activeOrder(connectorId);
        int status = connectorState(c[1]);
        if (order == null) {
            for (JsonObject o : orders()) {
                if (sameUser(o, user) && connectorId.equals(str(o, "connectorId"))) order = o;
            }
            if (order != null) status = 1;
        }
        Map<String, Object> record = order == null || !sameUser(order, user) ? null : recordView(order);
        if (order != null && "starting".equals(str(order, "phase"))) begin(order);
        if (order != null && "stopping".equals(str(order, "phase"))) finish(order, order.get("endMs").getAsLong());
        return ok(map("connectorStatus", status, "chargingRecord", record));
    }

    /** 充电详情: chargingRecordId -> the order with its live meter (chargeState 2 充电中, 4 已结束) */
    private Map<String, Object> getChargingDetail(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        JsonObject o = order(req.param("chargingRecordId"), user);
        if (o == null) return fail300("订单不存在");
        if ("starting".equals(str(o, "phase"))) begin(o);
        if ("stopping".equals(str(o, "phase"))) finish(o, o.get("endMs").getAsLong());
        live(o);
        JsonObject st = stationOf(o), pile = connectors.get(str(o, "connectorId"))[1];
        boolean charging = "charging".equals(str(o, "phase"));
        boolean fast = pile.get("powerType").getAsInt() == 4;
        long left = charging ? targetSeconds(o) - o.get("chargingTime").getAsLong() : 0;
        return ok(map("chargeState", charging ? 2 : 4, "connectorId", str(o, "connectorId"), "powerPercent", o.has("powerPercent") ? str(o, "powerPercent") : "",
                "surplusTime", charging ? (left + 59) / 60 + "分钟" : "", "battery", str(o, "battery"),
                "chargingMoney", str(o, "chargingMoney"), "serviceMoney", str(o, "serviceMoney"), "totalMoney", money(paid(o)),
                "couponMoney", "", "discountMoney", "0.00", "voltage", charging ? (fast ? "750" : "220") : "0",
                "electricity", charging ? String.valueOf(Math.round(power(o) * 1000 / (fast ? 750 : 220))) : "0",
                "batteryTemperature", charging ? "32" : "0", "batteryVoltage", charging ? "380" : "0",
                "chargingTime", o.get("chargingTime").getAsLong(), "chargingStationId", str(st, "chargingStationId"),
                "chargingStationName", str(st, "chargingStationName"), "chargingPileName", str(pile, "chargingPileName"),
                "address", str(st, "chargingStationAddr"), "electricityFee", perKwh(st, "elecPrice"), "serviceFee", perKwh(st, "servicePrice"),
                "parkingFee", str(st, "parkingFee"), "startTime", str(o, "startTime"), "endTime", o.has("endTime") ? str(o, "endTime") : "",
                "shareImg", abs(req, "/static/ad.png"), "shareUrl", abs(req, "/static/ad.html"),
                "orderId", str(o, "chargingRecordId"), "orderSn", str(o, "orderSn")));
    }

    /** 结束充电: chargingRecordId, controlType, stopType */
    private Map<String, Object> stopCharging(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        JsonObject o = order(req.param("chargingRecordId"), user);
        if (o == null) return fail300("订单不存在");
        if (!active(live(o))) return fail300("订单已结束");
        if ("stopping".equals(str(o, "phase"))) return fail300("正在停止充电");
        o.addProperty("phase", "stopping");
        o.addProperty("endMs", System.currentTimeMillis());
        return envelope("200", "正在停止充电", null);
    }

    /** 未完成的订单: {orderCount, ongoing 1/0, chargingRecordId, powerType} */
    private Map<String, Object> getOngoingOrder(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        List<JsonObject> ongoing = new ArrayList<>();
        for (JsonObject o : orders()) if (sameUser(o, user) && active(live(o))) ongoing.add(o);
        if (ongoing.isEmpty()) return ok(map("orderCount", 0, "ongoing", 0, "chargingRecordId", 0, "powerType", 0));
        JsonObject o = ongoing.get(0);
        return ok(map("orderCount", ongoing.size(), "ongoing", 1, "chargingRecordId", o.get("chargingRecordId").getAsInt(),
                "powerType", connectors.get(str(o, "connectorId"))[1].get("powerType").getAsInt()));
    }

    /** 我的订单: page, [orderType 2 = 企业订单] -> a page of orders, newest first */
    private Map<String, Object> getChargingList(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        List<Object> list = new ArrayList<>();
        for (JsonObject o : newestFirst(orders())) {
            if (!sameUser(o, user) || ("2".equals(req.param("orderType")) && o.get("orderType").getAsInt() != 2)) continue;
            live(o);
            JsonObject pile = connectors.get(str(o, "connectorId"))[1];
            list.add(map("chargingRecordId", o.get("chargingRecordId").getAsInt(), "state", str(o, "state"),
                    "powerType", str(pile, "powerType"), "money", money(paid(o)), "battery", str(o, "battery"),
                    "chargingStationName", str(stationOf(o), "chargingStationName"), "chargingPileName", str(pile, "chargingPileName"),
                    "startTime", str(o, "startTime")));
        }
        return ok(page(list, req));
    }

    /** 订单异常反馈: orderId, orderSn, exceptionType (comma list of getExceptionType's names), description */
    private Map<String, Object> addOrderException(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        JsonObject o = order(req.param("orderId"), user);
        if (o == null || !str(o, "orderSn").equals(req.param("orderSn"))) return fail300("订单不存在");
        JsonArray types = list(req.param("exceptionType"));
        if (types.size() == 0) return fail300("请选择类型");
        for (JsonElement t : types) {
            if (!contains(state.getAsJsonArray("exceptionTypes"), t.getAsString())) return fail300("未知的异常类型: " + t.getAsString());
        }
        JsonObject report = new JsonObject();
        report.addProperty("orderId", o.get("chargingRecordId").getAsInt());
        report.addProperty("userId", user.get("userId").getAsInt());
        report.add("exceptionType", types);
        report.addProperty("description", req.param("description") == null ? "" : req.param("description"));
        report.addProperty("createAt", String.valueOf(System.currentTimeMillis() / 1000));
        state.getAsJsonArray("exceptions").add(report);
        return envelope("200", "提交成功", null);
    }

    /** 广告: [{adCover, link}] */
    private Map<String, Object> getAd(Request req) {
        List<Object> list = new ArrayList<>();
        for (JsonElement a : state.getAsJsonArray("ads")) {
            list.add(map("adCover", abs(req, str(a.getAsJsonObject(), "adCover")), "link", abs(req, str(a.getAsJsonObject(), "link"))));
        }
        return ok(list);
    }

    /**
     * 七牛上传凭证 (login): "accessKey:sign:putPolicy" with the put policy {scope, deadline} in URL-safe
     * base64, the form the Qiniu SDK parses before it uploads (to this server's host, see WeiLanApplication).
     */
    private Map<String, Object> getQiNiuToken(Request req) {
        if (server.sessionUser(req) == null) return needLogin();
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder();
        String policy = "{\"scope\":\"weilan\",\"deadline\":" + (System.currentTimeMillis() / 1000 + 3600) + "}";
        // The middle part here is the URL-safe base64 of a fixed text. In a token that Qiniu
        // issues, the middle part is the URL-safe base64 of an HMAC-SHA1 of the encoded put
        // policy, signed with the account's secret key. Only the scope and deadline carry real
        // data, and Qiniu's own upload service would not accept this token.
        return ok("stub-access-key:" + b64.encodeToString("stub-sign".getBytes(java.nio.charset.StandardCharsets.UTF_8))
                + ":" + b64.encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** 城市列表: {cities [{cityName, cityCode, sortLetters}], hotCities [{cityName, cityCode}]} */
    private Map<String, Object> getCity(Request req) {
        List<Object> cities = new ArrayList<>(), hot = new ArrayList<>();
        for (JsonElement e : state.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            cities.add(map("cityName", str(c, "cityName"), "cityCode", str(c, "cityCode"), "sortLetters", str(c, "sortLetters")));
            if (c.get("hot").getAsBoolean()) hot.add(map("cityName", str(c, "cityName"), "cityCode", str(c, "cityCode")));
        }
        return ok(map("cities", cities, "hotCities", hot));
    }

    /** 建桩 / 共享电桩申请: type (1 建桩, 2 共享), location, lat, lng, name, phone, remark */
    private Map<String, Object> applyPile(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        if (isEmpty(req.param("location")) || isEmpty(req.param("name")) || isEmpty(req.param("phone"))) return fail300("请填写完整的申请信息");
        JsonObject a = new JsonObject();
        a.addProperty("userId", user.get("userId").getAsInt());
        a.addProperty("type", "2".equals(req.param("type")) ? 2 : 1);
        for (String k : new String[]{"location", "lat", "lng", "name", "phone", "remark"}) a.addProperty(k, req.param(k) == null ? "" : req.param(k));
        a.addProperty("applyTime", time.format(new Date()));
        if (!state.has("applications")) state.add("applications", new JsonArray());
        state.getAsJsonArray("applications").add(a);
        return envelope("200", "申请已提交", null);
    }

    /** 我的申请: type, page -> a page of {location, applyTime}, newest first */
    private Map<String, Object> getApplyRecord(Request req) {
        JsonObject user = server.sessionUser(req);
        if (user == null) return needLogin();
        List<Object> list = new ArrayList<>();
        List<JsonObject> mine = new ArrayList<>();
        if (state.has("applications")) for (JsonElement e : state.getAsJsonArray("applications")) mine.add(e.getAsJsonObject());
        for (JsonObject a : newestFirst(mine)) {
            if (sameUser(a, user) && str(a, "type").equals(isEmpty(req.param("type")) ? "1" : req.param("type"))) {
                list.add(map("location", str(a, "location"), "applyTime", str(a, "applyTime")));
            }
        }
        return ok(page(list, req));
    }

    // ---- the charge order's life ----

    private static boolean active(JsonObject o) {
        return !"finished".equals(str(o, "phase"));
    }

    private JsonObject activeOrder(String connectorId) {
        for (JsonObject o : orders()) if (connectorId.equals(str(o, "connectorId")) && active(live(o))) return o;
        return null;
    }

    /** starting -> charging */
    private void begin(JsonObject o) {
        o.addProperty("phase", "charging");
        o.addProperty("state", "2");
        o.addProperty("chargeStartMs", System.currentTimeMillis());
    }

    /** Brings a charging order's meter up to now; its control target finishes it. */
    private JsonObject live(JsonObject o) {
        if ("charging".equals(str(o, "phase"))) {
            long start = o.get("chargeStartMs").getAsLong(), target = targetSeconds(o);
            long elapsed = (System.currentTimeMillis() - start) / 1000;
            if (elapsed >= target) finish(o, start + target * 1000);
            else meter(o, elapsed);
        }
        return o;
    }

    /** Ends the order at endMs (cancelled if it never charged), charges the user's balance and awards 碧. */
    private void finish(JsonObject o, long endMs) {
        boolean charged = o.has("chargeStartMs");
        meter(o, charged ? Math.max(0, (endMs - o.get("chargeStartMs").getAsLong()) / 1000) : 0);
        o.addProperty("phase", "finished");
        o.addProperty("state", charged ? "4" : "3");
        o.addProperty("endTime", time.format(new Date(endMs)));
        JsonObject user = server.userById(str(o, "userId"));
        user.addProperty("money", money(Double.parseDouble(str(user, "money")) - paid(o)));
        int coins = (int) Double.parseDouble(str(o, "battery"));
        if (coins > 0) AccountRoutes.addLcc(server, user, coins, "充电奖励");
    }

    /** Energy, money and battery after seconds of charging. */
    private void meter(JsonObject o, long seconds) {
        JsonObject st = stationOf(o);
        double kwh = power(o) * seconds / 3600;
        o.addProperty("chargingTime", seconds);
        o.addProperty("battery", money(kwh));
        o.addProperty("chargingMoney", money(kwh * st.get("elecPrice").getAsDouble()));
        o.addProperty("serviceMoney", money(kwh * st.get("servicePrice").getAsDouble()));
        double percent = o.get("startPercent").getAsDouble() + kwh * 100 / state.get("batteryKwh").getAsDouble();
        o.addProperty("powerPercent", String.valueOf((int) Math.min(100, percent)));
    }

    /** Seconds of charging until the control target (1 money, 2 minutes, 3 kWh, 4 full battery) or an empty balance. */
    private long targetSeconds(JsonObject o) {
        JsonObject st = stationOf(o);
        double kw = power(o), price = st.get("elecPrice").getAsDouble() + st.get("servicePrice").getAsDouble();
        double param = o.get("controlType").getAsInt() == 4 ? 0 : Double.parseDouble(str(o, "controlParam"));
        double kwh;
        switch (o.get("controlType").getAsInt()) {
            case 1: kwh = param / price; break;
            case 2: kwh = param / 60 * kw; break;
            case 3: kwh = param; break;
            default: kwh = (100 - o.get("startPercent").getAsDouble()) / 100 * state.get("batteryKwh").getAsDouble();
        }
        double balance = Double.parseDouble(str(server.userById(str(o, "userId")), "money"));
        return (long) Math.ceil(Math.min(kwh, balance / price) * 3600 / kw);
    }

    private double power(JsonObject o) {
        return connectors.get(str(o, "connectorId"))[1].get("power").getAsDouble();
    }

    private static double paid(JsonObject o) {
        return Double.parseDouble(str(o, "chargingMoney")) + Double.parseDouble(str(o, "serviceMoney"));
    }

    /** A connector's state: its active order's phase (5 / 3 / 6), else the pile's own state. */
    private int connectorState(JsonObject pile) {
        JsonObject o = activeOrder(str(pile, "connectorId"));
        if (o == null) return pile.get("state").getAsInt();
        switch (str(o, "phase")) {
            case "starting": return 5;
            case "stopping": return 6;
            default: return 3;
        }
    }

    // ---- views ----

    private static Map<String, Object> marker(JsonObject st) {
        return map("chargingStationId", st.get("chargingStationId").getAsInt(), "lat", str(st, "lat"), "lng", str(st, "lng"));
    }

    private Map<String, Object> stationView(JsonObject st, Request req) {
        List<String> pics = new ArrayList<>();
        for (JsonElement p : st.getAsJsonArray("pic")) pics.add(abs(req, p.getAsString()));
        JsonObject user = server.sessionUser(req);
        return map("chargingStationId", st.get("chargingStationId").getAsInt(), "chargingStationName", str(st, "chargingStationName"),
                "chargingStationAddr", str(st, "chargingStationAddr"), "lat", str(st, "lat"), "lng", str(st, "lng"),
                "distance", distanceText(st, req), "chargingPile", pileCounts(st), "electricityFee", perKwh(st, "elecPrice"),
                "serviceFee", perKwh(st, "servicePrice"), "parkingFee", str(st, "parkingFee"), "shareUrl", abs(req, "/static/ad.html"),
                "pic", pics, "payWay", str(st, "payWay"), "serviceTime", str(st, "serviceTime"), "operatorName", str(st, "operatorName"),
                "desc", str(st, "desc"), "serviceTel", str(st, "serviceTel"),
                "isCollection", user != null && st.has("collectors") && contains(st.getAsJsonArray("collectors"), str(user, "userId")) ? 1 : 0);
    }

    private Map<String, Object> pileCounts(JsonObject st) {
        return map("quickCharge", map("free", free(st, 4), "total", pileCount(st, 4)), "slowCharge", map("free", free(st, 3), "total", pileCount(st, 3)));
    }

    private Map<String, Object> recordView(JsonObject o) {
        JsonObject st = stationOf(o), pile = connectors.get(str(o, "connectorId"))[1];
        live(o);
        return map("chargingRecordId", o.get("chargingRecordId").getAsInt(), "chargeState", str(o, "state"),
                "chargingStationId", st.get("chargingStationId").getAsInt(), "chargingStationName", str(st, "chargingStationName"),
                "chargingPileName", str(pile, "chargingPileName"), "address", str(st, "chargingStationAddr"),
                "electricityFee", perKwh(st, "elecPrice"), "serviceFee", perKwh(st, "servicePrice"), "parkingFee", str(st, "parkingFee"),
                "money", money(o.has("chargingMoney") ? paid(o) : 0), "battery", o.has("battery") ? str(o, "battery") : "0.00",
                "startTime", str(o, "startTime"), "endTime", o.has("endTime") ? str(o, "endTime") : "",
                "chargingTime", o.has("chargingTime") ? o.get("chargingTime").getAsInt() : 0);
    }

    private Map<String, Object> commentView(JsonObject c, JsonObject viewer, Request req) {
        JsonObject author = server.userById(str(c, "userId"));
        JsonArray replies = c.getAsJsonArray("replies");
        List<Object> firstTwo = new ArrayList<>();
        for (int i = 0; i < Math.min(2, replies.size()); i++) firstTwo.add(replyView(replies.get(i).getAsJsonObject()));
        List<String> pics = new ArrayList<>();
        for (JsonElement p : c.getAsJsonArray("pics")) pics.add(abs(req, p.getAsString()));
        return map("id", c.get("id").getAsInt(), "content", str(c, "content"), "createTime", str(c, "createTime"),
                "likeNum", String.valueOf(c.getAsJsonArray("likes").size()), "isLike", likedBy(c, viewer) ? 1 : 0,
                "replyNum", replies.size(), "score", c.get("score").getAsInt(), "tags", c.get("tags"), "pics", pics,
                "user", map("userId", author.get("userId").getAsInt(), "nickName", str(author, "nickName"), "headPic", abs(req, str(author, "headPic"))),
                "reply", firstTwo);
    }

    private Map<String, Object> replyView(JsonObject r) {
        JsonObject sender = server.userById(str(r, "userId")), receiver = server.userById(str(r, "receiverId"));
        return map("id", r.get("id").getAsInt(), "content", str(r, "content"), "createTime", str(r, "createTime"),
                "sender", map("userId", sender.get("userId").getAsInt(), "nickName", str(sender, "nickName")),
                "receiver", map("userId", receiver.get("userId").getAsInt(), "nickName", str(receiver, "nickName")));
    }

    private static String stateText(int state) {
        switch (state) {
            case 0: return "离线";
            case 1: return "空闲";
            case 2: return "已插枪";
            case 3: return "充电中";
            case 5: return "启动中";
            case 6: return "停止中";
            default: return "故障";
        }
    }

    private static String orderStateText(String state) {
        switch (state) {
            case "1": return "启动中";
            case "2": return "充电中";
            case "3": return "已取消";
            case "4": return "已完成";
            default: return "异常";
        }
    }

    private static String chargingParam(JsonObject pile) {
        return str(pile, "power") + "kW/" + (pile.get("powerType").getAsInt() == 4 ? "750V" : "220V");
    }

    private static String perKwh(JsonObject st, String price) {
        return money(st.get(price).getAsDouble()) + "元/度";
    }

    // ---- lookups ----

    /** The station with this id, or null. */
    static JsonObject station(StubServer server, String id) {
        for (JsonElement s : server.data.getAsJsonObject("charge").getAsJsonArray("stations")) {
            if (str(s.getAsJsonObject(), "chargingStationId").equals(id)) return s.getAsJsonObject();
        }
        return null;
    }

    /** For tests: moves every ongoing charge seconds further, as if that much time had passed. */
    static void advance(StubServer server, long seconds) {
        synchronized (server) {
            for (JsonElement e : server.data.getAsJsonObject("charge").getAsJsonArray("orders")) {
                JsonObject o = e.getAsJsonObject();
                if ("finished".equals(str(o, "phase"))) continue;
                for (String key : new String[]{"startMs", "chargeStartMs", "endMs"}) {
                    if (o.has(key)) o.addProperty(key, o.get(key).getAsLong() - seconds * 1000);
                }
            }
        }
    }

    private List<JsonObject> stations() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement s : state.getAsJsonArray("stations")) list.add(s.getAsJsonObject());
        return list;
    }

    private List<JsonObject> orders() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement o : state.getAsJsonArray("orders")) list.add(o.getAsJsonObject());
        return list;
    }

    private List<JsonObject> comments() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement c : state.getAsJsonArray("comments")) list.add(c.getAsJsonObject());
        return list;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        Collections.reverse(list);
        return list;
    }

    /** The user's order with this id, or null. */
    private JsonObject order(String id, JsonObject user) {
        for (JsonObject o : orders()) if (str(o, "chargingRecordId").equals(id) && sameUser(o, user)) return o;
        return null;
    }

    private JsonObject stationOf(JsonObject order) {
        return connectors.get(str(order, "connectorId"))[0];
    }

    private JsonObject comment(String id) {
        for (JsonObject c : comments()) if (str(c, "id").equals(id)) return c;
        return null;
    }

    private static JsonObject reply(JsonObject comment, String id) {
        for (JsonElement r : comment.getAsJsonArray("replies")) if (str(r.getAsJsonObject(), "id").equals(id)) return r.getAsJsonObject();
        return null;
    }

    private static boolean likedBy(JsonObject comment, JsonObject user) {
        return user != null && contains(comment.getAsJsonArray("likes"), str(user, "userId"));
    }

    private int nextCommentId() {
        int id = state.get("nextCommentId").getAsInt();
        state.addProperty("nextCommentId", id + 1);
        return id;
    }

    private int free(JsonObject st, int powerType) {
        int n = 0;
        for (JsonElement p : st.getAsJsonArray("piles")) {
            JsonObject pile = p.getAsJsonObject();
            int status = connectorState(pile);
            if (pile.get("powerType").getAsInt() == powerType && (status == 1 || status == 2)) n++;
        }
        return n;
    }

    private static int pileCount(JsonObject st, int powerType) {
        int n = 0;
        for (JsonElement p : st.getAsJsonArray("piles")) if (p.getAsJsonObject().get("powerType").getAsInt() == powerType) n++;
        return n;
    }

    // ---- filters and distance ----

    private boolean matches(JsonObject st, Request req) {
        String keyword = req.param("keyword");
        return cityMatches(st, req.param("cityCode"))
                && any(req.param("equipmentType"), code -> pileCount(st, Integer.parseInt(code)) > 0)
                && any(req.param("connectorType"), code -> contains(st.getAsJsonArray("connectorType"), code))
                && any(req.param("operation"), name -> name.equals(str(st, "operatorName")))
                && any(req.param("tag"), code -> contains(st.getAsJsonArray("tags"), code))
                && (isEmpty(keyword) || str(st, "chargingStationName").contains(keyword.trim()) || str(st, "chargingStationAddr").contains(keyword.trim()));
    }

    /** Empty, the city code ("021"), or an area code: "310000" matches every 31xxxx station, "310101" only that district. */
    private static boolean cityMatches(JsonObject st, String code) {
        if (isEmpty(code) || code.equals(str(st, "cityCode"))) return true;
        return code.matches("\\d{6}") && str(st, "adCode").startsWith(code.replaceAll("(00)+$", ""));
    }

    /** True when the list ("", "[a, b]" or "a,b") is empty or one of its values passes. */
    private static boolean any(String values, Predicate<String> test) {
        JsonArray list = list(values);
        if (list.size() == 0) return true;
        for (JsonElement v : list) {
            try {
                if (test.test(v.getAsString())) return true;
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }

    /** "[a, b]" or "a,b" -> ["a", "b"]; null or blank -> []. */
    private static JsonArray list(String values) {
        JsonArray list = new JsonArray();
        if (values == null) return list;
        for (String v : values.replace("[", "").replace("]", "").split(",")) {
            if (!v.trim().isEmpty()) list.add(v.trim());
        }
        return list;
    }

    /** Kilometres from the request's lat/lng, or 0 without them. */
    private static double distance(JsonObject st, Request req) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(req.param("lat"))), lng1 = Math.toRadians(Double.parseDouble(req.param("lng")));
            double lat2 = Math.toRadians(Double.parseDouble(str(st, "lat"))), lng2 = Math.toRadians(Double.parseDouble(str(st, "lng")));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng1) / 2), 2);
            return 2 * 6371 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String distanceText(JsonObject st, Request req) {
        return isEmpty(req.param("lat")) || isEmpty(req.param("lng")) ? "" : money(distance(st, req)) + "km";
    }
}
