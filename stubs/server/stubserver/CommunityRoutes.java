// Part of the stub server (the stand-in for the app's backend): the car circle routes, seeded from community.json.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import stubserver.StubServer.Request;
import stubserver.StubServer.Route;

import static stubserver.StubServer.fail300;
import static stubserver.StubServer.needLogin;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.StubServer.str;

/**
 * 车圈: recommended feed, communities and follows, posts and their comments, topics and their
 * messages, likes, reports, search and user pages. Word-of-mouth and evaluation comments live in
 * car.json (CarRoutes); the static helpers at the end are shared with CarRoutes. Times are Unix
 * seconds. Reads take userId+token when given (for isLike/isMy); writes answer needLogin() without
 * a valid session.
 */
class CommunityRoutes {

    private final StubServer s;
    private final JsonObject db;

    CommunityRoutes(StubServer s) {
        this.s = s;
        this.db = state(s, "community.json");
        Map<String, Route> r = s.routes;
        r.put("bbs/getTopRecommends", this::getTopRecommends);
        r.put("bbs/getRecommendPost", req -> ok(page(posts(req, p -> p.get("recommend").getAsBoolean(), "0"), req)));
        r.put("cof/getRecommendMsg", this::getRecommendMsg);
        r.put("bbs/getCommunity", req -> ok(communities(req, c -> true)));
        r.put("bbs/getCommunityFollow", this::getCommunityFollow);
        r.put("bbs/getCarBrand", this::getCarBrand);
        r.put("bbs/getCommunityInfo", this::getCommunityInfo);
        r.put("bbs/followCommunity", req -> follow(req, !"0".equals(req.param("type"))));
        r.put("bbs/getCommunityPost", this::getCommunityPost);
        r.put("bbs/getPostDetail", this::getPostDetail);
        r.put("bbs/sendBbsPost", this::sendBbsPost);
        r.put("bbs/getPostComments", this::getPostComments);
        r.put("bbs/getPostCommentsDetail", req -> thread(s, req, db.getAsJsonArray("postComments"), num(req, "bbsCommentId")));
        r.put("bbs/commentPost", this::commentPost);
        r.put("bbs/delBbsComment", req -> deleteComment(s, req, db.getAsJsonArray("postComments"), num(req, "bbsCommentId")));
        share(s, "bbs/addCommentLike", req -> !"5".equals(req.param("type")), this::addCommentLike);
        r.put("bbs/addContentLike", this::addContentLike);
        r.put("cof/getHotTopic", this::getHotTopic);
        r.put("cof/getTopicList", req -> ok(page(topics(req), req)));
        r.put("cof/getList", req -> ok(page(msgs(req, m -> true, "0"), req)));
        r.put("cof/getTopic", this::getTopic);
        r.put("cof/sendMsg", this::sendMsg);
        r.put("cof/getMsgDetail", this::getMsgDetail);
        r.put("cof/getMsgComments", this::getMsgComments);
        r.put("cof/commentSaySay", this::commentSaySay);
        r.put("cof/delComment", this::delComment);
        r.put("bbs/getReportReason", req -> ok(db.get("reportReasons")));
        r.put("bbs/report", this::report);
        r.put("bbs/getHotSearch", req -> ok(db.get("hotSearch")));
        r.put("bbs/searchContent", this::searchContent);
        r.put("user/getOtherUserInfo", this::getOtherUserInfo);
        r.put("user/getUserPublished", this::getUserPublished);
    }

    // ---- 推荐 ----

    /** 轮播: [{title, type 1 post / 2 word-of-mouth / 3 topic message, articleId, adCover}] */
    private Map<String, Object> getTopRecommends(Request req) {
        List<Object> out = new ArrayList<>();
        for (JsonObject t : list(db, "topRecommends")) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("title", str(t, "title"));
            o.put("type", t.get("type").getAsInt());
            o.put("articleId", t.get("articleId").getAsInt());
            o.put("adCover", abs(req, str(t, "adCover")));
            out.add(o);
        }
        return ok(out);
    }

    /** 推荐话题 (page): topics as RecommendEntity {topicId, title, commentNum, logo} */
    private Map<String, Object> getRecommendMsg(Request req) {
        List<Object> out = new ArrayList<>();
        for (Object o : topics(req)) {
            Map<String, Object> t = new LinkedHashMap<>(cast(o));
            t.put("topicId", t.remove("id"));
            out.add(t);
        }
        return ok(page(out, req));
    }

    // ---- 社区 ----

    private List<Object> communities(Request req, Predicate<JsonObject> filter) {
        List<Object> out = new ArrayList<>();
        for (JsonObject c : where(db, "communities", filter)) out.add(community(req, c));
        return out;
    }

    /** CarEntity / FollowListEntity: id, name, logo, postNum, type (0 posts, 1 word-of-mouth of carId) */
    private Map<String, Object> community(Request req, JsonObject c) {
        Map<String, Object> o = new LinkedHashMap<>();
        int id = c.get("id").getAsInt();
        o.put("id", id);
        o.put("name", str(c, "name"));
        o.put("logo", abs(req, str(c, "logo")));
        o.put("type", c.get("type").getAsInt());
        o.put("postNum", c.get("type").getAsInt() == 1
                ? where(car(), "wordMouths", w -> w.get("carId").equals(c.get("carId"))).size()
                : where(db, "posts", p -> p.get("communityId").getAsInt() == id).size());
        return o;
    }

    /** 我关注的社区 (login) */
    private Map<String, Object> getCommunityFollow(Request req) {
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        return ok(communities(req, c -> has(arr(c, "followers"), uid)));
    }

    /** 品牌: [{id, name, logo}] */
    private Map<String, Object> getCarBrand(Request req) {
        List<Object> out = new ArrayList<>();
        for (JsonObject b : list(db, "brands")) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", b.get("id").getAsInt());
            o.put("name", str(b, "name"));
            o.put("logo", abs(req, str(b, "logo")));
            out.add(o);
        }
        return ok(out);
    }

    /** 社区信息 (communityId): the card fields plus cover, carModel, carId, followNum, isFollow */
    private Map<String, Object> getCommunityInfo(Request req) {
        JsonObject c = find(db, "communities", "id", num(req, "communityId"));
        if (c == null) return fail300("社区不存在");
        Map<String, Object> o = community(req, c);
        o.put("cover", abs(req, str(c, "cover")));
        o.put("carModel", str(c, "carModel"));
        o.put("carId", c.has("carId") ? c.get("carId").getAsInt() : 0);
        o.putAll(followState(c, uid(s, req)));
        return ok(o);
    }

    /** 关注 (type "1") / 取消关注 (type "0") 社区 (login, communityId): {isFollow, followNum} */
    private Map<String, Object> follow(Request req, boolean on) {
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        JsonObject c = find(db, "communities", "id", num(req, "communityId"));
        if (c == null) return fail300("社区不存在");
        JsonArray followers = arr(c, "followers");
        if (on && !has(followers, uid)) followers.add(uid);
        if (!on) remove(followers, uid);
        return ok(followState(c, uid));
    }

    private static Map<String, Object> followState(JsonObject c, int uid) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("isFollow", has(arr(c, "followers"), uid) ? 1 : 0);
        o.put("followNum", arr(c, "followers").size());
        return o;
    }

    // ---- 帖子 ----

    /** Posts as the lists read them (RecommendEntity / SelectedEntity), newest first or ("1") most commented. */
    private List<Object> posts(Request req, Predicate<JsonObject> filter, String sortType) {
        List<JsonObject> found = where(db, "posts", filter);
        found.sort(newest("createTime"));
        if ("1".equals(sortType)) found.sort(Comparator.comparingInt((JsonObject p) -> -postCommentNum(p)));
        List<Object> out = new ArrayList<>();
        for (JsonObject p : found) out.add(post(req, p));
        return out;
    }

    private int postCommentNum(JsonObject p) {
        return commentCount(db.getAsJsonArray("postComments"), "carBbsId", p.get("carBbsId").getAsInt());
    }

    private Map<String, Object> post(Request req, JsonObject p) {
        Map<String, Object> o = new LinkedHashMap<>();
        JsonObject c = find(db, "communities", "id", p.get("communityId").getAsInt());
        o.put("carBbsId", p.get("carBbsId").getAsInt());
        o.put("title", str(p, "title"));
        o.put("content", text(str(p, "content")));
        o.put("carBrandId", p.get("communityId").getAsInt());
        o.put("carBrandName", c == null ? "" : str(c, "name"));
        o.put("picList", pics(req, p));
        o.put("user", user(s, req, p.get("userId").getAsInt()));
        o.put("commentNum", postCommentNum(p));
        o.put("readNum", p.get("readNum").getAsString());
        o.put("createTime", p.get("createTime").getAsLong());
        return o;
    }

    /** 社区帖子 (page, communityId, sortType "0" newest / "1" most commented / "2" recommended only) */
    private Map<String, Object> getCommunityPost(Request req) {
        int id = num(req, "communityId");
        String sort = req.param("sortType");
        return ok(page(posts(req, p -> p.get("communityId").getAsInt() == id
                && (!"2".equals(sort) || p.get("recommend").getAsBoolean()), sort), req));
    }

    /** 帖子详情 (carBbsId): the list fields with the HTML content and isCollect (collectors, kept by the account area's chargehub/addCollect); counts a read */
    private Map<String, Object> getPostDetail(Request req) {
        JsonObject p = find(db, "posts", "carBbsId", num(req, "carBbsId"));
        if (p == null) return fail300("帖子不存在");
        p.addProperty("readNum", p.get("readNum").getAsInt() + 1);
        Map<String, Object> o = post(req, p);
        o.put("content", str(p, "content"));
        o.put("isCollect", has(arr(p, "collectors"), uid(s, req)) ? 1 : 0);
        return ok(o);
    }

    /** 发帖 (login, title, content HTML, carBrandId = a type-0 community, [picList comma-separated]) */
    private Map<String, Object> sendBbsPost(Request req) {
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        JsonObject c = find(db, "communities", "id", num(req, "carBrandId"));
        if (blank(req.param("title")) || blank(req.param("content"))) return fail300("标题和内容不能为空");
        if (c == null || c.get("type").getAsInt() != 0) return fail300("请选择发帖的社区");
        JsonObject p = item(s, uid, "carBbsId", req.param("content"));
        p.addProperty("communityId", c.get("id").getAsInt());
        p.addProperty("title", req.param("title").trim());
        p.add("picList", split(req.param("picList")));
        p.addProperty("readNum", 0);
        p.addProperty("recommend", true);
        db.getAsJsonArray("posts").add(p);
        return ok(null);
    }

    /** 帖子评论 (carBbsId, page, sortType "1" most liked / else newest): PostCommentEntity; allNum = floors */
    private Map<String, Object> getPostComments(Request req) {
        int uid = uid(s, req);
        List<Object> out = new ArrayList<>();
        for (JsonObject c : comments(db.getAsJsonArray("postComments"), "carBbsId", num(req, "carBbsId"), req.param("sortType"))) {
            Map<String, Object> o = comment(s, req, c, uid);
            o.put("user", o.get("sender"));
            o.put("replyNum", String.valueOf(arr(c, "replies").size()));
            o.put("reply", latest(s, req, c));
            out.add(o);
        }
        return ok(page(out, req));
    }

    /** 评论帖子 / 回复 (login, content, carBbsId, [bbsCommentId, receiverId, secondCommentId]): PostAddEntity */
    private Map<String, Object> commentPost(Request req) {
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        int id = num(req, "carBbsId");
        if (find(db, "posts", "carBbsId", id) == null) return fail300("帖子不存在");
        if (blank(req.param("content"))) return fail300("评论内容不能为空");
        JsonObject[] added = addComment(s, req, uid, db.getAsJsonArray("postComments"), "carBbsId", id, "bbsCommentId");
        if (added == null) return fail300("评论不存在");
        Map<String, Object> o = added(s, req, added);
        o.put("user", o.get("sender"));
        o.put("reply", latest(s, req, added[0]));
        return ok(o);
    }

    /** 评论点赞 (login, commentId, type "1" post / "2" word-of-mouth / "4" evaluation comment): once per user */
    private Map<String, Object> addCommentLike(Request req) {
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        String type = req.param("type");
        JsonArray store = "1".equals(type) ? db.getAsJsonArray("postComments")
                : "2".equals(type) ? car().getAsJsonArray("womComments")
                : "4".equals(type) ? car().getAsJsonArray("evaComments") : null;
        if (store == null) return fail300("不支持的点赞类型");
        JsonObject c = find(store, "id", num(req, "commentId"));
        return c == null ? fail300("评论不存在") : like(c, uid);
    }

    /** 内容点赞 (login, articleId, type "1" post / "2" word-of-mouth / "3" topic message): once per user */
    private Map<String, Object> addContentLike(Request req) {
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        String type = req.param("type");
        int id = num(req, "articleId");
        JsonObject o = "3".equals(type) ? find(db, "messages", "msgId", id)
                : "1".equals(type) ? find(db, "posts", "carBbsId", id)
                : "2".equals(type) ? find(car(), "wordMouths", "id", id) : null;
        return o == null ? fail300("内容不存在") : like(o, uid);
    }

    // ---- 话题 ----

    /** TopicBean: id, title, logo, cover, intro, commentNum (messages), isMy (the user wrote in it) */
    private Map<String, Object> topic(Request req, JsonObject t, int uid) {
        int id = t.get("id").getAsInt();
        List<JsonObject> msgs = where(db, "messages", m -> m.get("topicId").getAsInt() == id);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", id);
        o.put("title", str(t, "title"));
        o.put("logo", abs(req, str(t, "logo")));
        o.put("cover", abs(req, str(t, "cover")));
        o.put("intro", str(t, "intro"));
        o.put("commentNum", msgs.size());
        o.put("isMy", msgs.stream().anyMatch(m -> own(m, uid)) ? 1 : 0);
        return o;
    }

    private List<Object> topics(Request req) {
        List<Object> out = new ArrayList<>();
        for (JsonObject t : list(db, "topics")) out.add(topic(req, t, uid(s, req)));
        return out;
    }

    /** 热门话题: {hotTopics by messages, userTopics the user wrote in} */
    private Map<String, Object> getHotTopic(Request req) {
        List<Object> hot = topics(req);
        hot.sort(Comparator.comparingInt(o -> -(Integer) cast(o).get("commentNum")));
        List<Object> mine = new ArrayList<>();
        for (Object o : hot) if ((Integer) cast(o).get("isMy") == 1) mine.add(o);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("hotTopics", hot);
        out.put("userTopics", mine);
        return ok(out);
    }

    /** Topic messages (CofListEntity), newest first or ("1") most liked and commented. */
    private List<Object> msgs(Request req, Predicate<JsonObject> filter, String sortType) {
        List<JsonObject> found = where(db, "messages", filter);
        found.sort(newest("createTime"));
        if ("1".equals(sortType)) found.sort(Comparator.comparingInt(m -> -(arr(m, "likes").size() + msgCommentNum(m))));
        List<Object> out = new ArrayList<>();
        int uid = uid(s, req);
        for (JsonObject m : found) out.add(msg(req, m, uid));
        return out;
    }

    private int msgCommentNum(JsonObject m) {
        int id = m.get("msgId").getAsInt();
        return where(db, "msgComments", c -> c.get("msgId").getAsInt() == id).size();
    }

    /** CofListEntity / TopicDetailsEntity: itemType 0 = picture grid, 1 = one picture or none */
    private Map<String, Object> msg(Request req, JsonObject m, int uid) {
        JsonObject t = find(db, "topics", "id", m.get("topicId").getAsInt());
        List<String> pics = pics(req, m);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("msgId", m.get("msgId").getAsInt());
        o.put("itemType", pics.size() > 1 ? 0 : 1);
        o.put("picList", pics);
        o.put("user", user(s, req, m.get("userId").getAsInt()));
        o.put("isLike", has(arr(m, "likes"), uid) ? 1 : 0);
        o.put("likeNum", String.valueOf(arr(m, "likes").size()));
        o.put("commentNum", msgCommentNum(m));
        o.put("createTime", m.get("createTime").getAsString());
        o.put("topicId", m.get("topicId").getAsString());
        o.put("topicTitle", t == null ? "" : str(t, "title"));
        o.put("content", str(m, "content"));
        return o;
    }

    /** 话题页 (topicId, sortType "0" newest / "1" hot, page): {pageInfo, entities, topic} */
    private Map<String, Object> getTopic(Request req) {
        JsonObject t = find(db, "topics", "id", num(req, "topicId"));
        if (t == null) return fail300("话题不存在");
        int id = t.get("id").getAsInt();
        Map<String, Object> out = page(msgs(req, m -> m.get("topicId").getAsInt() == id, req.param("sortType")), req);
        out.put("topic", topic(req, t, uid(s, req)));
        return ok(out);
    }

    /** 发表话题 (login, topicId or a new topicTitle, content, [picList comma-separated]): the new CofListEntity */
    private Map<String, Object> sendMsg(Request req) {
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        JsonObject t = find(db, "topics", "id", num(req, "topicId"));
        String title = req.param("topicTitle") == null ? "" : req.param("topicTitle").trim();
        for (JsonObject o : list(db, "topics")) if (t == null && !title.isEmpty() && title.equals(str(o, "title"))) t = o;
        if (t == null && !title.isEmpty()) {
            t = new JsonObject();
            t.addProperty("id", nextId(s));
            t.addProperty("title", title);
            t.addProperty("intro", "");
            t.addProperty("logo", "/static/ad.png?topic=new");
            t.addProperty("cover", "/static/ad.png?topicCover=new");
            db.getAsJsonArray("topics").add(t);
        }
        if (t == null) return fail300("请选择话题");
        if (blank(req.param("content")) && blank(req.param("picList"))) return fail300("内容不能为空");
        JsonObject m = item(s, uid, "msgId", req.param("content") == null ? "" : req.param("content"));
        m.addProperty("topicId", t.get("id").getAsInt());
        m.add("picList", split(req.param("picList")));
        db.getAsJsonArray("messages").add(m);
        return ok(msg(req, m, uid));
    }

    /** 话题详情 (msgId) */
    private Map<String, Object> getMsgDetail(Request req) {
        JsonObject m = find(db, "messages", "msgId", num(req, "msgId"));
        return m == null ? fail300("内容不存在") : ok(msg(req, m, uid(s, req)));
    }

    /** 话题评论 (msgId, page), oldest first: {commentId, userId, nickName, receiverId, receiverName, content, createTime} */
    private Map<String, Object> getMsgComments(Request req) {
        int id = num(req, "msgId");
        List<JsonObject> found = where(db, "msgComments", c -> c.get("msgId").getAsInt() == id);
        found.sort(Collections.reverseOrder(newest("createTime")));
        List<Object> out = new ArrayList<>();
        for (JsonObject c : found) out.add(msgComment(req, c));
        return ok(page(out, req));
    }

    private Map<String, Object> msgComment(Request req, JsonObject c) {
        int receiver = c.get("receiverId").getAsInt();
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("commentId", c.get("commentId").getAsInt());
        o.put("userId", c.get("userId").getAsInt());
        o.put("nickName", user(s, req, c.get("userId").getAsInt()).get("nickName"));
        o.put("receiverId", receiver);
        o.put("receiverName", receiver == 0 ? "" : user(s, req, receiver).get("nickName"));
        o.put("content", str(c, "content"));
        o.put("createTime", c.get("createTime").getAsLong());
        return o;
    }

    /** 评论话题 / 回复 (login, comment, msgId, [receiverUserId, commentId]): the new CommentsBean */
    private Map<String, Object> commentSaySay(Request req) {
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        int id = num(req, "msgId");
        if (find(db, "messages", "msgId", id) == null) return fail300("内容不存在");
        if (blank(req.param("comment"))) return fail300("评论内容不能为空");
        JsonObject c = item(s, uid, "commentId", req.param("comment"));
        c.addProperty("msgId", id);
        c.addProperty("receiverId", num(req, "receiverUserId"));
        c.addProperty("parentId", num(req, "commentId"));
        db.getAsJsonArray("msgComments").add(c);
        return ok(msgComment(req, c));
    }

    /** 删除话题评论 (login, commentId): only the user's own */
    private Map<String, Object> delComment(Request req) {
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        JsonArray all = db.getAsJsonArray("msgComments");
        JsonObject c = find(all, "commentId", num(req, "commentId"));
        if (c == null) return fail300("评论不存在");
        if (!own(c, uid)) return fail300("只能删除自己的评论");
        all.remove(c);
        return ok(null);
    }

    // ---- 举报, 搜索, 用户 ----

    /** 举报 (login, type "1" content / "2" comment, secondtype "1" post / "2" word-of-mouth / "3" topic / "4" evaluation / "5" station, id, [reason]): once per user and target */
    private Map<String, Object> report(Request req) {
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        String target = req.param("type") + "/" + req.param("secondtype") + "/" + req.param("id");
        if (blank(req.param("id")) || !("1".equals(req.param("type")) || "2".equals(req.param("type")))) return fail300("参数错误");
        JsonArray reports = db.getAsJsonArray("reports");
        for (JsonObject r : list(db, "reports")) if (own(r, uid) && target.equals(str(r, "target"))) return fail300("您已经举报过了");
        JsonObject r = new JsonObject();
        r.addProperty("userId", uid);
        r.addProperty("target", target);
        r.addProperty("reason", req.param("reason"));
        r.addProperty("createTime", now());
        reports.add(r);
        return ok(null);
    }

    /** 搜索 (type "1" posts / "2" word-of-mouth / "3" topic messages, keyWords, page): entries holding the keyword */
    private Map<String, Object> searchContent(Request req) {
        String k = req.param("keyWords") == null ? "" : req.param("keyWords").trim();
        if (k.isEmpty()) return ok(page(new ArrayList<>(), req));
        if ("2".equals(req.param("type"))) {
            return ok(page(CarRoutes.woms(s, req, w -> contains(str(w, "comment"), k)
                    || contains(CarRoutes.carName(s, w), k), "0"), req));
        }
        if ("3".equals(req.param("type"))) {
            return ok(page(msgs(req, m -> contains(str(m, "content"), k)
                    || contains(str(find(db, "topics", "id", m.get("topicId").getAsInt()), "title"), k), "0"), req));
        }
        return ok(page(posts(req, p -> contains(str(p, "title"), k) || contains(text(str(p, "content")), k), "0"), req));
    }

    /** 用户信息 (userId): {user{userId, nickName, headPic, carPic, lv, carModel}} */
    private Map<String, Object> getOtherUserInfo(Request req) {
        String id = req.param("userId");
        JsonObject u = id == null ? null : s.userById(id);
        JsonObject p = find(db, "profiles", "userId", num(req, "userId"));
        if (u == null && p == null) return fail300("用户不存在");
        Map<String, Object> user = user(s, req, num(req, "userId"));
        user.put("carPic", abs(req, pick(u, p, "carPic", "")));
        user.put("lv", pick(u, p, "lv", "1"));
        user.put("carModel", pick(u, p, "carModel", ""));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("user", user);
        return ok(out);
    }

    /**
     * 用户发布 (userId, type "1" posts / "2" topic messages / "3" word-of-mouth / "4" comments and
     * replies, page). With a token (API 1.0), without a userId, or for type 4 it is the signed-in
     * user's own list and needs login.
     */
    private Map<String, Object> getUserPublished(Request req) {
        String type = req.param("type") == null ? "1" : req.param("type");
        boolean self = req.param("token") != null || req.param("userId") == null || "4".equals(type);
        int id = self ? uid(s, req) : num(req, "userId");
        if (self && id == 0) return needLogin();
        switch (type) {
            case "2": return ok(page(msgs(req, m -> own(m, id), "0"), req));
            case "3": return ok(page(CarRoutes.woms(s, req, w -> own(w, id), "0"), req));
            case "4": return ok(page(myReplies(id), req));
            default: return ok(page(posts(req, p -> own(p, id), "0"), req));
        }
    }

    /** MyReplyEntity {type 1 post / 2 topic / 3 word-of-mouth / 4 evaluation, replyeId, title, content, createAt, showType 1 on the content / 2 on a comment}, newest first */
    private List<Object> myReplies(int uid) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonObject car = car();
        for (JsonObject c : list(db, "postComments")) {
            mine(out, 1, c.get("carBbsId").getAsInt(), str(find(db, "posts", "carBbsId", c.get("carBbsId").getAsInt()), "title"), c, uid);
        }
        for (JsonObject c : list(car, "womComments")) {
            mine(out, 3, c.get("wordMouthId").getAsInt(), text(str(find(car, "wordMouths", "id", c.get("wordMouthId").getAsInt()), "comment")), c, uid);
        }
        for (JsonObject c : list(car, "evaComments")) {
            mine(out, 4, c.get("evaluationId").getAsInt(), str(find(car, "evaluations", "evaluationId", c.get("evaluationId").getAsInt()), "title"), c, uid);
        }
        for (JsonObject c : list(db, "msgComments")) {
            if (!own(c, uid)) continue;
            JsonObject parent = find(db, "msgComments", "commentId", c.has("parentId") ? c.get("parentId").getAsInt() : 0);
            JsonObject m = find(db, "messages", "msgId", c.get("msgId").getAsInt());
            boolean reply = c.get("receiverId").getAsInt() != 0;
            out.add(myReply(2, c.get("msgId").getAsInt(), reply && parent != null ? str(parent, "content") : str(m, "content"), c, reply ? 2 : 1));
        }
        out.sort(Comparator.comparingLong(o -> -(Long) o.get("createAt")));
        return new ArrayList<Object>(out);
    }

    /** Adds the user's comment c (titled with its entity) and replies under it (titled with c) to out. */
    private static void mine(List<Map<String, Object>> out, int type, int entityId, String title, JsonObject c, int uid) {
        if (own(c, uid)) out.add(myReply(type, entityId, title, c, 1));
        for (JsonObject r : list(c, "replies")) if (own(r, uid)) out.add(myReply(type, entityId, str(c, "content"), r, 2));
    }

    private static Map<String, Object> myReply(int type, int entityId, String title, JsonObject c, int showType) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("type", type);
        o.put("replyeId", entityId);
        o.put("title", title);
        o.put("content", str(c, "content"));
        o.put("createAt", c.get("createTime").getAsLong());
        o.put("showType", showType);
        return o;
    }

    private JsonObject car() {
        return state(s, "car.json");
    }

    // ---- helpers shared with CarRoutes ----

    private static final Map<StubServer, Map<String, JsonObject>> STATES = new WeakHashMap<>();

    /** The state seeded from a data file on the class path: one copy per server, shared by the route classes. */
    static synchronized JsonObject state(StubServer s, String file) {
        Map<String, JsonObject> files = STATES.computeIfAbsent(s, k -> new HashMap<>());
        if (!files.containsKey(file)) {
            try {
                files.put(file, s.load(file));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return files.get(file);
    }

    /** Registers a route on a key another area may serve too: requests that are not ours go to the route registered before, if any. */
    static void share(StubServer s, String key, Predicate<Request> ours, Route route) {
        Route other = s.routes.get(key);
        s.routes.put(key, other == null ? route : req -> ours.test(req) ? route.handle(req) : other.handle(req));
    }

    /** The next id for anything created (posts, messages, comments, replies, word-of-mouth). */
    static int nextId(StubServer s) {
        JsonObject st = state(s, "community.json");
        int id = st.get("nextId").getAsInt();
        st.addProperty("nextId", id + 1);
        return id;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A new stored item {idName, userId, content, createTime, likes}. */
    static JsonObject item(StubServer s, int uid, String idName, String content) {
        JsonObject o = new JsonObject();
        o.addProperty(idName, nextId(s));
        o.addProperty("userId", uid);
        o.addProperty("content", content.trim());
        o.addProperty("createTime", now());
        o.add("likes", new JsonArray());
        return o;
    }

    /** The signed-in user's id, or 0. */
    static int uid(StubServer s, Request req) {
        JsonObject u = s.sessionUser(req);
        return u == null ? 0 : u.get("userId").getAsInt();
    }

    static int num(Request req, String name) {
        try {
            return Integer.parseInt(req.param(name).trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }

    static boolean contains(String text, String keyword) {
        return text != null && text.toLowerCase().contains(keyword.toLowerCase());
    }

    /** Plain text of an HTML body. */
    static String text(String html) {
        return html == null ? "" : html.replaceAll("<[^>]*>", "").trim();
    }

    /** A /static/... path made absolute on this server; other values (upload keys, URLs) pass through. */
    static String abs(Request req, String path) {
        return path != null && path.startsWith("/") ? req.url(path) : path;
    }

    static List<String> pics(Request req, JsonObject o) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : arr(o, "picList")) out.add(abs(req, e.getAsString()));
        return out;
    }

    /** "a,b" -> ["a","b"] */
    static JsonArray split(String csv) {
        JsonArray out = new JsonArray();
        if (csv != null) for (String v : csv.split(",")) if (!v.trim().isEmpty()) out.add(v.trim());
        return out;
    }

    static JsonArray arr(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    static List<JsonObject> list(JsonObject o, String name) {
        return where(arr(o, name), x -> true);
    }

    static List<JsonObject> where(JsonObject o, String name, Predicate<JsonObject> filter) {
        return where(arr(o, name), filter);
    }

    static List<JsonObject> where(JsonArray a, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(JsonObject o, String name, String idName, int id) {
        return find(arr(o, name), idName, id);
    }

    static JsonObject find(JsonArray a, String idName, int id) {
        for (JsonElement e : a) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idName) && o.get(idName).getAsInt() == id) return o;
        }
        return null;
    }

    static boolean has(JsonArray ids, int uid) {
        for (JsonElement e : ids) if (e.getAsInt() == uid) return true;
        return false;
    }

    static void remove(JsonArray ids, int uid) {
        for (int i = ids.size() - 1; i >= 0; i--) if (ids.get(i).getAsInt() == uid) ids.remove(i);
    }

    static boolean own(JsonObject o, int uid) {
        return uid != 0 && o.get("userId").getAsInt() == uid;
    }

    static Comparator<JsonObject> newest(String key) {
        return Comparator.comparingLong(o -> -o.get(key).getAsLong());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> cast(Object o) {
        return (Map<String, Object>) o;
    }

    /** SenderBean / UserBean {userId, nickName, headPic}: the account's values over the profile's. */
    static Map<String, Object> user(StubServer s, Request req, int uid) {
        JsonObject u = s.userById(String.valueOf(uid));
        JsonObject p = find(state(s, "community.json"), "profiles", "userId", uid);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("userId", uid);
        o.put("nickName", pick(u, p, "nickName", "用户" + uid));
        o.put("headPic", abs(req, pick(u, p, "headPic", "/static/ad.png?user=" + uid)));
        return o;
    }

    static String pick(JsonObject first, JsonObject second, String name, String fallback) {
        String v = first == null ? null : str(first, name);
        if (blank(v) && second != null) v = str(second, name);
        return blank(v) ? fallback : v;
    }

    /** Adds the user's like; a second like by the same user fails. ContentLikeEntity {del}. */
    static Map<String, Object> like(JsonObject o, int uid) {
        JsonArray likes = arr(o, "likes");
        if (has(likes, uid)) return fail300("您已经赞过了");
        likes.add(uid);
        return ok(Collections.singletonMap("del", 0));
    }

    // Comment stores (post, evaluation and word-of-mouth comments): comments of an entity, each
    // with its replies {id, userId, receiverId, content, createTime}, one id space per store.

    /** Comments and replies on entity id. */
    static int commentCount(JsonArray store, String key, int id) {
        int n = 0;
        for (JsonObject c : where(store, c -> c.get(key).getAsInt() == id)) n += 1 + arr(c, "replies").size();
        return n;
    }

    /** The comments on entity id, newest first or ("1") most liked. */
    static List<JsonObject> comments(JsonArray store, String key, int id, String sortType) {
        List<JsonObject> found = where(store, c -> c.get(key).getAsInt() == id);
        found.sort(newest("createTime"));
        if ("1".equals(sortType)) found.sort(Comparator.comparingInt(c -> -arr(c, "likes").size()));
        return found;
    }

    /** The comment holding id, as itself or as one of its replies. */
    static JsonObject holder(JsonArray store, int id) {
        for (JsonObject c : where(store, x -> true)) {
            if (c.get("id").getAsInt() == id || find(arr(c, "replies"), "id", id) != null) return c;
        }
        return null;
    }

    /** id, sender, content, createTime, likeNum (String), isLike of a stored comment. */
    static Map<String, Object> comment(StubServer s, Request req, JsonObject c, int uid) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", c.get("id").getAsInt());
        o.put("sender", user(s, req, c.get("userId").getAsInt()));
        o.put("content", str(c, "content"));
        o.put("createTime", c.get("createTime").getAsLong());
        o.put("likeNum", String.valueOf(arr(c, "likes").size()));
        o.put("isLike", has(arr(c, "likes"), uid) ? 1 : 0);
        return o;
    }

    /** A reply (CommentBean / ReplyBean); evaluationCommeintId (sic) is the id the evaluation screens delete by. */
    static Map<String, Object> reply(StubServer s, Request req, JsonObject r) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", r.get("id").getAsInt());
        o.put("evaluationCommeintId", r.get("id").getAsInt());
        o.put("sender", user(s, req, r.get("userId").getAsInt()));
        o.put("receiver", user(s, req, r.get("receiverId").getAsInt()));
        o.put("content", str(r, "content"));
        o.put("createTime", r.get("createTime").getAsLong());
        return o;
    }

    /** The last two replies of a comment, oldest first (the rows show two). */
    static List<Object> latest(StubServer s, Request req, JsonObject c) {
        List<JsonObject> rs = list(c, "replies");
        List<Object> out = new ArrayList<>();
        for (JsonObject r : rs.subList(Math.max(0, rs.size() - 2), rs.size())) out.add(reply(s, req, r));
        return out;
    }

    /**
     * Stores a comment on entity id (no receiverId) or a reply to receiverId under the comment that
     * holds the id in parentParam (or in secondCommentId). Returns {comment, reply or null}, or null
     * when that comment is not on the entity.
     */
    static JsonObject[] addComment(StubServer s, Request req, int uid, JsonArray store, String key, int id, String parentParam) {
        if (blank(req.param("receiverId"))) {
            JsonObject c = item(s, uid, "id", req.param("content"));
            c.addProperty(key, id);
            c.add("replies", new JsonArray());
            store.add(c);
            return new JsonObject[]{c, null};
        }
        JsonObject c = holder(store, num(req, parentParam));
        if (c == null) c = holder(store, num(req, "secondCommentId"));
        if (c == null || c.get(key).getAsInt() != id) return null;
        JsonObject r = item(s, uid, "id", req.param("content"));
        r.remove("likes");
        r.addProperty("receiverId", num(req, "receiverId"));
        arr(c, "replies").add(r);
        return new JsonObject[]{c, r};
    }

    /** The answer to a new comment or reply: id, sender, receiver (null on a comment), content, createTime, replyNum (String). */
    static Map<String, Object> added(StubServer s, Request req, JsonObject[] added) {
        JsonObject c = added[0], r = added[1], item = r == null ? c : r;
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", item.get("id").getAsInt());
        o.put("sender", user(s, req, item.get("userId").getAsInt()));
        o.put("receiver", r == null ? null : user(s, req, r.get("receiverId").getAsInt()));
        o.put("content", str(item, "content"));
        o.put("createTime", item.get("createTime").getAsLong());
        o.put("replyNum", String.valueOf(arr(c, "replies").size()));
        return o;
    }

    /** Deletes the user's own comment (with its replies) or reply (login). */
    static Map<String, Object> deleteComment(StubServer s, Request req, JsonArray store, int id) {
        int uid = uid(s, req);
        if (uid == 0) return needLogin();
        JsonObject c = holder(store, id);
        JsonObject target = c == null ? null : c.get("id").getAsInt() == id ? c : find(arr(c, "replies"), "id", id);
        if (target == null) return fail300("评论不存在");
        if (!own(target, uid)) return fail300("只能删除自己的评论");
        if (target == c) store.remove(c);
        else arr(c, "replies").remove(target);
        return ok(null);
    }

    /** A comment's thread (CommentDetails2Activity): the comment's fields and a page of its replies as "comments", oldest first. */
    static Map<String, Object> thread(StubServer s, Request req, JsonArray store, int id) {
        JsonObject c = find(store, "id", id);
        if (c == null) return fail300("评论不存在");
        List<Object> replies = new ArrayList<>();
        for (JsonObject r : list(c, "replies")) replies.add(reply(s, req, r));
        Map<String, Object> out = page(replies, req);
        out.put("comments", out.remove("entities"));
        out.putAll(comment(s, req, c, uid(s, req)));
        out.put("evaluationCommeintId", id);
        out.put("replyNum", String.valueOf(replies.size()));
        return ok(out);
    }
}
