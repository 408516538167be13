package stubs.server;

import com.google.gson.JsonObject;

/** Tests only: what no request of the app may set on the backend replacement for the home tab. */
public final class HomeState {
    private HomeState() {
    }

    /** Publishes this app version; returns the one it replaces, to be published back. */
    public static JsonObject publishVersion(BackendServer s, JsonObject version) {
        synchronized (s.db) {
            JsonObject before = s.db.config.getAsJsonObject("appVersion");
            s.db.config.add("appVersion", version);
            return before;
        }
    }
}
