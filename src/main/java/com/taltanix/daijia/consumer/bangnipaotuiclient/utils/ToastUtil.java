/*
 * Shows text as a short Toast; call it from a thread with a Looper, normally the main thread.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
