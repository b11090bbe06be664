/*
 * Shows the daily premium reminder at most once per calendar day, and records today's date on
 * every call.
 */
package com.brarolin.app.utils;

import android.app.Activity;
import android.content.Intent;

import com.brarolin.app.constants.SharedPreferences;
import com.brarolin.app.screens.SubscriptionActivity;
import com.brarolin.app.views.DailyPremiumReminderPopup;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UIUtils {
    public static void promptDailyPremiumUpgrade(Activity activity) {

        // The stored value is either empty (nothing recorded yet) or a date written by this method
        // as yyyy-MM-dd.
        String noticeDate = Prefs.getString(SharedPreferences.LAST_PREMIUM_UPGRADE_NOTICE, "");

        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateNow = sdf.format(new Date());

        // Dates are compared as yyyy-MM-dd strings in the default time zone: a date from an
        // earlier day shows the popup, today's date shows nothing, and no stored date shows
        // nothing, so the first call only records the date.
        if (!noticeDate.equals("") && !noticeDate.equals(dateNow)) {
            // prompt premium upgrade because a notice was set before and not today.
            new DailyPremiumReminderPopup(activity, () -> {
                activity.startActivity(new Intent(activity, SubscriptionActivity.class));
                // Finishing the current activity leaves the subscription screen in its place.
                activity.finish();
            });
        }

        // Written whether or not the popup was shown, so later calls on the same day see today's
        // date and skip it.
        Prefs.putString(SharedPreferences.LAST_PREMIUM_UPGRADE_NOTICE, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }
}
