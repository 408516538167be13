// Part of the backend stand-in (see BackendServer): home page, courses and lessons with the caller's
// purchase/favourite/progress flags, comments and replies, favourites, history, rights, app version.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.server.BackendServer.Auth.NO;
import static stubs.server.BackendServer.Auth.OPT;
import static stubs.server.BackendServer.Auth.REQ;

final class ContentApi {
    private ContentApi() {
    }

    static void register(BackendServer s) {
        s.on("GET", "homePage/startPageBanner", NO, r -> {
            List<JsonObject> l = banners(r, "start");
            return l.isEmpty() ? new JsonObject() : l.get(0);
        });
        String[][] slots = {{"homeBanner", "home"}, {"homeHeadBanner", "head"}, {"homeButtonBanner", "bottom"},
                {"videoTitlePic", "videoTitle"}, {"audioTitlePic", "audioTitle"}, {"articleTitlePic", "articleTitle"}};
        for (String[] slot : slots) s.on("GET", "homePage/" + slot[0], OPT, r -> banners(r, slot[1]));
        String[][] sections = {{"primarySchoolPoetryVideo", "primary"}, {"middleSchoolPoetryVideo", "middle"},
                {"likeVideo", "like"}, {"insectAudio", "insectAudio"}};
        for (String[] sec : sections) s.on("GET", "homePage/" + sec[0], OPT, r -> section(r, sec[1]));
        s.on("GET", "homePage/articles", OPT, r -> r.db.t("articles"));
        s.on("GET", "homePage/likeVideoMoreUrl", NO, r -> J.o("url", r.db.cfg("likeVideoMoreUrl")));
        s.on("GET", "homePage/insectAudioMoreUrl", NO, r -> J.o("url", r.db.cfg("insectAudioMoreUrl")));
        s.on("GET", "homePage/getBuyBookUrl", NO, r -> {
            String url = J.s(r.db.get("courses", r.s("courseId")), "bookUrl");
            return J.o("url", url.isEmpty() ? r.db.cfg("bookUrl") : url);
        });
        s.on("GET", "content/purchaseLink", NO, r -> J.o("id", "1", "name", r.db.cfg("audioBuyUrl"), "memo", "购买音频课程", "type", "2"));
        s.on("GET", "sys/appVersion", NO, r -> r.db.config.getAsJsonObject("appVersion"));

        s.on("GET", "content/videoContent", OPT, ContentApi::videoContent);
        s.on("GET", "content/course", OPT, r -> course(r, lessonCourse(r, r.s("id")), false));
        s.on("GET", "content/teamCourseList", OPT, ContentApi::teamCourses);
        s.on("GET", "content/courseList", OPT, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.db.t("courses")) {
                if (r.s("type").isEmpty() || r.s("type").equals(J.s(c, "type"))) out.add(course(r, c, false));
            }
            return r.page(out);
        });
        s.on("GET", "content/content", OPT, r -> {
            JsonObject l = r.db.need("lessons", r.s("id"), "课节不存在");
            String html = J.s(l, "html");
            return J.o("contentType", r.s("contentType"), "content", html.isEmpty() ? "<p>" + J.s(l, "introduction") + "</p>" : html);
        });

        s.on("GET", "content/commentList", OPT, ContentApi::commentList);
        s.on("POST", "content/comment", REQ, ContentApi::addComment);
        s.on("PUT", "content/comment", REQ, ContentApi::editComment);
        s.on("POST", "content/reply", REQ, ContentApi::addReply);

        s.on("POST", "fan/favoriteVideo", REQ, r -> {
            JsonObject l = r.db.need("lessons", r.need("id", "缺少课节"), "课节不存在");
            if (r.db.first("favorites", "userId", r.uid(), "lessonId", J.s(l, "id")) == null) {
                r.db.insert("favorites", J.o("userId", r.uid(), "lessonId", J.s(l, "id")));
            }
            return new JsonObject();
        });
        s.on("POST", "fan/cancelFavoriteVideo", REQ, r -> {
            r.db.delete("favorites", r.db.where("favorites", "userId", r.uid(), "lessonId", r.s("id")));
            return new JsonObject();
        });
        s.on("GET", "fan/videoFavorites", REQ, r -> lessonPage(r, "favorites"));
        s.on("GET", "fan/videoHistories", REQ, r -> lessonPage(r, "history"));
        s.on("POST", "fan/progressHistory", REQ, r -> {
            JsonObject l = r.db.need("lessons", r.need("id", "缺少课节"), "课节不存在");
            watched(r, J.s(l, "id"), r.s("progress"));
            return new JsonObject();
        });
        s.on("POST", "fan/shareVideo", REQ, r -> {
            JsonObject l = r.db.need("lessons", r.need("id", "缺少课节"), "课节不存在");
            l.addProperty("shareNumber", J.i(l, "shareNumber") + 1);
            return new JsonObject();
        });
        s.on("GET", "fan/videoRight", REQ, r -> rights(r, "right"));
        s.on("GET", "fan/audioRight", REQ, r -> rights(r, "audioRight"));
        // Redeem codes: this server holds none, so every code is refused.
        s.on("POST", "fan/scanCode", REQ, r -> {
            r.need("code", "请扫描兑换码");
            throw new Fail("兑换码无效");
        });
    }

    private static List<JsonObject> banners(Req r, String slot) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : r.db.where("banners", "slot", slot)) out.add(J.pick(b, "id", "picUrl", "clickType", "clickUrl", "title"));
        return out;
    }

    /** Owned (or free) courses play fully: "1"; paid ones offer their free lessons as a trial: "2"; else "4". */
    static String purchaseStatus(Req r, JsonObject course, JsonObject lesson) {
        if (owns(r, course)) return "1";
        if (lesson != null) return "1".equals(J.s(lesson, "freeType")) ? "2" : "4";
        for (JsonObject l : r.db.where("lessons", "courseId", J.s(course, "id"))) {
            if ("1".equals(J.s(l, "freeType"))) return "2";
        }
        return "4";
    }

    static boolean owns(Req r, JsonObject course) {
        return "1".equals(J.s(course, "freeType")) || r.user != null && r.db.first("owned", "userId", r.uid(), "courseId", J.s(course, "id")) != null;
    }

    private static JsonObject lessonCourse(Req r, String courseId) {
        return r.db.need("courses", courseId, "课程不存在");
    }

    static String count(int n) {
        return n >= 10000 ? String.format("%.1f万", n / 10000.0) : String.valueOf(n);
    }

    /** VideoInfo of a lesson for the caller; media links are kept back until the lesson may be played. */
    static JsonObject lesson(Req r, JsonObject l) {
        JsonObject c = r.db.get("courses", J.s(l, "courseId"));
        String status = purchaseStatus(r, c, l);
        int duration = J.i(l, "duration");
        JsonObject v = J.pick(l, "id", "courseId", "title", "introduction", "coverUrl", "contentType", "freeType", "orderNumber", "starNumber", "shareNumber");
        boolean open = !"4".equals(status);
        v.addProperty("playUrl", open ? J.s(l, "playUrl") : "");
        v.addProperty("playAuth", open ? J.s(l, "playAuth") : "");
        v.addProperty("imgUrl", J.s(l, "coverUrl"));
        v.addProperty("type", J.s(c, "type"));
        v.addProperty("duration", String.valueOf(duration));
        v.addProperty("durationStr", J.clock(duration));
        v.addProperty("viewNumber", String.valueOf(J.i(l, "viewNumber")));
        v.addProperty("viewNumberStr", count(J.i(l, "viewNumber")));
        v.addProperty("commentNumber", String.valueOf(r.db.where("comments", "contentId", J.s(l, "id")).size()));
        v.addProperty("purchaseStatus", status);
        v.addProperty("favoriteStatus", r.user != null && r.db.first("favorites", "userId", r.uid(), "lessonId", J.s(l, "id")) != null ? "0" : "1");
        JsonObject h = r.user == null ? null : r.db.first("history", "userId", r.uid(), "lessonId", J.s(l, "id"));
        int progress = J.i(h, "progress");
        v.addProperty("progressHistory", String.valueOf(progress));
        v.addProperty("progressHistoryStr", progress > 0 ? J.clock(progress) : "");
        v.addProperty("viewType", "1");
        v.addProperty("hrefUrl", "hzapp://course?type=" + J.s(c, "type") + "&id=" + J.s(l, "courseId") + "&contentId=" + J.s(l, "id"));
        v.addProperty("urlStr", "");
        return v;
    }

    private static List<JsonObject> lessonsOf(Req r, JsonObject course) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> ls = new ArrayList<>(r.db.where("lessons", "courseId", J.s(course, "id")));
        ls.sort(Comparator.comparingInt(l -> J.i(l, "orderNumber")));
        for (JsonObject l : ls) out.add(lesson(r, l));
        return out;
    }

    private static JsonObject course(Req r, JsonObject c, boolean selected) {
        JsonObject o = J.pick(c, "id", "title", "subjectId", "subjectName", "coverUrl", "introduction", "freeType", "size", "viewSize", "type", "middleStr");
        o.add("videoContentVOS", J.tree(lessonsOf(r, c)));
        o.addProperty("selected", selected);
        return o;
    }

    private static Object section(Req r, String section) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : r.db.where("homeItems", "section", section)) {
            JsonObject l = r.db.get("lessons", J.s(item, "lessonId"));
            JsonObject v = l != null ? lesson(r, l) : J.o("id", J.s(item, "id"), "title", J.s(item, "title"), "introduction", J.s(item, "introduction"));
            if (item.has("imgUrl")) v.addProperty("imgUrl", J.s(item, "imgUrl"));
            if (item.has("viewType")) v.addProperty("viewType", J.s(item, "viewType"));
            if (item.has("urlStr")) v.addProperty("urlStr", J.s(item, "urlStr"));
            out.add(v);
        }
        return out;
    }

    private static Object videoContent(Req r) {
        JsonObject l = r.db.need("lessons", r.need("id", "缺少课节"), "课节不存在");
        l.addProperty("viewNumber", J.i(l, "viewNumber") + 1);
        if (r.user != null) watched(r, J.s(l, "id"), null);
        return lesson(r, l);
    }

    /** Moves the lesson to the top of the caller's history, keeping or updating the progress (seconds). */
    static void watched(Req r, String lessonId, String progress) {
        JsonObject h = r.db.first("history", "userId", r.uid(), "lessonId", lessonId);
        if (h == null) h = r.db.insert("history", J.o("userId", r.uid(), "lessonId", lessonId, "progress", "0"));
        h.addProperty("time", System.currentTimeMillis());
        if (progress != null && !progress.isEmpty()) h.addProperty("progress", progress.replaceAll("\\..*", ""));
    }

    private static Object teamCourses(Req r) {
        JsonObject c = lessonCourse(r, r.need("id", "缺少课程"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject other : r.db.t("courses")) {
            if (other == c || !J.s(c, "group").isEmpty() && J.s(c, "group").equals(J.s(other, "group"))) {
                out.add(course(r, other, other == c));
            }
        }
        return out;
    }

    /** The caller's favourites or history, newest first, as a paged VideoListInfo. */
    private static Object lessonPage(Req r, String table) {
        List<JsonObject> rows = new ArrayList<>(r.db.where(table, "userId", r.uid()));
        rows.sort(Comparator.comparingLong((JsonObject x) -> J.l(x, "time")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : rows) {
            JsonObject l = r.db.get("lessons", J.s(row, "lessonId"));
            if (l != null) out.add(lesson(r, l));
        }
        return r.page(out);
    }

    private static Object rights(Req r, String field) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : r.db.t("courses")) {
            if (J.s(c, field).isEmpty()) continue;
            List<JsonObject> ls = lessonsOf(r, c);
            out.add(J.o("id", J.s(c, "id"), "name", J.s(c, field), "contentId", ls.isEmpty() ? "" : J.s(ls.get(0), "id"),
                    "status", owns(r, c) ? "0" : "1"));
        }
        return out;
    }

    static JsonObject commentView(Req r, JsonObject c, boolean withReplies) {
        JsonObject u = r.db.get("users", J.s(c, "userId"));
        JsonObject v = J.pick(c, "id", "content", "contentId", "orderType");
        v.addProperty("createUserId", J.s(c, "userId"));
        v.addProperty("createUserName", J.s(u, "nickName"));
        v.addProperty("createUserImageUrl", J.s(u, "imageUrl"));
        v.addProperty("createTime", J.s(c, "time"));
        v.addProperty("createTimeStr", J.time(J.l(c, "time")));
        v.addProperty("modifyTime", J.s(c, "modifyTime"));
        if (withReplies) {
            JsonArray replies = new JsonArray();
            for (JsonObject rep : r.db.where("replies", "commentId", J.s(c, "id"))) replies.add(commentView(r, rep, false));
            v.add("replyVOS", replies);
        }
        return v;
    }

    private static Object commentList(Req r) {
        List<JsonObject> rows = new ArrayList<>(r.db.where("comments", "contentId", r.s("id")));
        rows.sort(Comparator.comparingLong((JsonObject x) -> J.l(x, "time")).reversed().thenComparing(x -> -J.i(x, "id")));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) out.add(commentView(r, c, true));
        return r.page(out);
    }

    private static Object addComment(Req r) {
        String content = r.need("content", "请输入评论内容");
        String contentId = r.need("contentId", "缺少评论对象");
        JsonObject c = r.db.insert("comments", J.o("contentId", contentId, "contentType", r.s("contentType"), "userId", r.uid(), "content", content));
        return commentView(r, c, true);
    }

    private static Object editComment(Req r) {
        JsonObject c = r.db.need("comments", r.s("id"), "评论不存在");
        if (!r.uid().equals(J.s(c, "userId"))) throw new Fail("只能修改自己的评论");
        c.addProperty("content", r.need("content", "请输入评论内容"));
        c.addProperty("modifyTime", System.currentTimeMillis());
        return commentView(r, c, true);
    }

    private static Object addReply(Req r) {
        String content = r.need("content", "请输入回复内容");
        JsonObject c = r.db.need("comments", r.s("commentId"), "评论不存在");
        JsonObject rep = r.db.insert("replies", J.o("commentId", J.s(c, "id"), "contentId", J.s(c, "contentId"), "userId", r.uid(), "content", content));
        return commentView(r, rep, false);
    }
}
