package com.hunzhi.app;

import com.app.component.application.App;
import com.app.hunzhi.model.bean.LoginResult;
import com.app.store.Store;
import com.app.utils.LoginSuccUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubs.server.BackendServer;

/** The backend replacement, started once per test run on a free port of 127.0.0.1; the app is pointed at it. */
public final class Backend {
    private static BackendServer server;

    public static synchronized BackendServer start() {
        if (server == null) {
            server = BackendServer.start(0);
        }
        System.setProperty("hunzhi.baseUrl", server.baseUrl());
        return server;
    }

    /** Logs this mobile in by SMS code on the server and stores the session as the app's login does. */
    public static LoginResult login(String mobile) throws Exception {
        start();
        call("GET", "fan/sendLogInSMS?mobile=" + mobile, null);
        String body = "{\"mobile\":\"" + mobile + "\",\"SMSCode\":\"" + server.smsCode("login", mobile) + "\"}";
        HttpURLConnection c = call("POST", "fan/SMSLogin", body);
        JsonObject reply = JsonParser.parseString(read(c.getInputStream())).getAsJsonObject();
        LoginResult user = new Gson().fromJson(reply.get("data"), LoginResult.class);
        Store.puts(App.appContext, "Authorization", c.getHeaderField("Authorization"));
        LoginSuccUtil.loginSuccRecord(App.appContext, user);
        return user;
    }

    /** Asks the server for a login SMS code for this mobile, as the login screen does, and returns the code it printed. */
    public static String loginCode(String mobile) throws Exception {
        start();
        call("GET", "fan/sendLogInSMS?mobile=" + mobile, null);
        return server.smsCode("login", mobile);
    }

    /** Runs the main looper until the condition holds (requests answer on other threads), for at most 10 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not reached in 10 s");
    }

    private static HttpURLConnection call(String method, String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod(method);
        if (json != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            c.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        }
        c.getResponseCode();
        return c;
    }

    private static String read(InputStream in) throws Exception {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
}
