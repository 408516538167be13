package com.hunzhi.app;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: shows the app under Robolectric (ShowScreen), which first runs the backend replacement on this
 * machine and points the app at it. -Dactivity=class and -Dextras=k=v,... start another Activity, as an intent
 * would; -Dlogin=mobile logs that user in first.
 */
public class RunApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ShowScreen.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
