/*
 * Application subclass that exposes the running instance through me() and one private preferences
 * file named app.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.app;

import android.content.SharedPreferences;

/**
 * 清单中声明的应用类
 */
public class App extends Application {

    public static App me() {
        return (App) getContext();
    }

    //应用级存储文件
    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences("app", MODE_PRIVATE);
    }
}
