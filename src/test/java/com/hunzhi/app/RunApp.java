package com.hunzhi.app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubs.server.BackendServer;

/**
 * The start: runs the backend replacement on this machine, points the app at it and shows the app under
 * Robolectric (ShowScreen). -Dactivity=class and -Dextras=k=v,... start another Activity, as an intent would.
 */
public class RunApp {
    public static void main(String[] args) {
        BackendServer server = BackendServer.start(0);
        System.setProperty("hunzhi.baseUrl", server.baseUrl());
        System.out.println("backend replacement: " + server.baseUrl());
        Result result = JUnitCore.runClasses(ShowScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
