/*
 * Keeps a process-wide stack of open activities. Screens push themselves with addActivity and
 * leave with removeActivity, which drops the first matching entry wherever it sits in the stack.
 * currentActivity reads the newest entry, and Utils turns that entry into a class name.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.adapter;

import android.app.Activity;

import java.util.Stack;

/**
 * 打开的界面栈
 */
public class AppManager {

    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    //栈顶的界面，没有时为null
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }
}
