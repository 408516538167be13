// Part of the backend stand-in (see BackendServer): one request's parameters and caller.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class Req {
    final BackendServer srv;
    final Db db;
    final String method, path;
    final Map<String, String> p;
    /** The caller, or null when the token is missing, unknown or expired. */
    final JsonObject user;
    /** Set by a login: sent back in the Authorization response header. */
    String newToken;

    Req(BackendServer srv, String method, String path, Map<String, String> p, JsonObject user) {
        this.srv = srv;
        this.db = srv.db;
        this.method = method;
        this.path = path;
        this.p = p;
        this.user = user;
    }

    String s(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    int i(String k, int def) {
        try {
            return Integer.parseInt(s(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A required parameter; a missing one fails with msg. */
    String need(String k, String msg) {
        String v = s(k);
        if (v.isEmpty()) throw new Fail("2", msg);
        return v;
    }

    String uid() {
        return user == null ? "" : J.s(user, "id");
    }

    /** The app's paging: pageCount = page (1-based), pageSize; answers {data, dataCount, pageCount (pages), pageSize}. */
    JsonObject page(List<? extends JsonElement> all) {
        int size = Math.max(1, i("pageSize", 20));
        int page = Math.max(1, i("pageCount", 1));
        JsonArray data = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) data.add(all.get(k));
        return J.o("data", data, "dataCount", all.size(), "pageCount", (all.size() + size - 1) / size, "pageSize", size);
    }
}
