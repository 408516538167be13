// Stands in for the app's backend server: the JDK's own HTTP server on 127.0.0.1 with in-memory state
// seeded from seed.json, answering every endpoint of both request channels with the app's envelope.
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** NO: public; OPT: the token personalises when valid; REQ: status "1" without a valid token. */
    enum Auth { NO, OPT, REQ }

    interface Handler { Object handle(Req r); }

    private static final class Route {
        final Auth auth;
        final Handler h;

        Route(Auth auth, Handler h) {
            this.auth = auth;
            this.h = h;
        }
    }

    static final String PREFIX = "api/";
    final Db db;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Map<String, Route> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        db = new Db(readSeed());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        AccountApi.register(this);
        ContentApi.register(this);
        StudyApi.register(this);
        CardApi.register(this);
        LegacyApi.register(this);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /**
     * The base the app prefixes to its request paths. It carries a path ("api/"), so that a slash doubled
     * after the base ("<base>//ar/...") comes after a first segment: the JDK server refuses a request
     * line that begins with "//". Every path is served with and without the "api/" prefix.
     */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/" + PREFIX;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last sent to this mobile for this purpose ("login", "find", "register", "bind"), as printed on the console. */
    public String smsCode(String purpose, String mobile) {
        Object[] sent = db.smsCodes.get(purpose + ":" + mobile);
        return sent == null ? null : (String) sent[0];
    }

    /** The text of the picture code issued under this uuid, as its image shows it. */
    public String captcha(String uuid) {
        return db.captchas.get(uuid);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    void on(String method, String path, Auth auth, Handler h) {
        routes.put(method + " " + path, new Route(auth, h));
    }

    private static JsonObject readSeed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            Path p = Paths.get("stubs/server/seed.json");
            in = Files.newInputStream(Files.exists(p) ? p : Paths.get("seed.json"));
        }
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    private void serve(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceAll("/+", "/").replaceFirst("^/", "");
            if (path.startsWith(PREFIX)) path = path.substring(PREFIX.length());
            Map<String, String> p = new TreeMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (Pages.serve(this, ex, method, path, p, body)) return;
            parseBody(type, body, p);
            Route route = routes.get(method + " " + path);
            if (route == null) {
                send(ex, 404, "application/json; charset=utf-8", envelope("404", "接口不存在", null));
                return;
            }
            String out;
            synchronized (db) {
                String token = ex.getRequestHeaders().getFirst("Authorization");
                JsonObject user = db.userByToken(token);
                Req r = new Req(this, method, path, p, user);
                try {
                    if (route.auth == Auth.REQ && user == null) throw new Fail("1", "登录过期，请重新登陆");
                    Object data = route.h.handle(r);
                    out = envelope("0000", "成功", J.tree(data));
                } catch (Fail f) {
                    out = envelope(f.status, f.getMessage(), null);
                }
                if (r.newToken != null) {
                    ex.getResponseHeaders().set("Authorization", r.newToken);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", out);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "application/json; charset=utf-8", envelope("500", "服务器错误", null));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private String envelope(String status, String msg, JsonElement data) {
        JsonObject o = J.o("status", status, "msg", msg);
        if (data != null && !data.isJsonNull()) o.add("data", data);
        return J.GSON.toJson(o).replace("{base}", baseUrl());
    }

    void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    static void parseForm(String raw, Map<String, String> p) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** JSON object bodies (the app's channel) and form or multipart bodies (the legacy channel); all values become text. */
    private void parseBody(String type, byte[] body, Map<String, String> p) {
        if (body.length == 0) return;
        String ct = type == null ? "" : type.toLowerCase();
        if (ct.startsWith("multipart/")) {
            Pages.multipart(type, body, p, db.media);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                p.put(e.getKey(), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            parseForm(text, p);
        }
    }
}
