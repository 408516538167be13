/*
 * Keeps one process-wide stack of activities, which BaseAc pushes in onCreate and removes in
 * onDestroy, so finishAll can finish every page still open, newest first.
 */
package com.app.common.manager;

import android.app.Activity;

import java.util.Stack;

/**
 * 已打开页面的栈，用于退出时关闭全部页面。
 */
public class AcStackManager {
    private static final AcStackManager instance = new AcStackManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AcStackManager getInstance() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void popActivity(Activity activity) {
        // Removes the given instance wherever it is in the stack, not only the top; an instance
        // that is not present is ignored.
        activityStack.remove(activity);
    }

    /** 关闭全部页面 */
    public void finishAll() {
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            // Pages already finishing are popped without calling finish again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
