package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Tests only: poems that no request of the app may add to the backend replacement. */
public final class PoemState {
    private PoemState() {
    }

    /** Adds n copies of the first home-card poem; run the returned task to take them out again. */
    public static Runnable addHomeCards(BackendServer s, int n) {
        List<JsonObject> added = new ArrayList<>();
        synchronized (s.db) {
            JsonObject first = s.db.first("poems", "homeCard", "true");
            for (int i = 0; i < n; i++) {
                JsonObject copy = first.deepCopy();
                copy.remove("id");
                added.add(s.db.insert("poems", copy));
            }
        }
        return () -> {
            synchronized (s.db) {
                s.db.delete("poems", added);
            }
        };
    }
}
