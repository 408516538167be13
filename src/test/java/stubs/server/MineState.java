package stubs.server;

import com.google.gson.JsonObject;

/** Test-only access to the backend replacement's state: what no request of the app may set. */
public final class MineState {
    private MineState() {
    }

    /** Gives the user teacher rights, as an accepted activation code would (the server holds none). */
    public static void makeTeacher(BackendServer s, String mobile) {
        synchronized (s.db) {
            s.db.first("users", "mobile", mobile).addProperty("teacherStatus", "2");
        }
    }

    /** The user's row on the server. */
    public static JsonObject user(BackendServer s, String mobile) {
        synchronized (s.db) {
            return s.db.first("users", "mobile", mobile).deepCopy();
        }
    }

    /** The rows of a server table, e.g. the feedback received. */
    public static java.util.List<JsonObject> rows(BackendServer s, String table) {
        synchronized (s.db) {
            return new java.util.ArrayList<>(s.db.t(table));
        }
    }
}
