// Part of the backend stand-in (see BackendServer): the in-memory store. Each top-level array of
// seed.json is a table of JSON rows; rows made at run time (users, favourites, orders...) join tables
// of their own. Access is serialised by BackendServer.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Db {
    static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000, SMS_LIFE = 5 * 60 * 1000;
    final SecureRandom random = new SecureRandom();
    final JsonObject config;
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, Integer> seq = new HashMap<>();
    /** token -> {userId, expiry millis} */
    private final Map<String, Object[]> tokens = new HashMap<>();
    /** captcha uuid -> text; "purpose:mobile" -> {code, expiry} */
    final Map<String, String> captchas = new HashMap<>();
    /** captcha uuid -> the mobile it was first used for */
    final Map<String, String> captchaMobiles = new HashMap<>();
    final Map<String, Object[]> smsCodes = new HashMap<>();
    /** Uploaded files by name (served at media/<name>). */
    final Map<String, byte[]> media = new java.util.concurrent.ConcurrentHashMap<>();

    Db(JsonObject seed) {
        config = seed.has("config") ? seed.getAsJsonObject("config") : new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> rows = t(e.getKey());
            for (JsonElement r : e.getValue().getAsJsonArray()) rows.add(r.getAsJsonObject());
        }
    }

    List<JsonObject> t(String table) {
        return tables.computeIfAbsent(table, k -> new ArrayList<>());
    }

    JsonObject get(String table, String id) {
        if (id == null || id.isEmpty()) return null;
        for (JsonObject r : t(table)) if (id.equals(J.s(r, "id"))) return r;
        return null;
    }

    /** The row or a refusal. */
    JsonObject need(String table, String id, String msg) {
        JsonObject r = get(table, id);
        if (r == null) throw new Fail(msg);
        return r;
    }

    /** Rows whose fields equal the given key/value pairs. */
    List<JsonObject> where(String table, String... kv) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : t(table)) {
            boolean ok = true;
            for (int k = 0; ok && k + 1 < kv.length; k += 2) ok = kv[k + 1].equals(J.s(r, kv[k]));
            if (ok) out.add(r);
        }
        return out;
    }

    JsonObject first(String table, String... kv) {
        List<JsonObject> l = where(table, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    /** Adds a row, giving it the next id and the current time when it has none. */
    JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            int next = seq.computeIfAbsent(table, k -> {
                int max = 0;
                for (JsonObject r : t(table)) max = Math.max(max, J.i(r, "id"));
                return max;
            }) + 1;
            seq.put(table, next);
            row.addProperty("id", String.valueOf(next));
        }
        if (!row.has("time")) row.addProperty("time", System.currentTimeMillis());
        t(table).add(row);
        return row;
    }

    void delete(String table, List<JsonObject> rows) {
        t(table).removeAll(rows);
    }

    String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Object[]{userId, System.currentTimeMillis() + TOKEN_LIFE});
        return token;
    }

    JsonObject userByToken(String token) {
        Object[] t = token == null ? null : tokens.get(token.trim());
        if (t == null) return null;
        if ((Long) t[1] < System.currentTimeMillis()) {
            tokens.remove(token.trim());
            return null;
        }
        return get("users", (String) t[0]);
    }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < n; k++) b.append(random.nextInt(10));
        return b.toString();
    }

    String cfg(String k) {
        return J.s(config, k);
    }
}
