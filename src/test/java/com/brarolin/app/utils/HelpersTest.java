/*
 * Tests the shared helpers that screens call, all against one plain Activity built for each test.
 * Notifier's banners are added straight to the window's decor view and checked for edge, colour
 * and removal after two seconds of looper time. The helpers test then opens the date and time
 * pickers and confirms them, swaps wake locks, tints a button, maps a file through the manifest's
 * FileProvider and checks Common.isEmpty.
 */
package com.brarolin.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.brarolin.app.R;
import com.brarolin.app.common.WakeLocker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.io.File;
import java.util.Calendar;

/** The messages and the helpers that the screens call. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * A fresh activity for each test, since JUnit builds a new instance per test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Looks only at the decor view's direct children, so a banner nested deeper would not be
     * found; returns null when none matches.
     */
    private TextView banner(String text) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) return (TextView) child;
        }
        return null;
    }

    @Test
    public void messagesShowAtTheAskedEdgeInTheirColourForTwoSeconds() {
        // With these arguments "Saved" must sit at the bottom in the positive colour and "Failed"
        // at the top in red.
        Notifier.showMessage("Saved", true, activity);
        Notifier.showMessageWithPosition("Failed", false, true, activity);

        TextView saved = banner("Saved");
        TextView failed = banner("Failed");
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) saved.getLayoutParams()).gravity);
        assertEquals(ContextCompat.getColor(activity, R.color.positive), ((ColorDrawable) saved.getBackground()).getColor());
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) failed.getLayoutParams()).gravity);
        assertEquals(ContextCompat.getColor(activity, R.color.red), ((ColorDrawable) failed.getBackground()).getColor());

        // Advancing the clock 2000 ms must remove both banners.
        ShadowLooper.idleMainLooper(2000, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(banner("Saved"));
        assertNull(banner("Failed"));
    }

    @Test
    public void helpersWorkWhenCalled() {
        // CalendarHelper: pickers open preset to now and hand on what is picked.
        Calendar now = Calendar.getInstance();
        // An array lets the picker lambdas write results back, since a lambda can only read
        // effectively final locals.
        int[] picked = new int[3];
        new CalendarHelper(activity).datePicker((view, year, month, day) -> picked[0] = year);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(date.isShowing());
        assertEquals(now.get(Calendar.DAY_OF_MONTH), date.getDatePicker().getDayOfMonth());
        date.onClick(date, DatePickerDialog.BUTTON_POSITIVE);
        assertEquals(now.get(Calendar.YEAR), picked[0]);
        // Storing hour + 1 keeps the check able to fail at midnight, where an unset 0 would
        // otherwise equal hour 0.
        new CalendarHelper(activity).timePicker((view, hour, minute) -> picked[1] = hour + 1);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.onClick(time, TimePickerDialog.BUTTON_POSITIVE);
        assertEquals(now.get(Calendar.HOUR_OF_DAY) + 1, picked[1]);

        // WakeLocker holds one lock at a time and lets it go.
        WakeLocker.acquire(activity);
        PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
        // A second acquire releases the first lock and holds the new one; release lets the latest
        // go.
        WakeLocker.acquire(activity);
        assertFalse(first.isHeld());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        WakeLocker.release();
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

        // ViewUtils tints the text and the chosen compound drawable.
        Button button = new Button(activity);
        GradientDrawable left = new GradientDrawable();
        // setCompoundDrawables uses the drawables' own bounds, so bounds must be set or the
        // drawable has zero size.
        left.setBounds(0, 0, 10, 10);
        button.setCompoundDrawables(left, null, null, null);
        // Index 0 picks the left drawable, the one that must get a colour filter besides the red
        // text.
        ViewUtils.setButtonDrawableColor(activity, button, R.color.red, 0);
        assertEquals(ContextCompat.getColor(activity, R.color.red), button.getCurrentTextColor());
        assertTrue(button.getCompoundDrawables()[0].getColorFilter() != null);

        // The file provider declared in the manifest shares the app's files.
        File image = new File(activity.getExternalFilesDir(null), "profileimages/Alice.jpg");
        // The file need not exist; getUriForFile only maps its path and throws
        // IllegalArgumentException if no configured root covers it.
        Uri uri = FileProvider.getUriForFile(activity, "com.brarolin.app.provider", image);
        assertEquals("content", uri.getScheme());
        assertEquals("com.brarolin.app.provider", uri.getAuthority());

        // Null and "" count as empty, but a single space does not.
        assertTrue(Common.isEmpty(null) && Common.isEmpty("") && !Common.isEmpty(" "));
    }
}
