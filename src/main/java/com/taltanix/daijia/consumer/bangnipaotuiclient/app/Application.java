/*
 * Stores itself in a static field during onCreate, so getContext returns the process Application,
 * or null before onCreate has run.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.app;

import android.content.Context;

/**
 * 应用基类，保存当前运行的实例
 */
public class Application extends android.app.Application {

    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance;
    }
}
