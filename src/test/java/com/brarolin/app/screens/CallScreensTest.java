/*
 * Drives the three call screens end to end under Robolectric: a stored call is scheduled through
 * CallScheduler, its alarm is fired, and the activity that gets started is built from the recorded
 * intent. Shared setup makes every media source report a one-second clip and collects each
 * MediaPlayer the screens create into players, so tests pick the ringer, voice or video player by
 * creation order. Timers and delayed finishes are stepped by idling the main looper for chosen
 * milliseconds. After each button press the tests check playback state, audio stream, vibration,
 * wake lock and call-log inserts.
 */
package com.brarolin.app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.CallLog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.brarolin.app.R;
import com.brarolin.app.app.App;
import com.brarolin.app.db.AppDatabase;
import com.brarolin.app.model.FakeCall;
import com.brarolin.app.utils.CallScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Incoming, answered and outgoing call screens, each started as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in creation order by the create listener, so index 0 is the first player a screen
     * makes, which is the ringer on both the incoming and the outgoing screen.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    /**
     * A 16-byte file in the app's files directory used as the call's audio path; the missing-file
     * test appends .gone to this path to get one that does not exist.
     */
    private File voice;

    @Before
    public void setUp() throws IOException {
        // Every media source is a one-second clip; the players the screens create are collected.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        voice = new File(app.getFilesDir(), "voice.mp3");
        try (FileOutputStream out = new FileOutputStream(voice)) {
            out.write(new byte[16]);
        }
        // App.fromreceive is static and would keep a value set by an earlier test in the same
        // process, so each test starts it at -1.
        App.fromreceive = -1;
    }

    /**
     * Inserts a call due one minute from now with audio media; type 1 makes the alarm open the
     * incoming screen and type 2 the outgoing one, as the ring-based tests assert, and a null name
     * or media path is allowed.
     */
    private FakeCall store(int id, int type, String name, String media, boolean callLogs) {
        FakeCall call = new FakeCall(id, type, name, "555-0100", null, null, 0,
                System.currentTimeMillis() + 60_000, 60, true, callLogs, null, null, null, "CALL", true);
        call.setVideoType("audio");
        call.setVideoAudio(media);
        AppDatabase.getCallDatabase(app).fakeContactDao().insert(call);
        return call;
    }

    /** The alarm CallScheduler sets goes off; returns the screen CallAlarmReceiver started. */
    private Intent ring(FakeCall call) {
        CallScheduler.scheduleCall(call, app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Fires the earliest scheduled alarm, which for these tests is the one just set; idle(0)
        // then runs any main-looper work already due so the activity start is recorded before it
        // is read.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle(0);
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task due by then; 0 runs
     * only tasks already due, without moving time.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** As on a device, the ring throws when it is used after its release. */
    private static void strict(MediaPlayer ring) {
        shadowOf(ring).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
    }

    /**
     * Only the STARTED state counts, so a paused, stopped or released player reads as not playing.
     */
    private static boolean playing(MediaPlayer player) {
        return shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED;
    }

    /**
     * Keeps only inserts aimed at CallLog.Calls.CONTENT_URI, in insert order, so inserts to any
     * other URI do not shift the indexes.
     */
    private List<ContentValues> callLog() {
        List<ContentValues> rows = new ArrayList<>();
        for (ShadowContentResolver.InsertStatement s : shadowOf(app.getContentResolver()).getInsertStatements())
            if (s.getUri().equals(CallLog.Calls.CONTENT_URI)) rows.add(s.getContentValues());
        return rows;
    }

    @Test
    public void incomingCallRingsAndAnswerOpensTheAcceptedCall() {
        // Granted before ringing so that the answer can write its call-log row.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALL_LOG);
        Intent intent = ring(store(41, 1, "Alice", voice.getPath(), true));
        assertEquals(CallIncomingActivity.class.getName(), intent.getComponent().getClassName());
        CallIncomingActivity screen = Robolectric.buildActivity(CallIncomingActivity.class, intent).setup().get();

        assertEquals("Alice", text(screen.getWindow().getDecorView(), R.id.callerName));
        // No ringtone was set on the call, so the first player must use the system default
        // ringtone URI.
        MediaPlayer ringer = players.get(0);
        assertTrue(playing(ringer));
        assertEquals(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                shadowOf(ringer).getDataSource());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Ringing must hold a wake lock, read through the most recent one the power manager
        // created; answering must release it.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        screen.findViewById(R.id.btnAnswerCall).performClick();

        Intent accepted = shadowOf(app).getNextStartedActivity();
        assertEquals(CallAcceptedActivity.class.getName(), accepted.getComponent().getClassName());
        // The accepted screen is told which call to show only by this id, the one store was given.
        assertEquals(41, accepted.getIntExtra("CALL_ID", -1));
        assertTrue(screen.isFinishing());
        assertFalse(playing(ringer));
        assertFalse(shadowOf(vibrator).isVibrating());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // An answered call is logged as incoming with the caller's name.
        assertEquals(CallLog.Calls.INCOMING_TYPE, (int) callLog().get(0).getAsInteger(CallLog.Calls.TYPE));
        assertEquals("Alice", callLog().get(0).getAsString(CallLog.Calls.CACHED_NAME));
    }

    @Test
    public void endingAnUnnamedIncomingCallStopsTheRingAndLogsItMissed() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALL_LOG);
        // The call is stored with null name and media, then inserted again under the same id after
        // the ringtone and vibration change, so the row the screen loads carries both settings.
        FakeCall call = store(42, 1, null, null, true);
        call.setRingtone("content://media/external/audio/media/7");
        call.setVibrate(false);
        AppDatabase.getCallDatabase(app).fakeContactDao().insert(call);
        CallIncomingActivity screen = Robolectric.buildActivity(CallIncomingActivity.class, ring(call)).setup().get();

        // A null name is shown as Unknown Caller.
        assertEquals("Unknown Caller", text(screen.getWindow().getDecorView(), R.id.callerName));
        MediaPlayer ringer = players.get(0);
        // The custom ringtone URI replaces the default, and with vibration off nothing vibrates.
        assertEquals(DataSource.toDataSource(app, Uri.parse(call.getRingtone())), shadowOf(ringer).getDataSource());
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        screen.btnEndCall.performClick();

        assertTrue(screen.isFinishing());
        assertFalse(playing(ringer));
        // Ending without answering logs a missed call under the stored number.
        assertEquals(CallLog.Calls.MISSED_TYPE, (int) callLog().get(0).getAsInteger(CallLog.Calls.TYPE));
        assertEquals("555-0100", callLog().get(0).getAsString(CallLog.Calls.NUMBER));
    }

    /**
     * Kept so that assertTimerStopsAtDestroy can take the same screen through pause, stop and
     * destroy after a test's clicks.
     */
    private ActivityController<CallAcceptedActivity> accepted;

    /**
     * Starts the accepted screen with only the CALL_ID extra, which is what the incoming screen
     * sends on answer.
     */
    private CallAcceptedActivity answer(FakeCall call) {
        Intent intent = new Intent(app, CallAcceptedActivity.class).putExtra("CALL_ID", call.getCallId());
        accepted = Robolectric.buildActivity(CallAcceptedActivity.class, intent).setup();
        return accepted.get();
    }

    /** Once the screen is destroyed its timer no longer writes to the given view. */
    static void assertTimerStopsAtDestroy(ActivityController<?> screen, int id) {
        screen.pause().stop().destroy();
        TextView view = screen.get().findViewById(id);
        // The text is cleared first; if the timer still posted updates, the two seconds of idling
        // would write a time into it again.
        view.setText("");
        idle(2000);
        assertEquals("", view.getText().toString());
    }

    @Test
    public void answeredAudioCallTimesMutesSwitchesSpeakerAndEnds() {
        CallAcceptedActivity screen = answer(store(43, 1, "Alice", voice.getPath(), false));
        View root = screen.getWindow().getDecorView();
        // 10 ms in, the timer reads 00:00 and 1010 ms in it reads 00:01, so it counts whole
        // seconds from the screen's start.
        idle(10);
        assertEquals("00:00", text(root, R.id.timer));
        idle(1000);
        assertEquals("00:01", text(root, R.id.timer));
        assertEquals("Alice", text(root, R.id.callerName));
        MediaPlayer voicePlayer = players.get(0);
        assertTrue(playing(voicePlayer));
        // The voice starts on the voice-call stream.
        assertEquals(AudioManager.STREAM_VOICE_CALL, shadowOf(voicePlayer).getTheAudioStreamType());

        // Mute pauses the voice and a second press resumes it.
        screen.findViewById(R.id.mutebtnid).performClick();
        assertFalse(playing(voicePlayer));
        screen.findViewById(R.id.mutebtnid).performClick();
        assertTrue(playing(voicePlayer));

        // Speaker moves the same player to the music stream; idle(0) runs the switch, and the
        // voice must be playing again after it.
        screen.findViewById(R.id.speakerbtn).performClick();
        idle(0);
        assertEquals(AudioManager.STREAM_MUSIC, shadowOf(voicePlayer).getTheAudioStreamType());
        assertTrue(playing(voicePlayer));

        // End stops the voice at once but the screen finishes only 1500 ms later: still open after
        // 1499 ms, finishing after one more.
        screen.btnEndCall.performClick();
        assertFalse(playing(voicePlayer));
        idle(1499);
        assertFalse(screen.isFinishing());
        idle(1);
        assertTrue(screen.isFinishing());
        assertTimerStopsAtDestroy(accepted, R.id.timer);
    }

    @Test
    public void answeredCallWithAMissingFileSaysSoAndKeepsTiming() {
        // A media path that does not exist must open a dialog with this message and create no
        // player, while the timer still runs: 1010 ms later it reads 00:01.
        CallAcceptedActivity screen = answer(store(44, 1, "Alice", voice.getPath() + ".gone", false));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(hasText(dialog.getWindow().getDecorView(), "Video File Missing or Deleted"));
        assertTrue(players.isEmpty());
        idle(1010);
        assertEquals("00:01", text(screen.getWindow().getDecorView(), R.id.timer));
    }

    /**
     * Depth-first search for a TextView whose text equals wanted; visibility is not checked.
     */
    static boolean hasText(View view, String wanted) {
        if (view instanceof TextView && wanted.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasText(((ViewGroup) view).getChildAt(i), wanted)) return true;
        return false;
    }

    @Test
    public void outgoingCallRingsThenPlaysTheCallAndEnds() {
        // Call type 2 makes the alarm open the outgoing screen instead of the incoming one.
        Intent intent = ring(store(45, 2, "Alice", voice.getPath(), false));
        assertEquals(CallingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CallingActivity> calling = Robolectric.buildActivity(CallingActivity.class, intent).setup();
        CallingActivity screen = calling.get();
        View root = screen.getWindow().getDecorView();
        idle(10);
        // While ringing out the timer reads calling... and the first player plays the bundled
        // ringtone resource.
        assertEquals("calling...", text(root, R.id.timer));
        MediaPlayer ringer = players.get(0);
        assertEquals(R.raw.ringtone, shadowOf(ringer).getSourceResId());
        assertTrue(playing(ringer));

        // After one second of ringing a second player starts the call's voice file; one second
        // later, about 2010 ms after start, the timer reads 00:01 rather than 00:02, so it counts
        // from when the voice starts.
        idle(1000);
        MediaPlayer voicePlayer = players.get(1);
        assertTrue(playing(voicePlayer));
        assertEquals(DataSource.toDataSource(voice.getPath()), shadowOf(voicePlayer).getDataSource());
        idle(1000);
        assertEquals("00:01", text(root, R.id.timer));

        screen.btnEndCall.performClick();
        assertFalse(playing(voicePlayer));
        // As on the answered screen, finishing comes 1500 ms after end.
        idle(1500);
        assertTrue(screen.isFinishing());
        assertTimerStopsAtDestroy(calling, R.id.timer);
    }

    @Test
    public void outgoingCallEndedWhileRingingPlaysNothingMore() {
        // Ending while still ringing: the ringer is made strict first, so any use after its
        // release throws, and a later speaker press plus three seconds of idling must create no
        // second player.
        CallingActivity screen = Robolectric.buildActivity(CallingActivity.class,
                ring(store(46, 2, "Alice", voice.getPath(), false))).setup().get();
        strict(players.get(0));
        screen.btnEndCall.performClick();
        screen.findViewById(R.id.speakerbtn).performClick();
        idle(3000);
        assertTrue(screen.isFinishing());
        assertFalse(playing(players.get(0)));
        assertEquals(1, players.size());
    }

    @Test
    public void outgoingVideoCallSwitchesToTheVideoScreenOnlyOnceTheVideoHasPrepared() throws IOException {
        // Media type video turns on the video button; it is re-inserted so the stored row has it.
        FakeCall call = store(47, 2, "Alice", voice.getPath(), false);
        call.setVideoType("video");
        AppDatabase.getCallDatabase(app).fakeContactDao().insert(call);
        CallingActivity screen = Robolectric.buildActivity(CallingActivity.class, ring(call)).setup().get();
        strict(players.get(0));
        // Pressing video before the video view has prepared starts nothing, both during ringing
        // and after one second with speaker pressed.
        screen.findViewById(R.id.videocallbtn).performClick();
        idle(1000);
        screen.findViewById(R.id.speakerbtn).performClick();
        screen.findViewById(R.id.videocallbtn).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // A player prepared on the voice file is passed to the listener the screen set on its
        // video view, which is how the screen learns the video is ready.
        MediaPlayer video = new MediaPlayer();
        video.setDataSource(voice.getPath());
        video.prepare();
        shadowOf((VideoView) screen.findViewById(R.id.bckvideo)).getOnPreparedListener().onPrepared(video);
        screen.findViewById(R.id.videocallbtn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Once prepared, the button opens the video screen with the media path as CALL_VIDEO and
        // finishes this one.
        assertEquals(VideoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(voice.getPath(), next.getStringExtra("CALL_VIDEO"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void outgoingCallScreenWithoutACallOnlyCloses() {
        // The intent carries no call id, so the screen must finish at once and create no player.
        CallingActivity screen = Robolectric.buildActivity(CallingActivity.class,
                new Intent(app, CallingActivity.class)).setup().get();
        assertTrue(screen.isFinishing());
        assertTrue(players.isEmpty());
    }
}
