/*
 * Looks up the newest activity in AppManager's stack and reports its fully qualified class name.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.utils;

import android.app.Activity;
import android.content.Context;

import com.taltanix.daijia.consumer.bangnipaotuiclient.adapter.AppManager;

public class Utils {

    //当前显示界面的类名，没有界面时为空串
    public static String getCurrentActivityName(Context context) {
        Activity top = AppManager.getAppManager().currentActivity();
        return top == null ? "" : top.getClass().getName();
    }
}
