/*
 * Shows short message bars over an activity, colored R.color.positive or R.color.red by the
 * positive flag and shown for 2000 milliseconds. showMessage always puts the bar at the bottom;
 * showMessageWithPosition lets the caller choose top or bottom.
 */
package com.brarolin.app.utils;

import android.app.Activity;

import com.andrognito.flashbar.Flashbar;
import com.brarolin.app.R;

public class Notifier {

    public static void showMessage(String message, boolean positive, Activity activity) {
        // Builds and shows the bar immediately, so it has to run on the activity's UI thread.
        new Flashbar.Builder(activity)
                .gravity(Flashbar.Gravity.BOTTOM)
                .backgroundColorRes(positive ? R.color.positive : R.color.red)
                .message(message)
                .duration(2000)
                .build()
                .show();
    }

    public static void showMessageWithPosition(String message, boolean positive, boolean top, Activity activity) {
        new Flashbar.Builder(activity)
                .gravity(top ? Flashbar.Gravity.TOP : Flashbar.Gravity.BOTTOM)
                .backgroundColorRes(positive ? R.color.positive : R.color.red)
                .message(message)
                .duration(2000)
                .build()
                .show();
    }
}
