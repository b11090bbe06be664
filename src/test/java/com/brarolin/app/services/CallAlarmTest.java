/*
 * Tests reminder alarms: CallScheduler sets one alarm per stored call, a fired alarm reaches
 * CallAlarmReceiver, which opens the screen for that call's type, and a boot broadcast sets alarms
 * again. Calls are stored first, because the receiver and the boot handler look them up by id in
 * the Room database. Alarms are inspected and fired through the shadow AlarmManager, and the
 * looper is idled so the receiver runs before started activities are checked.
 */
package com.brarolin.app.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;


import com.brarolin.app.db.AppDatabase;
import com.brarolin.app.model.FakeCall;
import com.brarolin.app.screens.CallIncomingActivity;
import com.brarolin.app.screens.CallingActivity;
import com.brarolin.app.utils.CallScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Alarms set by CallScheduler, rung by CallAlarmReceiver, set again after boot. */
@RunWith(RobolectricTestRunner.class)
public class CallAlarmTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppDatabase db = AppDatabase.getCallDatabase(app);
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    /**
     * Read once per test instance, and JUnit builds a new instance for each test, so every trigger
     * time in a test is an offset from the same instant.
     */
    private final long now = System.currentTimeMillis();

    /**
     * Builds a call whose name and image follow its id, e.g. id 11 gives "Caller11" and
     * "file:/img11", so extras can be matched back to the call.
     */
    private FakeCall store(int id, int type, long time) {
        FakeCall call = new FakeCall(id, type, "Caller" + id, "555", "file:/img" + id, null, 0, time, 60,
                false, false, null, null, null, "CALL", true);
        db.fakeContactDao().insert(call);
        return call;
    }

    /**
     * Schedules the call, fires the next alarm and idles so the receiver can start a screen;
     * returns null if nothing was started.
     */
    private Intent ring(FakeCall call) {
        CallScheduler.scheduleCall(call, app);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        alarms.fireAlarm(alarm);
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void alarmOpensTheScreenOfTheCallType() {
        // Type 1 must open CallIncomingActivity and type 2 CallingActivity, each given the stored
        // name, id and image.
        Intent incoming = ring(store(11, 1, now + 60_000));
        assertEquals(CallIncomingActivity.class.getName(), incoming.getComponent().getClassName());
        assertEquals("Caller11", incoming.getStringExtra("CALL_NAME"));
        assertEquals(11, incoming.getIntExtra("CALL_ID", -1));
        assertEquals("file:/img11", incoming.getStringExtra("CALL_IMAGE"));

        Intent outgoing = ring(store(12, 2, now + 60_000));
        assertEquals(CallingActivity.class.getName(), outgoing.getComponent().getClassName());
        assertEquals("Caller12", outgoing.getStringExtra("CALL_NAME"));
        assertEquals(12, outgoing.getIntExtra("CALL_ID", -1));
        assertEquals("file:/img12", outgoing.getStringExtra("CALL_IMAGE"));

        // An alarm for an id that is not stored must start nothing.
        app.sendBroadcast(new Intent(app, CallAlarmReceiver.class).putExtra("CALL_ID", 99));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void bootSchedulesOnlyFutureCalls() {
        // One call is a minute ahead, the other a minute past; after boot only the future one may
        // have an alarm, at its exact time and carrying its id.
        store(21, 1, now + 60_000);
        store(22, 2, now - 60_000);

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();

        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(1, set.size());
        assertEquals(now + 60_000, set.get(0).getTriggerAtMs());
        assertEquals(21, shadowOf(set.get(0).operation).getSavedIntent().getIntExtra("CALL_ID", -1));
    }

    @Test
    public void cancelReminderRemovesTheAlarm() {
        // Two alarms are set, then cancelling by id must leave only the other, whose request code
        // equals its call id.
        CallScheduler.scheduleCall(store(31, 1, now + 60_000), app);
        CallScheduler.scheduleCall(store(32, 1, now + 90_000), app);
        assertEquals(2, alarms.getScheduledAlarms().size());

        CallScheduler.cancelReminder(31, app);

        List<ShadowAlarmManager.ScheduledAlarm> left = alarms.getScheduledAlarms();
        assertEquals(1, left.size());
        assertEquals(32, shadowOf(left.get(0).operation).getRequestCode());
        // At target SDK 34 the platform throws for a PendingIntent with no mutability flag, where
        // Robolectric makes one: so none may exist.
        assertNull(PendingIntent.getBroadcast(app, 31, new Intent(app, CallAlarmReceiver.class), PendingIntent.FLAG_NO_CREATE));
    }
}
