/*
 * Declares the loading, message and finish actions a screen offers; all but finishActivity take
 * the Context to act on.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.viewInterface;

import android.content.Context;

/**
 * 界面的通用操作
 */
public interface BaseViewInterface {

    void showLoading(Context context);

    void hideLoading(Context context);

    void showMessage(Context context, String msg);

    void finishActivity();
}
