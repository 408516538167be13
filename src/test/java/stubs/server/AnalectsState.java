package stubs.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Tests only: what the backend replacement keeps for the Analects course. */
public final class AnalectsState {
    private AnalectsState() {
    }

    public static int views(BackendServer server, String videoId) {
        synchronized (server.db) {
            return J.i(server.db.get("analectsVideos", videoId), "viewNumber");
        }
    }

    /** This user's stored answers as "questionId:userWrite:correct". */
    public static List<String> answers(BackendServer server, String userId) {
        List<String> out = new ArrayList<>();
        synchronized (server.db) {
            for (JsonObject a : server.db.where("answers", "userId", userId)) {
                out.add(J.s(a, "questionId") + ":" + J.s(a, "userWrite") + ":" + J.s(a, "correct"));
            }
        }
        return out;
    }

    /** Adds a copy of this video's last question after it; run the returned task to take it out again. */
    public static Runnable addQuestion(BackendServer server, String videoId) {
        JsonObject copy;
        synchronized (server.db) {
            List<JsonObject> questions = server.db.where("questions", "videoId", videoId);
            copy = questions.get(questions.size() - 1).deepCopy();
            copy.remove("id");
            copy.addProperty("orderNum", String.valueOf(questions.size() + 1));
            server.db.insert("questions", copy);
        }
        return () -> {
            synchronized (server.db) {
                server.db.delete("questions", List.of(copy));
            }
        };
    }
}
