package stubs.server;

import com.google.gson.JsonObject;

/** Tests only: the AR card state the backend replacement keeps. */
public final class ArState {
    private ArState() {
    }

    /** As the AR scan does on the real service: the cards are unlocked for the user and the unlock waits to be shown. */
    public static void unlock(BackendServer server, String userId, String... cardIds) {
        synchronized (server.db) {
            for (String card : cardIds) {
                server.db.insert("unlocks", J.o("userId", userId, "cardId", card));
            }
            server.db.get("users", userId).addProperty("arPending", true);
        }
    }

    /** Whether an unlock of the user still waits to be shown. */
    public static boolean pending(BackendServer server, String userId) {
        synchronized (server.db) {
            return J.b(server.db.get("users", userId), "arPending");
        }
    }
}
