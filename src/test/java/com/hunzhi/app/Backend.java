package com.hunzhi.app;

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
}
