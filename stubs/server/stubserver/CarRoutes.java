// Part of the stub server (the stand-in for the app's backend): the choose-car routes, seeded from car.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubserver.StubServer.Request;
import stubserver.StubServer.Route;

import static stubserver.CommunityRoutes.*;
import static stubserver.StubServer.fail300;
import static stubserver.StubServer.needLogin;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/**
 * 选车: evaluation videos (play count, collect, comments), word-of-mouth (口碑) and its comments,
 * the shopping guide (cars, filter, pictures, trims, dealers). Comment stores, likes and users work
 * as in CommunityRoutes, whose helpers this class uses. The service tab's govlan/getAd is
 * ChargeRoutes' (the same ads as carapp/getAd).
 */
class CarRoutes {

    private final StubServer s;
    private final JsonObject db;

    CarRoutes(StubServer s) {
        this.s = s;
        this.db = state(s, "car.json");
        Map<String, Route> r = s.routes;
        r.put("chooseCar/getEvaluation", this::getEvaluation);
        r.put("chooseCar/getEvaDetail", this::getEvaDetail);
        r.put("chooseCar/updateEvaPlayNum", this::updateEvaPlayNum);
        for (String module : new String[]{"portal", "govlan"}) {
            r.put(module + "/addCollect", req -> collect(req, true));
            r.put(module + "/delUserCollect", req -> collect(req, false));
        }
        r.put("chooseCar/getHotEvaComments", this::getHotEvaComments);
        r.put("chooseCar/getEvaluationDetail", this::getEvaluationDetail);
        r.put("chooseCar/commentEvaluation", this::commentEvaluation);
        r.put("chooseCar/delEvaComment", req -> deleteComment(s, req, evaComments(), num(req, "evaluationCommentId")));
        r.put("chooseCar/getCommentDetail", req -> thread(s, req, evaComments(), num(req, "evaluationCommentId")));
        r.put("chooseCar/getWordMouth", this::getWordMouth);
        r.put("chooseCar/getRecommendWordMouth", req -> ok(page(woms(s, req, w -> true, "0"), req)));
        r.put("chooseCar/getWordMouthDetail", this::getWordMouthDetail);
        r.put("chooseCar/sendWordMouth", this::sendWordMouth);
        r.put("chooseCar/addWordMouth", this::sendWordMouth);
        r.put("chooseCar/getWordMouthComments", this::getWordMouthComments);
        r.put("chooseCar/commentWordMouth", this::commentWordMouth);
        r.put("chooseCar/delWomComment", req -> deleteComment(s, req, womComments(), num(req, "id")));
        r.put("chooseCar/getWordMouthComment", req -> thread(s, req, womComments(), num(req, "id")));
        r.put("chooseCar/getCarFilter", this::getCarFilter);
        r.put("chooseCar/getCarList", this::getCarList);
        r.put("chooseCar/getCarPic", this::getCarPic);
        r.put("chooseCar/getCarConf", this::getCarConf);
        r.put("chooseCar/getDealer", this::getDealer);
    }

    private JsonArray evaComments() {
        return db.getAsJsonArray("evaComments");
    }

    private JsonArray womComments() {
        return db.getAsJsonArray("womComments");
    }

    // ---- 测评 ----

    /** EvaluationEntity: evaluationId, carId, title, content, cover, video, playNum (String), commentNum (floors, as allNum of the comment pages), isCollect, shareUrl, createTime */
    private Map<String, Object> evaluation(Request req, JsonObject e, int uid) {
        int id = e.get("evaluationId").getAsInt();
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("evaluationId", id);
        o.put("carId", e.get("carId").getAsInt());
        o.put("title", str(e, "title"));
        o.put("content", str(e, "content"));
        o.put("cover", abs(req, str(e, "cover")));
        o.put("video", abs(req, str(e, "video")));
        o.put("playNum", e.get("playNum").getAsString());
        o.put("commentNum", where(evaComments(), c -> c.get("evaluationId").getAsInt() == id).size());
        o.put("isCollect", has(arr(e, "collectors"), uid) ? 1 : 0);
        o.put("shareUrl", req.url("/static/ad.html?evaluation=" + id));
        o.put("createTime", e.get("createTime").getAsLong());
        return o;
    }

    /** 测评列表 (page, [carId]), newest first */
    private Map<String, Object> getEvaluation(Request req) {
        int carId = num(req, "carId"), uid = uid(s, req);
        List<JsonObject> found = where(db, "evaluations", e -> carId == 0 || e.get("carId").getAsInt() == carId);
        found.sort(newest("createTime"));
        List<Object> out = new ArrayList<>();
        for (JsonObject e : found) out.add(evaluation(req, e, uid));
        return ok(page(out, req));
    }

    /** 测评详情 (evaluationId) */
    private Map<String, Object> getEvaDetail(Request req) {
        JsonObject e = find(db, "evaluations", "evaluationId", num(req, "evaluationId"));
        return e == null ? fail300("测评不存在") : ok(evaluation(req, e, uid(s, req)));
    }

    /** 播放次数 +1 (evaluationId) */
    private Map<String, Object> updateEvaPlayNum(Request req) {
        JsonObject e = find(db, "evaluations", "evaluationId", num(req, "evaluationId"));
        if (e == null) return fail300("测评不存在");
        e.addProperty("playNum", e.get("playNum").getAsInt() + 1);
        return ok(null);
    }

    /**
     * 收藏 / 取消收藏 (login, articleId, type 3 evaluation): {del 0 added / 1 removed}; adding twice
     * or removing nothing fails. Other types (1 post, 4 station) go to the account area's
     * chargehub/addCollect or delUserCollect, which keeps the collection list.
     */
    private Map<String, Object> collect(Request req, boolean on) {
        Route account = s.routes.get(on ? "chargehub/addCollect" : "chargehub/delUserCollect");
        if (!"3".equals(req.param("type"))) return account == null ? fail300("不支持的收藏类型") : account.handle(req);
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        JsonObject o = find(db, "evaluations", "evaluationId", num(req, "articleId"));
        if (o == null) return fail300("收藏的内容不存在");
        JsonArray collectors = arr(o, "collectors");
        if (has(collectors, uid) == on) return fail300(on ? "您已经收藏过了" : "您还没有收藏");
        if (on) collectors.add(uid);
        else remove(collectors, uid);
        return ok(Collections.singletonMap("del", on ? 0 : 1));
    }

    /** EvaluationCommentEntity: evaluationCommeintId (sic), sender, content, createTime, likeNum, isLike, replyNum (String), comments (last two replies) */
    private Map<String, Object> evaComment(Request req, JsonObject c, int uid) {
        Map<String, Object> o = comment(s, req, c, uid);
        o.put("evaluationCommeintId", c.get("id").getAsInt());
        o.put("replyNum", String.valueOf(arr(c, "replies").size()));
        o.put("comments", latest(s, req, c));
        return o;
    }

    private List<Object> evaComments(Request req, String sortType) {
        int uid = uid(s, req);
        List<Object> out = new ArrayList<>();
        for (JsonObject c : comments(evaComments(), "evaluationId", num(req, "evaluationId"), sortType)) out.add(evaComment(req, c, uid));
        return out;
    }

    /** 热门评论 (evaluationId): the two most liked comments */
    private Map<String, Object> getHotEvaComments(Request req) {
        List<Object> all = evaComments(req, "1");
        return ok(new ArrayList<>(all.subList(0, Math.min(2, all.size()))));
    }

    /** 全部评论 (evaluationId, page, sortType "1" most liked / else newest); allNum = floors */
    private Map<String, Object> getEvaluationDetail(Request req) {
        return ok(page(evaComments(req, req.param("sortType")), req));
    }

    /** 评论测评 / 回复 (login, evaluationId, content, [evaluationCommentId, receiverId, secondCommentId]): EvaluationAddEntity */
    private Map<String, Object> commentEvaluation(Request req) {
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        int id = num(req, "evaluationId");
        if (find(db, "evaluations", "evaluationId", id) == null) return fail300("测评不存在");
        if (blank(req.param("content"))) return fail300("评论内容不能为空");
        JsonObject[] added = addComment(s, req, uid, evaComments(), "evaluationId", id, "evaluationCommentId");
        if (added == null) return fail300("评论不存在");
        Map<String, Object> o = added(s, req, added);
        o.put("evaluationCommeintId", o.get("id"));
        o.put("comments", latest(s, req, added[0]));
        return ok(o);
    }

    // ---- 口碑 ----

    static String carName(StubServer s, JsonObject w) {
        JsonObject car = find(state(s, "car.json"), "cars", "carId", w.get("carId").getAsInt());
        return car == null ? "" : str(car, "carName");
    }

    /** CarReputationEntity.EntitiesBean: id, carId, carName, user, score, comment, picList, createTime, commentNum (floors), likeNum, isLike */
    static Map<String, Object> wom(StubServer s, Request req, JsonObject w, int uid) {
        int id = w.get("id").getAsInt();
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", id);
        o.put("carId", w.get("carId").getAsInt());
        o.put("carName", carName(s, w));
        o.put("user", user(s, req, w.get("userId").getAsInt()));
        o.put("score", w.get("score").getAsDouble());
        o.put("comment", str(w, "comment"));
        o.put("picList", pics(req, w));
        o.put("createTime", w.get("createTime").getAsLong());
        o.put("commentNum", where(state(s, "car.json").getAsJsonArray("womComments"), c -> c.get("wordMouthId").getAsInt() == id).size());
        o.put("likeNum", String.valueOf(arr(w, "likes").size()));
        o.put("isLike", has(arr(w, "likes"), uid) ? 1 : 0);
        return o;
    }

    /** Word-of-mouth, newest first or ("1") most commented. */
    static List<Object> woms(StubServer s, Request req, Predicate<JsonObject> filter, String sortType) {
        int uid = uid(s, req);
        List<Object> out = new ArrayList<>();
        List<JsonObject> found = where(state(s, "car.json"), "wordMouths", filter);
        found.sort(newest("createTime"));
        for (JsonObject w : found) out.add(wom(s, req, w, uid));
        if ("1".equals(sortType)) out.sort((a, b) -> (Integer) cast(b).get("commentNum") - (Integer) cast(a).get("commentNum"));
        return out;
    }

    /** 口碑列表 (page, sortType "0" newest / "1" most commented, [carId]): CarReputationEntity */
    private Map<String, Object> getWordMouth(Request req) {
        int carId = num(req, "carId");
        return ok(page(woms(s, req, w -> carId == 0 || w.get("carId").getAsInt() == carId, req.param("sortType")), req));
    }

    /** 口碑详情 (id) */
    private Map<String, Object> getWordMouthDetail(Request req) {
        JsonObject w = find(db, "wordMouths", "id", num(req, "id"));
        return w == null ? fail300("口碑不存在") : ok(wom(s, req, w, uid(s, req)));
    }

    /** 发表口碑 (login, carId or carName, score 1-5, comment, [picList comma-separated]): the new entry */
    private Map<String, Object> sendWordMouth(Request req) {
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        JsonObject car = find(db, "cars", "carId", num(req, "carId"));
        String name = req.param("carName");
        if (car == null && !blank(name)) {
            List<JsonObject> named = where(db, "cars", x -> contains(str(x, "carName"), name.trim()));
            car = named.isEmpty() ? null : named.get(0);
        }
        double score = dbl(req, "score");
        if (car == null) return fail300("请选择车型");
        if (score < 1 || score > 5) return fail300("请给车型打分");
        if (blank(req.param("comment"))) return fail300("口碑内容不能为空");
        JsonObject w = item(s, uid, "id", req.param("comment"));
        w.add("comment", w.remove("content"));
        w.addProperty("carId", car.get("carId").getAsInt());
        w.addProperty("score", score);
        w.add("picList", split(req.param("picList")));
        db.getAsJsonArray("wordMouths").add(w);
        return ok(wom(s, req, w, uid));
    }

    /** 口碑评论 (id = wordMouthId, page, sortType "1" most liked / else newest): ReputationCommentEntity; allNum = floors */
    private Map<String, Object> getWordMouthComments(Request req) {
        int uid = uid(s, req);
        List<Object> out = new ArrayList<>();
        for (JsonObject c : comments(womComments(), "wordMouthId", num(req, "id"), req.param("sortType"))) {
            Map<String, Object> o = comment(s, req, c, uid);
            o.put("replyNum", arr(c, "replies").size());
            o.put("reply", latest(s, req, c));
            out.add(o);
        }
        return ok(page(out, req));
    }

    /** 评论口碑 / 回复 (login, wordMouthId, content, [id = parent comment, receiverId, secondCommentId]): ReputationAddEntity */
    private Map<String, Object> commentWordMouth(Request req) {
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        int id = num(req, "wordMouthId");
        if (find(db, "wordMouths", "id", id) == null) return fail300("口碑不存在");
        if (blank(req.param("content"))) return fail300("评论内容不能为空");
        JsonObject[] added = addComment(s, req, uid, womComments(), "wordMouthId", id, "id");
        if (added == null) return fail300("评论不存在");
        Map<String, Object> o = added(s, req, added);
        o.put("replyNum", arr(added[0], "replies").size());
        o.put("reply", latest(s, req, added[0]));
        return ok(o);
    }

    // ---- 导购 ----

    /** 导购车型: carId, carName, brandId, brandName, type (also as level), price, picture, picCount */
    private Map<String, Object> car(Request req, JsonObject c) {
        JsonObject brand = find(state(s, "community.json"), "brands", "id", c.get("brandId").getAsInt());
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("carId", c.get("carId").getAsInt());
        o.put("carName", str(c, "carName"));
        o.put("brandId", c.get("brandId").getAsInt());
        o.put("brandName", brand == null ? "" : str(brand, "name"));
        o.put("type", str(c, "type"));
        o.put("level", str(c, "type"));
        o.put("price", str(c, "price"));
        o.put("picture", abs(req, str(c, "picture")));
        o.put("picCount", arr(c, "pics").size());
        return o;
    }

    /** 筛选条件: {brands [{id, name}], types, minPrice, maxPrice} (万) */
    private Map<String, Object> getCarFilter(Request req) {
        List<Object> brands = new ArrayList<>();
        double max = 0;
        for (JsonObject c : list(db, "cars")) max = Math.max(max, c.get("maxPrice").getAsDouble());
        for (JsonObject b : list(state(s, "community.json"), "brands")) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", b.get("id").getAsInt());
            o.put("name", str(b, "name"));
            brands.add(o);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("brands", brands);
        out.put("types", db.get("carTypes"));
        out.put("minPrice", 0);
        out.put("maxPrice", Math.ceil(max));
        return ok(out);
    }

    /**
     * 导购列表 (page, [brandId], [carType or type], [minPrice], [maxPrice] in 万, 0 = no limit, [carName or keyWords]):
     * cars whose price range meets the filter
     */
    private Map<String, Object> getCarList(Request req) {
        int brandId = num(req, "brandId");
        String type = blank(req.param("carType")) ? req.param("type") : req.param("carType");
        String k = blank(req.param("carName")) ? req.param("keyWords") : req.param("carName");
        double min = dbl(req, "minPrice"), max = dbl(req, "maxPrice") <= 0 ? Double.MAX_VALUE : dbl(req, "maxPrice");
        List<Object> out = new ArrayList<>();
        for (JsonObject c : where(db, "cars", x -> (brandId == 0 || x.get("brandId").getAsInt() == brandId)
                && (blank(type) || type.equals(str(x, "type"))) && (blank(k) || contains(str(x, "carName"), k.trim()))
                && x.get("maxPrice").getAsDouble() >= min && x.get("minPrice").getAsDouble() <= max)) {
            out.add(car(req, c));
        }
        return ok(page(out, req));
    }

    private JsonObject carOf(Request req) {
        return find(db, "cars", "carId", num(req, "carId"));
    }

    /** 车型图片 (carId): [{pic, picType}] */
    private Map<String, Object> getCarPic(Request req) {
        JsonObject c = carOf(req);
        if (c == null) return fail300("车型不存在");
        List<Object> out = new ArrayList<>();
        for (JsonObject p : list(c, "pics")) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("pic", abs(req, str(p, "pic")));
            o.put("picType", str(p, "picType"));
            out.add(o);
        }
        return ok(out);
    }

    /** 配置/报价 (carId): one ConfigureOfferEntity per trim, with carName */
    private Map<String, Object> getCarConf(Request req) {
        JsonObject c = carOf(req);
        if (c == null) return fail300("车型不存在");
        List<Object> out = new ArrayList<>();
        for (JsonObject t : list(c, "trims")) {
            JsonObject o = t.deepCopy();
            o.addProperty("carName", str(c, "carName"));
            out.add(o);
        }
        return ok(out);
    }

    /** 经销商 (carId): [{id, name, address, phone, price}] */
    private Map<String, Object> getDealer(Request req) {
        JsonObject c = carOf(req);
        return c == null ? fail300("车型不存在") : ok(arr(c, "dealers"));
    }

    private static double dbl(Request req, String name) {
        try {
            return Double.parseDouble(req.param(name).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
