package stubs.server;

import com.google.gson.JsonObject;

/** Tests only: what the backend replacement keeps for the legacy channel's community, wallet and messages. */
public final class LegacyState {
    private LegacyState() {
    }

    /** Gives the user a balance and, when bound, a WeChat binding (the app has no screen that binds one). */
    public static void wallet(BackendServer server, String userId, String balance, boolean wxBound) {
        synchronized (server.db) {
            JsonObject u = server.db.get("users", userId);
            u.addProperty("balance", balance);
            u.addProperty("wxBound", wxBound);
        }
    }

    public static String balance(BackendServer server, String userId) {
        synchronized (server.db) {
            return J.s(server.db.get("users", userId), "balance");
        }
    }

    /** This user's withdrawal requests as "amount:status". */
    public static String withdrawals(BackendServer server, String userId) {
        StringBuilder out = new StringBuilder();
        synchronized (server.db) {
            for (JsonObject w : server.db.where("withdrawals", "userId", userId)) out.append(J.s(w, "amount")).append(':').append(J.s(w, "status")).append(' ');
        }
        return out.toString().trim();
    }

    public static boolean read(BackendServer server, String userId, String msgid) {
        synchronized (server.db) {
            return server.db.first("msgReads", "userId", userId, "msgid", msgid) != null;
        }
    }

    /** The reports on comments of a post as "commentid:userId:content". */
    public static String reports(BackendServer server, String dynamicid) {
        StringBuilder out = new StringBuilder();
        synchronized (server.db) {
            for (JsonObject r : server.db.where("reports", "dynamicid", dynamicid)) {
                out.append(J.s(r, "commentid")).append(':').append(J.s(r, "userId")).append(':').append(J.s(r, "content")).append(' ');
            }
        }
        return out.toString().trim();
    }
}
