/*
 * Drives the main screen as the launcher starts it and checks what the user can do from it:
 * schedule calls through the form, list, ring and delete them on the schedule tab, fill the form
 * from stored profiles, pick audio media, and see the daily premium popup. launch resolves the
 * launcher alias to its target activity, and schedule fills the form through the date and time
 * dialogs before pressing the FAB. Results are read back from the app database, the shadow alarm
 * manager's alarms, started intents and shown dialogs, with the main looper idled after each click
 * so posted work has run.
 */
package com.brarolin.app.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.app.R;
import com.brarolin.app.app.App;
import com.brarolin.app.common.TinyDB;
import com.brarolin.app.constants.SharedPreferences;
import com.brarolin.app.db.AppDatabase;
import com.brarolin.app.fragments.FakeCallFragment;
import com.brarolin.app.fragments.ScheduleFragment;
import com.brarolin.app.fragments.profilefragment;
import com.brarolin.app.model.FakeCall;
import com.brarolin.app.services.DataPassReceiver;
import com.brarolin.app.views.CallMediaTypeSelection;
import com.brarolin.app.views.DailyPremiumReminderPopup;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Statics outlive Robolectric's per-test application; a real process starts with neither. */
    @Before
    public void freshProcess() {
        new TinyDB(app);
        App.fromreceive = -1;
    }

    /** Starts the app as the launcher does: MAIN/LAUNCHER on the alias, resolved to its target. */
    private MainActivity launch() throws Exception {
        // The component names the launcher alias rather than MainActivity, so this only resolves
        // if the manifest declares that alias.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName("com.brarolin.app", "com.brarolin.app.Launcher"));
        ActivityInfo info = intent.resolveActivityInfo(app.getPackageManager(), 0);
        // The alias's targetActivity is built instead of naming MainActivity, so the cast below
        // fails if the alias points anywhere else.
        Class<? extends Activity> target = Class.forName(info.targetActivity).asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(target, intent).setup().get();
    }

    private static void idle() {
        // Runs every main-looper task due now without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Now plus minutes, cut to the whole minute because the time picker sets only hour and minute;
     * 10:07:42 plus 2 gives 10:09:00, and the stored call time must equal exactly that.
     */
    private static Calendar inMinutes(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Fills the form through its controls and presses the FAB. */
    private static void schedule(MainActivity a, String name, String number, Calendar when) {
        ((EditText) a.findViewById(R.id.callerName)).setText(name);
        ((EditText) a.findViewById(R.id.callerNumber)).setText(number);
        // The dialog the date button opens is the latest one shown; its positive button commits
        // the date to the form.
        click(a.findViewById(R.id.dateBtn));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        click(a.findViewById(R.id.timeBtn));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time dialog takes the hour and minute from the same Calendar, so form time equals
        // inMinutes' result.
        time.updateTime(when.get(Calendar.HOUR_OF_DAY), when.get(Calendar.MINUTE));
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
        // Incoming is picked every time, which is why stored calls have call type 1.
        click(a.findViewById(R.id.incomingRadioButton));
        click(a.fabMain);
    }

    private List<FakeCall> storedCalls() {
        // The DAO test shows the query keeps scheduled calls with time strictly after the given
        // value, so 0 returns every scheduled call.
        return AppDatabase.getCallDatabase(app).fakeContactDao().getAllEntries(true, 0);
    }

    /**
     * Trigger times of all pending alarms, sorted so that comparisons do not depend on scheduling
     * order.
     */
    private List<Long> alarmTimes() {
        List<Long> times = new ArrayList<>();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) times.add(alarm.getTriggerAtMs());
        Collections.sort(times);
        return times;
    }

    private static boolean shows(View v, String text) {
        // A matching TextView counts only if isShown holds, so a hidden match is skipped and the
        // search goes on through the remaining children.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.isShown();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Shows tab i and returns its list, laid out, without item animations. */
    private static RecyclerView tabList(MainActivity a, int tab, int listId) {
        a.tabLayout.getTabAt(tab).select();
        idle();
        RecyclerView list = a.findViewById(listId);
        // With no item animator, rows removed by a delete leave the child list at the next layout
        // rather than staying on during an animation.
        list.setItemAnimator(null);
        return list;
    }

    /**
     * Measures and lays out at a fixed 1080 by 1920 so the list creates its visible items, then
     * reads each item's name view; only rows that fit on that screen are returned.
     */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.appname)).getText().toString());
        }
        return names;
    }

    private static Fragment shownFragment(MainActivity a) {
        // The shown tab's fragment is taken as the first fragment that is not hidden.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (!f.isHidden()) return f;
        return null;
    }

    @Test
    public void launcherStartsMainWithTabsFabAndEnablesLauncherIcon() throws Exception {
        // Robolectric must have created the app's own App class as the application.
        assertTrue(app instanceof App);
        MainActivity a = launch();
        assertEquals(View.VISIBLE, a.fabMain.getVisibility());
        assertEquals(3, a.tabLayout.getTabCount());
        assertTrue(shownFragment(a) instanceof FakeCallFragment);
        tabList(a, 1, R.id.scheduleList);
        assertTrue(shownFragment(a) instanceof ScheduleFragment);
        tabList(a, 2, R.id.profileList);
        assertTrue(shownFragment(a) instanceof profilefragment);
        // After launch the launcher alias must be in the enabled state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, "com.brarolin.app.Launcher")));
        // first day: no premium popup
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void fabStoresAndSchedulesCallAndScheduleTabListsByTime() throws Exception {
        MainActivity a = launch();
        Calendar alice = inMinutes(2);
        schedule(a, "Alice", "555-0100", alice);
        List<FakeCall> calls = storedCalls();
        assertEquals(1, calls.size());
        FakeCall call = calls.get(0);
        assertEquals("Alice", call.getName());
        assertEquals("555-0100", call.getNumber());
        assertEquals(1, call.getCallType());
        // The stored time equals the picked minute to the millisecond because inMinutes zeroes
        // seconds and milliseconds.
        assertEquals(alice.getTimeInMillis(), call.getTime());
        assertEquals(Collections.singletonList(alice.getTimeInMillis()), alarmTimes());

        Calendar bob = inMinutes(3);
        // An empty number is accepted when a name is given, and the second alarm is added beside
        // the first, not in its place.
        schedule(a, "Bob", "", bob);
        assertEquals(Arrays.asList(alice.getTimeInMillis(), bob.getTimeInMillis()), alarmTimes());
        // The schedule tab lists calls by time, the earlier one first.
        assertEquals(Arrays.asList("Alice", "Bob"), rows(tabList(a, 1, R.id.scheduleList)));
    }

    @Test
    public void missingCallerOrPastTimeShowsMessageAndStoresNothing() throws Exception {
        MainActivity a = launch();
        // An empty name and number, then a time two minutes in the past, must each show its
        // message and leave both the database and the alarm list empty.
        schedule(a, "", "", inMinutes(2));
        assertTrue(shows(a.getWindow().getDecorView(), "Enter a caller name or number"));
        schedule(a, "Alice", "555-0100", inMinutes(-2));
        assertTrue(shows(a.getWindow().getDecorView(), "Choose a time in the future"));
        assertTrue(storedCalls().isEmpty());
        assertTrue(alarmTimes().isEmpty());
    }

    @Test
    public void scheduleLongPressDeletesCallAndAlarmClickRingsItNow() throws Exception {
        MainActivity a = launch();
        schedule(a, "Alice", "555-0100", inMinutes(2));
        Calendar bob = inMinutes(3);
        schedule(a, "Bob", "555-0101", bob);
        RecyclerView list = tabList(a, 1, R.id.scheduleList);
        assertEquals(Arrays.asList("Alice", "Bob"), rows(list));

        // Long-pressing the first row deletes that call and cancels only its alarm, leaving the
        // later one.
        list.getChildAt(0).performLongClick();
        idle();
        assertEquals(Collections.singletonList("Bob"), rows(list));
        assertEquals(1, storedCalls().size());
        assertEquals(Collections.singletonList(bob.getTimeInMillis()), alarmTimes());

        // A click rings the remaining call now: it starts the incoming screen with the call's name
        // and id and sets App.fromreceive to 4.
        list.getChildAt(0).performClick();
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallIncomingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Bob", started.getStringExtra("CALL_NAME"));
        assertEquals(storedCalls().get(0).getCallId(), started.getIntExtra("CALL_ID", 0));
        assertEquals(4, App.fromreceive);
    }

    @Test
    public void profilesFromDataPassReceiverFillFormAndLongPressDeletes() throws Exception {
        // A 4 by 4 PNG whose file URI is sent as the profile picture.
        File picture = new File(app.getCacheDir(), "carol.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The broadcast carries the profile's fields; the row may be written after the broadcast
        // returns, so the test then polls up to 100 times at 50 ms intervals, about five seconds,
        // until the profile table has a row.
        app.sendBroadcast(new Intent(app, DataPassReceiver.class).putExtra("isIsprofile", true)
                .putExtra("getName", "Carol").putExtra("getNumber", "555-0111")
                .putExtra("getImage", Uri.fromFile(picture).toString()));
        idle();
        for (int i = 0; i < 100 && AppDatabase.getCallDatabase(app).profileDao().getAllEntries(true).isEmpty(); i++) {
            Thread.sleep(50);
        }
        MainActivity a = launch();
        RecyclerView list = tabList(a, 2, R.id.profileList);
        assertEquals(Collections.singletonList("Carol"), rows(list));
        // The profile row must show the picture, not an empty image view.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.imgicon)).getDrawable());

        // Clicking a profile switches to the first tab and copies its name and number into the
        // form.
        list.getChildAt(0).performClick();
        idle();
        assertEquals(0, a.tabLayout.getSelectedTabPosition());
        assertEquals("Carol", ((EditText) a.findViewById(R.id.callerName)).getText().toString());
        assertEquals("555-0111", ((EditText) a.findViewById(R.id.callerNumber)).getText().toString());
        schedule(a, "Carol", "555-0111", inMinutes(2));
        // Laying out the schedule list gives it a child to click.
        rows(tabList(a, 1, R.id.scheduleList));
        ((RecyclerView) a.findViewById(R.id.scheduleList)).getChildAt(0).performClick();
        idle();
        CallIncomingActivity call = Robolectric.buildActivity(CallIncomingActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The incoming screen for a call made from a profile shows that profile's picture.
        assertNotNull(((ImageView) call.findViewById(R.id.callerImage)).getDrawable());

        list = tabList(a, 2, R.id.profileList);
        rows(list);
        // Long-pressing the profile removes it from both the list and the profile table.
        list.getChildAt(0).performLongClick();
        idle();
        assertTrue(rows(list).isEmpty());
        assertTrue(AppDatabase.getCallDatabase(app).profileDao().getAllEntries(true).isEmpty());
    }

    /**
     * Minimal provider registered under test.media so that the resolver can answer a type for the
     * picked URI; it reports audio/mpeg for any URI, returns null from queries and changes nothing
     * on writes, while the bytes come from the stream registered on the shadow resolver.
     */
    public static class MediaProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "audio/mpeg"; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void audioMediaIsCopiedIntoAppStorageAndCancelCloses() throws Exception {
        MainActivity a = launch();
        click(a.findViewById(R.id.mediaBtn));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CallMediaTypeSelection);
        // Choosing audio closes the dialog and starts a chooser for a result, whose wrapped intent
        // picks from external audio media.
        click(dialog.findViewById(R.id.dialog_call_media_type_audio));
        assertFalse(dialog.isShowing());
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, pick.getData());

        Uri song = Uri.parse("content://test.media/audio/7");
        byte[] bytes = {1, 2, 3, 4, 5};
        Robolectric.setupContentProvider(MediaProvider.class, "test.media");
        shadowOf(app.getContentResolver()).registerInputStream(song, new ByteArrayInputStream(bytes));
        // The picked URI comes back as the chooser's result, as a picker would return it.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(song));
        idle();
        // Scheduling after the pick stores media type audio and a path under the app's files
        // directory to a copy holding exactly the five picked bytes.
        schedule(a, "Alice", "", inMinutes(2));
        FakeCall call = storedCalls().get(0);
        assertEquals("audio", call.getVideoType());
        File copy = new File(call.getVideoAudio());
        assertTrue(copy.getCanonicalPath().startsWith(app.getFilesDir().getCanonicalPath()));
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));

        click(a.findViewById(R.id.mediaBtn));
        dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog without starting any picker.
        click(dialog.findViewById(R.id.dialog_call_media_type_cancel));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(a).getNextStartedActivityForResult());
    }

    @Test
    public void dailyPopupShowsOnceADayAndUpgradeOpensSubscription() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Dating the last notice to yesterday makes today's launch show the popup.
        Prefs.putString(SharedPreferences.LAST_PREMIUM_UPGRADE_NOTICE,
                new SimpleDateFormat("yyyy-MM-dd").format(yesterday.getTime()));
        MainActivity a = launch();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup instanceof DailyPremiumReminderPopup);
        assertTrue(popup.isShowing());
        // Upgrade opens the subscription screen.
        click(popup.findViewById(R.id.dialog_premium_feature_upgrade));
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A second launch on the same day must add no shown dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        launch();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
