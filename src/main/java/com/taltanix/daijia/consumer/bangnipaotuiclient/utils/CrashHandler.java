/*
 * Logs any uncaught exception with the package and thread names, then forwards it to the handler
 * that was installed before, which keeps the platform's normal crash handling.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.utils;

import android.content.Context;
import android.util.Log;

/**
 * 未捕捉异常处理：记录日志后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Context context) {
        this.context = context;
        // The old handler is captured before this one is installed; otherwise previous would point
        // back at this object and forwarding would recurse forever.
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", context.getPackageName() + " crashed in " + thread.getName(), throwable);
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
