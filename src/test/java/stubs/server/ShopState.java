package stubs.server;

import com.google.gson.JsonObject;

import java.util.List;

/** Test-only access to the backend replacement's in-memory rows (live: a test may change them). */
public final class ShopState {
    private ShopState() {
    }

    /** The rows of the table whose fields equal the given key/value pairs. */
    public static List<JsonObject> rows(BackendServer server, String table, String... kv) {
        synchronized (server.db) {
            return server.db.where(table, kv);
        }
    }
}
