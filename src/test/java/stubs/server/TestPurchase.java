package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Tests only: records a bought course on the backend replacement (which itself sells nothing) and reads favourites. */
public final class TestPurchase {
    private TestPurchase() {
    }

    public static void own(BackendServer server, String userId, String courseId) {
        synchronized (server.db) {
            server.db.insert("owned", J.o("userId", userId, "courseId", courseId));
        }
    }

    /** The lesson ids this user has favourited, as the server keeps them. */
    public static List<String> favourites(BackendServer server, String userId) {
        List<String> out = new ArrayList<>();
        synchronized (server.db) {
            for (JsonObject f : server.db.where("favorites", "userId", userId)) out.add(J.s(f, "lessonId"));
        }
        return out;
    }
}
