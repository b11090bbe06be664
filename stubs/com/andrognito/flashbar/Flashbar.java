/*
 * Shows the message as a white-text TextView with 16dp padding added straight onto the window's
 * decor view. The view is removed by a post delayed by duration milliseconds, 2000 unless set. It
 * has no title, icon, animation or tap dismissal.
 */
package com.andrognito.flashbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Stand-in for the Flashbar banner library, which no registry here serves: a plain banner (a
 * TextView) laid on the activity's window at the top or bottom edge, removed after its duration.
 */
public class Flashbar {

    public enum Gravity { TOP, BOTTOM }

    private final Builder builder;

    private Flashbar(Builder builder) {
        this.builder = builder;
    }

    public void show() {
        Activity activity = builder.activity;
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final TextView banner = new TextView(activity);
        banner.setText(builder.message);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(builder.backgroundColor);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        banner.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                builder.gravity == Gravity.TOP ? android.view.Gravity.TOP : android.view.Gravity.BOTTOM);
        decor.addView(banner, params);
        decor.postDelayed(() -> decor.removeView(banner), builder.duration);
    }

    public static class Builder {
        private final Activity activity;
        private Gravity gravity = Gravity.BOTTOM;
        private int backgroundColor = Color.BLACK;
        private String message = "";
        private long duration = 2000;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder gravity(Gravity gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder backgroundColorRes(int colorId) {
            return backgroundColor(ContextCompat.getColor(activity, colorId));
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Flashbar build() {
            return new Flashbar(this);
        }
    }
}
