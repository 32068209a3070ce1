/*
 * Shows a short-lived message bar at the bottom of an activity. The Builder collects text, colour,
 * duration and click listener. show creates a SnackBar, attaches its TextView to the activity's
 * content frame and makes it visible. It then schedules hide through a main-thread Handler after
 * the duration. clear cancels that pending hide, and hide removes the view from its parent.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.snackbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 屏幕底部的消息条，到时自动隐藏，点击时回调
 */
public class SnackBar {

    public interface OnMessageClickListener {
        void onMessageClick(Parcelable token);
    }

    public enum Style {
        DEFAULT
    }

    private final TextView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    /**
     * The view is attached to android.R.id.content right away but kept GONE, so it takes no space
     * until show makes it visible. The padding values are in pixels.
     */
    private SnackBar(Activity activity) {
        view = new TextView(activity);
        view.setTextColor(Color.WHITE);
        view.setPadding(32, 24, 32, 24);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, params);
        view.setVisibility(View.GONE);
    }

    //取消还没到时的自动隐藏
    public void clear() {
        handler.removeCallbacks(hideRunnable);
    }

    public void hide() {
        view.setVisibility(View.GONE);
        // Detaching the view takes each shown bar out of the layout, and the null parent check
        // makes a second hide call harmless.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    public static class Builder {

        private final Activity activity;
        private OnMessageClickListener listener;
        private String message;
        private int backgroundColorId;
        /**
         * Delay before the automatic hide, in milliseconds. As a short it tops out at 32767 ms,
         * and the default 0 hides the bar on the next handler pass.
         */
        private short duration;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder withOnClickListener(OnMessageClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder withStyle(Style style) {
            return this;
        }

        public Builder withBackgroundColorId(int colorId) {
            this.backgroundColorId = colorId;
            return this;
        }

        public Builder withDuration(short duration) {
            this.duration = duration;
            return this;
        }

        public SnackBar show() {
            final SnackBar bar = new SnackBar(activity);
            bar.view.setText(message);
            // backgroundColorId must name a colour resource, because getColor looks it up in the
            // activity's resources. The default 0 names none, so withBackgroundColorId has to be
            // called before show.
            bar.view.setBackgroundColor(activity.getResources().getColor(backgroundColorId));
            bar.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener receives a fresh empty Bundle as its token.
                        listener.onMessageClick(new Bundle());
                    }
                }
            });
            bar.view.setVisibility(View.VISIBLE);
            bar.handler.postDelayed(bar.hideRunnable, duration);
            return bar;
        }
    }
}
