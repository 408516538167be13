// Part of the backend stand-in (see BackendServer): the Analects course (episodes, fill-in exams and
// the caller's answers) and poetry (poems, poets, search, recitations and their statistics).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static stubs.server.BackendServer.Auth.OPT;
import static stubs.server.BackendServer.Auth.REQ;

/**
 * Registers the study routes and answers them from db tables: analectsVideos, questions and
 * answers for the course, and poems, poets, uploads and recitations for poetry. Episodes are built
 * recursively with their child videos. A caller counts as activated only when an owned row exists
 * for the first analects course, and without it non-free episodes lose their URLs. A recitation
 * finds its upload ticket through the videoId from uploadInfo, which comes back as aliyunId.
 */
final class StudyApi {
    private StudyApi() {
    }

    static void register(BackendServer s) {
        s.on("GET", "content/analects", OPT, StudyApi::analects);
        s.on("GET", "content/getCourseDirectory", OPT, r -> episodes(r, "1".equals(r.s("type"))));
        s.on("GET", "content/addPlaybackVolume", OPT, r -> {
            JsonObject v = r.db.need("analectsVideos", r.need("videoId", "缺少视频"), "视频不存在");
            v.addProperty("viewNumber", J.i(v, "viewNumber") + 1);
            return new JsonObject();
        });
        s.on("GET", "videoTitle/getVideoTitleStatus", REQ, StudyApi::examStatus);
        s.on("GET", "videoTitle/getVideoTitileByVideoId", REQ, StudyApi::exam);
        s.on("GET", "videoTitle/add", REQ, StudyApi::answer);
        s.on("GET", "videoTitle/delete", REQ, r -> {
            List<JsonObject> mine = r.db.where("answers", "userId", r.uid(), "videoId", r.need("videoId", "缺少视频"));
            r.db.delete("answers", mine);
            return new JsonObject();
        });

        s.on("GET", "poetry/homeCards", OPT, StudyApi::homeCards);
        s.on("GET", "poetry/poem", OPT, StudyApi::poems);
        s.on("GET", "poetry/poets", OPT, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : sorted(r.db.t("poets"), "orderNum")) out.add(J.pick(p, "id", "name", "imgUrl", "dynastyName", "orderNum"));
            return r.page(out);
        });
        s.on("GET", "poetry/poet", OPT, StudyApi::poet);
        s.on("GET", "poetry/poetry", OPT, r -> poem(r, r.db.need("poems", r.s("id"), "诗词不存在")));
        s.on("GET", "poetry/everySearch", OPT, StudyApi::search);
        s.on("GET", "poetry/reciteHistory", REQ, r -> {
            JsonObject last = null;
            for (JsonObject x : r.db.where("recitations", "userId", r.uid(), "poetryId", r.s("poetryId"))) last = x;
            return last == null ? new JsonObject() : J.o("playUrl", J.s(last, "playUrl"));
        });
        s.on("GET", "poetry/reciteUploadInfo", REQ, StudyApi::uploadInfo);
        s.on("POST", "poetry/reciteHistory", REQ, StudyApi::recite);
        s.on("GET", "poetry/reciteHistories", REQ, StudyApi::reciteHistories);
        s.on("GET", "poetry/reciteInfo", REQ, StudyApi::reciteInfo);
    }

    static List<JsonObject> sorted(List<JsonObject> rows, String field) {
        List<JsonObject> l = new ArrayList<>(rows);
        l.sort(Comparator.comparingInt(x -> J.i(x, field)));
        return l;
    }

    // ---- Analects

    private static JsonObject course(Req r) {
        return r.db.t("analects").get(0);
    }

    private static boolean activated(Req r) {
        return r.user != null && r.db.first("owned", "userId", r.uid(), "courseId", J.s(course(r), "id")) != null;
    }

    private static JsonObject episode(Req r, JsonObject v, boolean active) {
        String free = J.s(v, "freeType");
        // Status is 1 when the course is owned, otherwise 2 for freeType 1, otherwise 4. Only 4
        // empties the URLs, so an unowned episode with freeType 0 gets an empty playUrl.
        String status = active ? "1" : "1".equals(free) ? "2" : "4";
        JsonObject o = J.pick(v, "id", "title", "introduction", "memo", "coverUrl", "duration", "freeType", "viewNumber");
        boolean open = !"4".equals(status);
        o.addProperty("playUrl", open ? J.s(v, "playUrl") : "");
        o.addProperty("audioUrl", open ? J.s(v, "audioUrl") : "");
        o.addProperty("purchaseStatus", status);
        o.addProperty("titleTime", J.i(v, "titleTime"));
        List<JsonObject> qs = r.db.where("questions", "videoId", J.s(v, "id"));
        int answered = 0, right = 0;
        for (JsonObject q : qs) {
            JsonObject a = r.user == null ? null : r.db.first("answers", "userId", r.uid(), "questionId", J.s(q, "id"));
            if (a != null) answered++;
            if (a != null && "1".equals(J.s(a, "correct"))) right++;
        }
        // Nothing is left to answer in an episode without questions.
        o.addProperty("answerOrNot", qs.isEmpty() || answered == qs.size());
        // Passing needs at least one question, with every one answered correctly; 3 questions with
        // 2 right gives false.
        o.addProperty("passExam", !qs.isEmpty() && right == qs.size());
        o.addProperty("subVideo", !J.s(v, "parentId").isEmpty());
        JsonArray children = new JsonArray();
        for (JsonObject c : sorted(r.db.where("analectsVideos", "parentId", J.s(v, "id")), "orderNum")) children.add(episode(r, c, active));
        o.add("childrenVideos", children);
        return o;
    }

    private static List<JsonObject> episodes(Req r, boolean descending) {
        boolean active = activated(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : sorted(r.db.where("analectsVideos", "parentId", ""), "orderNum")) out.add(episode(r, v, active));
        if (descending) java.util.Collections.reverse(out);
        return out;
    }

    private static Object analects(Req r) {
        JsonObject c = course(r);
        JsonObject o = J.pick(c, "id", "title", "coverUrl", "introduction", "introduce", "introduceUrl", "progress", "size", "viewSize",
                "shareUrl", "purchaseLink", "type");
        o.addProperty("actNumber", "");
        o.addProperty("activeState", activated(r) ? 1 : 0);
        o.add("analectsVideos", J.tree(episodes(r, false)));
        return o;
    }

    private static Object examStatus(Req r) {
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject v : sorted(r.db.where("analectsVideos", "parentId", ""), "orderNum")) {
            all.add(v);
            all.addAll(sorted(r.db.where("analectsVideos", "parentId", J.s(v, "id")), "orderNum"));
        }
        for (JsonObject v : all) {
            List<JsonObject> qs = r.db.where("questions", "videoId", J.s(v, "id"));
            if (qs.isEmpty()) continue;
            int done = r.db.where("answers", "userId", r.uid(), "videoId", J.s(v, "id")).size();
            out.add(J.o("videoId", J.s(v, "id"), "title", J.s(v, "title"), "total", String.valueOf(qs.size()),
                    "speedOfProgress", String.valueOf(done), "freeType", "1".equals(J.s(v, "freeType"))));
        }
        return out;
    }

    private static Object exam(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : sorted(r.db.where("questions", "videoId", r.need("videoId", "缺少视频")), "orderNum")) {
            JsonObject a = r.db.first("answers", "userId", r.uid(), "questionId", J.s(q, "id"));
            JsonObject o = J.pick(q, "id", "title", "url", "optionText", "correctText", "orderNum");
            o.addProperty("userWrite", J.s(a, "userWrite"));
            o.addProperty("answerOrNot", a != null);
            out.add(o);
        }
        return out;
    }

    private static Object answer(Req r) {
        JsonObject q = r.db.need("questions", r.need("titleId", "缺少题目"), "题目不存在");
        JsonObject a = r.db.first("answers", "userId", r.uid(), "questionId", J.s(q, "id"));
        if (a == null) a = r.db.insert("answers", J.o("userId", r.uid(), "questionId", J.s(q, "id"), "videoId", J.s(q, "videoId")));
        a.addProperty("userWrite", r.s("userWrite"));
        // Marked here against the question's answer; the app's own isItCorrect is not trusted.
        a.addProperty("correct", J.s(q, "correctText").equals(r.s("userWrite")) ? "1" : "0");
        a.addProperty("time", System.currentTimeMillis());
        return new JsonObject();
    }

    // ---- Poetry

    static int words(String text) {
        int n = 0;
        // Only Han characters count, so punctuation, pinyin and spaces add nothing; 床前明月光。 gives
        // 5.
        for (char ch : text.toCharArray()) if (Character.UnicodeScript.of(ch) == Character.UnicodeScript.HAN) n++;
        return n;
    }

    /** The caller's best star for a poem (0 when never recited). */
    private static int star(Req r, String poemId) {
        int best = 0;
        if (r.user == null) return 0;
        for (JsonObject x : r.db.where("recitations", "userId", r.uid(), "poetryId", poemId)) best = Math.max(best, J.i(x, "star"));
        return best;
    }

    private static JsonObject poem(Req r, JsonObject p) {
        JsonObject poet = r.db.get("poets", J.s(p, "poetId"));
        JsonObject o = J.pick(p, "id", "name", "namePinyin", "poetId", "text", "pinyin", "courseNum", "heatNum", "playUrl", "duration", "orderNum");
        o.addProperty("poetryId", J.s(p, "id"));
        o.addProperty("poetryName", J.s(p, "name"));
        o.addProperty("poetName", J.s(poet, "name"));
        o.addProperty("poetImgUrl", J.s(poet, "imgUrl"));
        o.addProperty("dynastyName", J.s(poet, "dynastyName"));
        o.addProperty("wordCount", String.valueOf(words(J.s(p, "text"))));
        o.addProperty("star", star(r, J.s(p, "id")));
        return o;
    }

    private static Object homeCards(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : sorted(r.db.t("poems"), "orderNum")) {
            if (!J.b(p, "homeCard")) continue;
            JsonObject o = poem(r, p);
            JsonObject card = J.pick(o, "poetryId", "poetryName", "poetName", "dynastyName", "wordCount", "star");
            card.addProperty("imgUrl", J.s(p, "imgUrl"));
            card.addProperty("introduction", J.s(p, "introduction"));
            card.addProperty("reciteNum", String.valueOf(r.db.where("recitations", "poetryId", J.s(p, "id")).size()));
            out.add(card);
        }
        return r.page(out);
    }

    private static Object poems(Req r) {
        String orderBy = r.s("orderBy").isEmpty() ? "1" : r.s("orderBy");
        String field = "2".equals(orderBy) ? "wordCount" : "3".equals(orderBy) ? "heatNum" : "courseNum";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.db.t("poems")) {
            JsonObject o = J.pick(poem(r, p), "id", "name", "star", "courseNum", "wordCount", "heatNum", "poetName", "dynastyName");
            o.addProperty("orderBy", orderBy);
            out.add(o);
        }
        Comparator<JsonObject> by = Comparator.comparingInt(x -> J.i(x, field));
        out.sort("2".equals(r.s("orderType")) ? by.reversed() : by);
        return r.page(out);
    }

    private static Object poet(Req r) {
        JsonObject p = r.db.need("poets", r.s("id"), "诗人不存在");
        JsonObject o = J.pick(p, "id", "name", "imgUrl", "introduction", "orderNum", "dynastyName", "dynastyId");
        o.add("poetTagVOS", J.arr(p, "tags"));
        JsonArray works = new JsonArray();
        for (JsonObject w : sorted(r.db.where("poems", "poetId", J.s(p, "id")), "orderNum")) {
            works.add(J.pick(poem(r, w), "id", "name", "star", "text", "poetName", "dynastyName"));
        }
        o.add("poetryVOS", works);
        return o;
    }

    private static Object search(Req r) {
        String text = r.s("text");
        List<JsonObject> out = new ArrayList<>();
        if (!text.isEmpty()) {
            for (JsonObject p : sorted(r.db.t("poems"), "orderNum")) {
                JsonObject o = poem(r, p);
                if (J.s(o, "name").contains(text) || J.s(o, "text").contains(text) || J.s(o, "poetName").contains(text)) {
                    out.add(J.pick(o, "id", "name", "poetName", "dynastyName", "star", "text"));
                }
            }
        }
        return r.page(out);
    }

    /** Upload ticket for a recording; the file goes to media/recite/<videoId>.wav of this server. */
    private static Object uploadInfo(Req r) {
        JsonObject p = r.db.need("poems", r.s("poetryId"), "诗词不存在");
        String videoId = UUID.randomUUID().toString().replace("-", "");
        String file = "recite/" + videoId + ".wav";
        r.db.insert("uploads", J.o("userId", r.uid(), "poetryId", J.s(p, "id"), "videoId", videoId, "file", file));
        Base64.Encoder b64 = Base64.getEncoder();
        String address = J.o("Endpoint", r.srv.baseUrl() + "media/", "Bucket", "recite", "FileName", file).toString();
        // The ticket carries empty credentials, and its Endpoint is this server's media/ path.
        String auth = J.o("AccessKeyId", "", "AccessKeySecret", "", "SecurityToken", "", "Expiration", "3600").toString();
        return J.o("uploadAddress", b64.encodeToString(address.getBytes(StandardCharsets.UTF_8)),
                "uploadAuth", b64.encodeToString(auth.getBytes(StandardCharsets.UTF_8)), "videoId", videoId);
    }

    private static Object recite(Req r) {
        JsonObject p = r.db.need("poems", r.s("poetryId"), "诗词不存在");
        // The star is clamped to 0..3: 5 becomes 3, and -1 or a non-number becomes 0.
        int star = Math.max(0, Math.min(3, r.i("star", 0)));
        // If no upload matches, playUrl stays empty, but the recitation is still stored and
        // heatNum still rises.
        JsonObject up = r.db.first("uploads", "userId", r.uid(), "videoId", r.s("aliyunId"));
        String playUrl = up == null ? "" : "{base}media/" + J.s(up, "file");
        r.db.insert("recitations", J.o("userId", r.uid(), "poetryId", J.s(p, "id"), "star", star, "aliyunId", r.s("aliyunId"), "playUrl", playUrl));
        p.addProperty("heatNum", J.i(p, "heatNum") + 1);
        return J.o("playUrl", playUrl);
    }

    private static Object reciteHistories(Req r) {
        List<JsonObject> rows = new ArrayList<>(r.db.where("recitations", "userId", r.uid()));
        java.util.Collections.reverse(rows);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject x : rows) {
            JsonObject p = r.db.get("poems", J.s(x, "poetryId"));
            if (p == null) continue;
            JsonObject o = J.pick(poem(r, p), "poetryId", "poetryName", "poetName", "dynastyName", "wordCount");
            o.addProperty("id", J.s(x, "id"));
            o.addProperty("star", J.i(x, "star"));
            o.addProperty("playUrl", J.s(x, "playUrl"));
            o.addProperty("createTime", J.time(J.l(x, "time")));
            out.add(o);
        }
        return r.page(out);
    }

    private static Object reciteInfo(Req r) {
        List<JsonObject> rows = r.db.where("recitations", "userId", r.uid());
        Set<String> days = new HashSet<>();
        Map<String, Integer> best = new HashMap<>();
        for (JsonObject x : rows) {
            days.add(J.day(J.l(x, "time")));
            // Each poem adds only its best star; recitations of one poem with 2 and 3 stars add 3.
            // Its words count once, while count includes every recitation.
            best.merge(J.s(x, "poetryId"), J.i(x, "star"), Math::max);
        }
        int stars = 0, words = 0;
        for (Map.Entry<String, Integer> e : best.entrySet()) {
            stars += e.getValue();
            if (e.getValue() > 0) words += words(J.s(r.db.get("poems", e.getKey()), "text"));
        }
        return J.o("day", String.valueOf(days.size()), "star", String.valueOf(stars), "word", String.valueOf(words), "count", String.valueOf(rows.size()));
    }
}
