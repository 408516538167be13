// Part of the backend stand-in (see BackendServer): AR cards (graph, image pack, unlocks), the
// achievements computed from what the user has done, level and ranking, and the teacher area.
// Teacher activation and QR-login codes: this server holds none, so each code is refused.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubs.server.BackendServer.Auth.NO;
import static stubs.server.BackendServer.Auth.REQ;

final class CardApi {
    private CardApi() {
    }

    static void register(BackendServer s) {
        s.on("GET", "card/cardHome", REQ, CardApi::cardHome);
        s.on("GET", "card/cardVersion", REQ, CardApi::cardPack);
        s.on("GET", "card/lockStatus", REQ, r -> J.o("lockStatus", J.b(r.user, "arPending") ? 2 : 1));
        s.on("PUT", "card/lockStatus", REQ, r -> {
            r.user.addProperty("arPending", false);
            return J.o("lockStatus", 1);
        });
        s.on("GET", "card/cardAchievements", REQ, r -> cardAchievements(r, r.s("type"), false));
        s.on("GET", "fan/cardAchievements", REQ, r -> r.page(cardAchievements(r, "", true)).get("data"));

        s.on("GET", "fan/userInfo", REQ, CardApi::userInfo);
        s.on("GET", "ar/achievements", REQ, r -> J.o("achievements", achievements(r, r.user, "base")));
        s.on("GET", "ar/dynastyAchievements", REQ, r -> J.o("achievements", achievements(r, r.user, "dynasty")));
        s.on("GET", "ar/advancedAchievements", REQ, r -> J.o("list", achievements(r, r.user, "advanced")));
        s.on("GET", "ar/eggTaskAchievements", REQ, r -> achievements(r, r.user, "egg"));
        s.on("GET", "ar/getNewAchievements", REQ, CardApi::newAchievements);
        s.on("GET", "ar/userScoreRank", REQ, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject u : ranking(r)) out.add(userCard(r, u, true));
            return J.o("rank", out);
        });
        s.on("GET", "ar/userCourse", REQ, CardApi::userCourse);
        s.on("GET", "ar/videoReview", REQ, CardApi::videoReview);
        s.on("GET", "ar/helpContentByType", NO, r -> J.o("content", J.s(r.db.first("helps", "type", r.s("type")), "body")));

        s.on("GET", "fan/teachCustomerService", REQ, r -> r.db.config.getAsJsonObject("teacherService"));
        s.on("POST", "fan/teachRight", REQ, r -> {
            r.need("code", "请输入激活码");
            throw new Fail("激活码无效");
        });
        s.on("POST", "teacher/scanCode", REQ, r -> {
            r.need("code", "二维码已失效");
            throw new Fail("二维码已失效");
        });
        s.on("GET", "teacher/courseWares", REQ, r -> r.page(r.db.t("coursewares")));
        s.on("GET", "teacher/courseWaresInfo", REQ, r -> J.o("count", String.valueOf(r.db.t("coursewares").size()), "webURL", r.db.cfg("coursewareWebUrl")));
    }

    // ---- cards

    /** When the user unlocked the card (open cards count from the account's start); 0 while locked. */
    private static long unlockedAt(Req r, JsonObject user, String cardId) {
        JsonObject card = r.db.get("cards", cardId);
        if (card != null && J.b(card, "open")) return J.l(user, "time");
        return J.l(r.db.first("unlocks", "userId", J.s(user, "id"), "cardId", cardId), "time");
    }

    private static Object cardHome(Req r) {
        JsonArray maps = new JsonArray();
        for (JsonObject g : r.db.t("cardGroups")) {
            JsonArray cards = new JsonArray();
            for (JsonObject c : r.db.where("cards", "groupId", J.s(g, "id"))) {
                JsonObject o = J.pick(c, "name", "imageUrl", "frontImageUrl", "backImageUrl", "memoUrl");
                o.addProperty("id", J.i(c, "id"));
                o.addProperty("core", J.i(c, "core"));
                o.addProperty("lockStatus", unlockedAt(r, r.user, J.s(c, "id")) > 0 ? 0 : 1);
                cards.add(o);
            }
            JsonArray rels = new JsonArray();
            for (JsonObject x : r.db.where("relations", "groupId", J.s(g, "id"))) {
                boolean open = unlockedAt(r, r.user, J.s(x, "parentCardId")) > 0 && unlockedAt(r, r.user, J.s(x, "childCardId")) > 0;
                rels.add(J.o("parentCardId", J.i(x, "parentCardId"), "childCaredId", J.i(x, "childCardId"), "relation", J.s(x, "relation"),
                        "lockStatus", open ? 0 : 1));
            }
            boolean bought = J.b(g, "free") || r.db.first("owned", "userId", r.uid(), "courseId", J.s(g, "courseId")) != null;
            maps.add(J.o("lockStatus", bought ? 1 : 4, "cardVOS", cards, "relationVOS", rels));
        }
        return J.o("status", 1, "cardMapVOs", maps);
    }

    /** Files newer than the client's version (all of them for version 0). */
    private static Object cardPack(Req r) {
        int have = r.i("version", 0), version = 0;
        for (JsonObject f : r.db.t("cardFiles")) version = Math.max(version, J.i(f, "version"));
        JsonArray files = new JsonArray();
        for (JsonObject f : r.db.t("cardFiles")) {
            if (J.i(f, "version") > have) files.add(J.o("url", J.s(f, "url")));
        }
        return J.o("version", version, "imgCount", r.db.t("cardFiles").size(), "picVersionLogVOs", files);
    }

    private static List<JsonObject> cardAchievements(Req r, String type, boolean reachedOnly) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.db.t("cardAchievements")) {
            if (!type.isEmpty() && !type.equals(J.s(a, "type"))) continue;
            long at = unlockedAt(r, r.user, J.s(a, "cardId"));
            if (reachedOnly && at == 0) continue;
            out.add(J.o("name", J.s(a, "name"), "picUrl", J.s(a, "picUrl"), "createTimeStr", J.time(at)));
        }
        return out;
    }

    // ---- achievements

    /** Times of the user's events of a kind, oldest first. */
    private static List<Long> events(Req r, JsonObject user, String kind) {
        String uid = J.s(user, "id");
        List<Long> times = new ArrayList<>();
        List<JsonObject> rows;
        switch (kind) {
            case "register":
                times.add(J.l(user, "time"));
                return times;
            case "recite":
                rows = r.db.where("recitations", "userId", uid);
                break;
            case "comment":
                rows = r.db.where("comments", "userId", uid);
                break;
            case "favorite":
                rows = r.db.where("favorites", "userId", uid);
                break;
            case "watch":
                rows = r.db.where("history", "userId", uid);
                break;
            case "exam":
                rows = r.db.where("answers", "userId", uid, "correct", "1");
                break;
            default:
                rows = new ArrayList<>();
        }
        for (JsonObject x : rows) times.add(J.l(x, "time"));
        times.sort(null);
        return times;
    }

    /** When the achievement was reached; 0 while not. Card rules need every listed card unlocked. */
    private static long reachedAt(Req r, JsonObject user, JsonObject a) {
        List<String> cards = cardsOf(a);
        if (!cards.isEmpty()) {
            long last = 0;
            for (String id : cards) {
                long at = unlockedAt(r, user, id);
                if (at == 0) return 0;
                last = Math.max(last, at);
            }
            return last;
        }
        List<Long> times = events(r, user, J.s(a, "rule"));
        int n = Math.max(1, J.i(a, "count"));
        return times.size() >= n ? times.get(n - 1) : 0;
    }

    private static List<String> cardsOf(JsonObject a) {
        List<String> ids = new ArrayList<>();
        for (com.google.gson.JsonElement e : J.arr(a, "cards")) ids.add(e.getAsString());
        for (com.google.gson.JsonElement it : J.arr(a, "items")) {
            for (com.google.gson.JsonElement e : J.arr(it.getAsJsonObject(), "cards")) ids.add(e.getAsString());
        }
        return ids;
    }

    private static JsonArray cardIcons(Req r, JsonArray ids) {
        JsonArray out = new JsonArray();
        for (com.google.gson.JsonElement e : ids) out.add(J.o("icon", J.s(r.db.get("cards", e.getAsString()), "imageUrl")));
        return out;
    }

    private static JsonArray achievements(Req r, JsonObject user, String category) {
        JsonArray out = new JsonArray();
        for (JsonObject a : r.db.where("achievements", "category", category)) {
            JsonObject o = J.pick(a, "id", "name", "icon", "score");
            o.addProperty("formatTime", J.time(reachedAt(r, user, a)));
            o.add("cards", cardIcons(r, J.arr(a, "cards")));
            JsonArray items = new JsonArray();
            for (com.google.gson.JsonElement e : J.arr(a, "items")) {
                JsonObject it = e.getAsJsonObject();
                int open = 0, total = J.arr(it, "cards").size();
                for (com.google.gson.JsonElement c : J.arr(it, "cards")) if (unlockedAt(r, user, c.getAsString()) > 0) open++;
                items.add(J.o("name", J.s(it, "name"), "icon", J.s(it, "icon"), "process", open + "/" + total,
                        "lock", open == total ? "0" : "1", "cards", cardIcons(r, J.arr(it, "cards"))));
            }
            o.add("items", items);
            out.add(o);
        }
        return out;
    }

    /** Reached achievements of the user, oldest first. */
    private static List<JsonObject> reached(Req r, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : r.db.t("achievements")) {
            long at = reachedAt(r, user, a);
            if (at > 0) out.add(J.o("a", a, "at", at));
        }
        out.sort(Comparator.comparingLong(x -> J.l(x, "at")));
        return out;
    }

    private static int score(Req r, JsonObject user) {
        int s = 0;
        for (JsonObject x : reached(r, user)) s += J.i(x.getAsJsonObject("a"), "score");
        return s;
    }

    private static JsonObject level(Req r, int score) {
        JsonObject best = null;
        for (JsonObject l : StudyApi.sorted(r.db.t("levels"), "score")) if (J.i(l, "score") <= score) best = l;
        return best;
    }

    private static String expName(Req r, int score) {
        JsonObject l = level(r, score);
        return J.s(l, "level") + ":" + J.s(l, "title");
    }

    private static List<JsonObject> ranking(Req r) {
        List<JsonObject> users = new ArrayList<>(r.db.t("users"));
        users.sort(Comparator.comparingInt((JsonObject u) -> -score(r, u)).thenComparingInt(u -> J.i(u, "id")));
        return users;
    }

    private static JsonObject userCard(Req r, JsonObject u, boolean withId) {
        int score = score(r, u);
        JsonObject o = J.o("icon", J.s(u, "imageUrl"), "name", J.s(u, "nickName"), "score", String.valueOf(score),
                "expName", expName(r, score), "rank", String.valueOf(ranking(r).indexOf(u) + 1));
        if (withId) o.addProperty("id", J.s(u, "id"));
        return o;
    }

    private static Object userInfo(Req r) {
        int score = score(r, r.user);
        List<JsonObject> maps = r.db.where("achievements", "category", "dynasty");
        String dynastyName = maps.isEmpty() ? "" : J.s(maps.get(0), "name");
        int mapsOpen = 0;
        for (JsonObject m : maps) {
            if (reachedAt(r, r.user, m) > 0) {
                mapsOpen++;
                dynastyName = J.s(m, "name");
            }
        }
        int cardsOpen = 0;
        for (JsonObject c : r.db.t("cards")) if (unlockedAt(r, r.user, J.s(c, "id")) > 0) cardsOpen++;
        return J.o("name", J.s(r.user, "nickName"), "level", expName(r, score), "score", String.valueOf(score),
                "dynasty", mapsOpen + "/" + maps.size(), "dynastyName", dynastyName, "card", cardsOpen + "/" + r.db.t("cards").size());
    }

    private static Object newAchievements(Req r) {
        List<JsonObject> got = reached(r, r.user);
        JsonArray out = new JsonArray();
        for (int k = got.size() - 1; k >= 0 && out.size() < 3; k--) {
            JsonObject a = got.get(k).getAsJsonObject("a");
            out.add(J.o("name", J.s(a, "name"), "icon", J.s(a, "icon"), "score", J.s(a, "score"), "formatTime", J.time(J.l(got.get(k), "at"))));
        }
        return J.o("newAchievements", out);
    }

    /** A user's level timeline: each level with the time its score was first reached. */
    private static Object userCourse(Req r) {
        JsonObject u = r.s("fanId").isEmpty() ? r.user : r.db.need("users", r.s("fanId"), "用户不存在");
        List<JsonObject> got = reached(r, u);
        JsonArray course = new JsonArray();
        for (JsonObject l : StudyApi.sorted(r.db.t("levels"), "score")) {
            long at = J.i(l, "score") == 0 ? J.l(u, "time") : 0;
            int sum = 0;
            for (JsonObject x : got) {
                sum += J.i(x.getAsJsonObject("a"), "score");
                if (at == 0 && sum >= J.i(l, "score")) at = J.l(x, "at");
            }
            course.add(J.o("desc", "Lv" + J.s(l, "level") + " " + J.s(l, "title"), "time", J.time(at), "lock", at > 0 ? 0 : 1));
        }
        return J.o("user", userCard(r, u, false), "course", course);
    }

    private static Object videoReview(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : r.db.t("cardGroups")) {
            JsonArray cards = new JsonArray();
            for (JsonObject x : r.db.where("relations", "groupId", J.s(g, "id"))) {
                JsonObject p = r.db.get("cards", J.s(x, "parentCardId")), c = r.db.get("cards", J.s(x, "childCardId"));
                boolean open = unlockedAt(r, r.user, J.s(p, "id")) > 0 && unlockedAt(r, r.user, J.s(c, "id")) > 0;
                cards.add(J.o("parentCard", J.o("name", J.s(p, "name"), "icon", J.s(p, "imageUrl")),
                        "childCard", J.o("name", J.s(c, "name"), "icon", J.s(c, "imageUrl")),
                        "videoUrl", open ? J.s(x, "videoUrl") : "", "lock", open ? 0 : 1));
            }
            out.add(J.o("id", J.s(g, "id"), "name", J.s(g, "name"), "cards", cards));
        }
        return out;
    }
}
