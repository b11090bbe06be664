/*
 * Tests DataPassReceiver as another app would use it: send addresses the broadcast to the receiver
 * by class name, idles the main looper, then polls a condition every 20 ms for up to ten seconds
 * while the receiver's background work completes. Incoming calls are completed from a stored
 * profile of the same name, saved, scheduled and acknowledged back to the sender; profiles are
 * saved once per name with their image copied into app storage. Each test waits on something the
 * receiver writes (an alarm or a profile row) before asserting.
 */
package com.brarolin.app.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;


import com.brarolin.app.common.TinyDB;
import com.brarolin.app.db.AppDatabase;
import com.brarolin.app.model.FakeCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A sister app sends a call or a profile to the exported DataPassReceiver. */
@RunWith(RobolectricTestRunner.class)
public class DataPassReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppDatabase db = AppDatabase.getCallDatabase(app);

    /** Sends the broadcast as another app would, then waits for the receiver's background work. */
    private void send(Intent extras, BooleanSupplier done) throws InterruptedException {
        // Setting the class name makes the broadcast explicit, so it reaches the receiver even
        // though no action is set.
        app.sendBroadcast(extras.setClassName(app, DataPassReceiver.class.getName()));
        ShadowLooper.idleMainLooper();
        // Deadline of 10_000_000_000 ns, that is ten seconds; the loop fails the test through the
        // assertion once it passes.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            assertTrue("DataPassReceiver did not finish", System.nanoTime() < end);
            Thread.sleep(20);
        }
        // The second idle runs anything the background work posted back to the main thread.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void incomingCallIsStoredCompletedFromProfileAndScheduled() throws Exception {
        // The stored maximum duration "45" must become the call's duration.
        new TinyDB(app).putString("PREF_MAX_CALL_DURATION", "45");
        // A profile with the same name as the incoming call; its image, audio, video type and
        // ringtone must be copied into the new call.
        FakeCall profile = new FakeCall(5, 1, "Alice", "111", "file:/p/Alice.jpg", null, 0, 0, 0,
                false, false, "content://ring/7", null, null, "Profile", false);
        profile.setIsProfile(true);
        profile.setVideoAudio("/music/hello.mp3");
        profile.setVideoType("audio");
        db.profileDao().insert(profile);
        long now = System.currentTimeMillis();
        // Two minutes ahead, so the call lies in the future and gets an alarm.
        long at = now + 120_000;
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        send(new Intent().putExtra("getName", "Alice").putExtra("getCallType", 1).putExtra("getNumber", "555")
                        .putExtra("getTime", at).putExtra("acknowledge", "com.sister.app"),
                () -> alarms.peekNextScheduledAlarm() != null);

        // Queried with the time taken before sending, so it must return the new call and nothing
        // else.
        List<FakeCall> calls = db.fakeContactDao().getAllEntries(true, now);
        assertEquals(1, calls.size());
        FakeCall call = calls.get(0);
        assertEquals("CALL (RECEIVE)", call.getDatabaseType());
        assertEquals(1, call.getCallType());
        assertEquals("555", call.getNumber());
        assertEquals(at, call.getTime());
        assertEquals(45, call.getDuration());
        assertEquals("file:/p/Alice.jpg", call.getImage());
        assertEquals("/music/hello.mp3", call.getVideoAudio());
        assertEquals("audio", call.getVideoType());
        assertEquals("content://ring/7", call.getRingtone());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());
        // The alarm must target CallAlarmReceiver with the new call's id, as CallScheduler's
        // alarms do.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(CallAlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(call.getCallId(), fired.getIntExtra("CALL_ID", -1));

        // Acknowledged when any sent broadcast's action equals the "acknowledge" extra.
        boolean acknowledged = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            acknowledged |= "com.sister.app".equals(sent.getAction());
        }
        assertTrue(acknowledged);
    }

    @Test
    public void profileIsStoredOncePerNameWithItsImageCopied() throws Exception {
        File picture = new File(app.getCacheDir(), "picked.jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        // Five known bytes let the copy be compared byte for byte.
        Files.write(picture.toPath(), bytes);
        Intent profile = new Intent().putExtra("getName", "Alice").putExtra("isIsprofile", true)
                .putExtra("getNumber", "111").putExtra("getImage", Uri.fromFile(picture).toString());

        // The same intent is sent again with a new number, so the second wait only ends once the
        // profile is updated to "222".
        send(profile, () -> db.profileDao().getprofile(true, "Alice") != null);
        send(profile.putExtra("getNumber", "222"), () -> {
            FakeCall stored = db.profileDao().getprofile(true, "Alice");
            return stored != null && "222".equals(stored.getNumber());
        });

        List<FakeCall> profiles = db.profileDao().getAllEntries(true);
        // One row after two sends shows the profile was updated, not duplicated.
        assertEquals(1, profiles.size());
        assertEquals("Profile", profiles.get(0).getDatabaseType());
        // The image must be copied to profileimages/<name>.jpg under external files and stored as
        // that file's URI, not the sender's.
        File copy = new File(new File(app.getExternalFilesDir(null), "profileimages"), "Alice.jpg");
        assertEquals(copy.toURI().toString(), profiles.get(0).getImage());
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        // Saving a profile must not add any call entries.
        assertTrue(db.fakeContactDao().getAllEntries(true, 0).isEmpty());
    }
}
