/*
 * Shows a simulated in-progress call screen over the lock screen for a call record loaded by the
 * CALL_ID intent extra. onCreate loads the record and wires the views. It then starts a one-second
 * handler tick that updates the clock, battery and elapsed time, and plays a bundled ringtone
 * quietly; when that ringtone completes, startVoice plays the record's audio through voicePlayer
 * or its video in the VideoView. The mute, speaker and video buttons act on whichever phase is
 * active, chosen by which players are non-null and by type (0 audio, 1 video). Ending the call
 * runs stopNotifications, then returnToMain, which releases the players and closes the screen 1.5
 * seconds later.
 */
package com.brarolin.app.screens;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarolin.app.Base;
import com.brarolin.app.R;
import com.brarolin.app.app.App;
import com.brarolin.app.common.C;
import com.brarolin.app.common.TinyDB;
import com.brarolin.app.common.WakeLocker;
import com.brarolin.app.constants.IntentExtras;
import com.brarolin.app.db.AppDatabase;
import com.brarolin.app.model.FakeCall;
import com.brarolin.app.utils.U;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Only btnEndCall and callerNameText are bound by ButterKnife; every other view field is looked up
 * in initView, so both steps must run before those fields are used.
 */
public class CallingActivity extends Base
        implements View.OnClickListener {

    private static final String TAG = "DEBUG"+U.getTag();

    @BindView(R.id.btnEndCall)
    ImageButton btnEndCall;

    @BindView(R.id.callerName)
    TextView callerNameText;

    private TinyDB tinyDb;
    private MediaPlayer videomediaplayer;
    private FakeCall fakeCall;

    /**
     * Elapsed call time in seconds, reset to 0 in onCreate and advanced by one on each tick once
     * shouldshowtime is true.
     */
    private long duration ;
    private TextView mActionTime;
    private TextView mLevelBattery;
    private TextView mCallerName;
    private TextView mTimer;
    private ImageView mMutebtnid;
    private ImageView mSpeakerbtn;
    private ImageView mVideocallbtn;
    private VideoView mBckvideo;
    private ProgressBar mProgressBattery;
    private AudioManager audioManager;
    private FakeCall contact;
    /**
     * 0 for an audio call and 1 for a video call, set by startVoice; the mute and speaker handlers
     * branch on it, and it stays 0 until startVoice sees a "video" type.
     */
    private int type;
    private ImageView bg;
    private Ringtone mRingtone;
    /**
     * Playback position in milliseconds, saved before the voice player is re-prepared or before
     * handing off to VideoActivity; both prepared listeners seek to it.
     */
    private int currentPosition;
    /**
     * Set by startVoice; until then the timer keeps the "calling..." text from initView.
     */
    private boolean shouldshowtime;

    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0, 0 turns off the window transition animation as the screen leaves.
        overridePendingTransition(0, 0);
    }

    /**
     * Shows the decline drawable, then ends the call through stopNotifications(2), which leads to
     * returnToMain.
     */
    @OnClick(R.id.btnEndCall)
    void onEndCallBtn() {
        btnEndCall.setImageResource(R.drawable.ic_lockscreen_decline_normal_layer);
        stopNotifications(2);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the wake lock taken at the start of onCreate once the screen is no longer
        // visible.
        WakeLocker.release();
    }
    private void setupGlowPad() {
        }


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WakeLocker.acquire(getApplicationContext());
        // These flags let the call screen show above the keyguard, wake the display and keep it on
        // while the call runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to be called before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_fakecall_accepted);
        // Uses the shared TinyDB when one exists and creates one for this activity only when
        // getTinyDB returns null.
        tinyDb  = TinyDB.getTinyDB();
        if (tinyDb == null){
            tinyDb = new TinyDB(this);
        }
        // Binding runs after setContentView so btnEndCall and callerNameText can be found in the
        // inflated layout.
        ButterKnife.bind(this);
        // With no extras there is no call id, so the screen finishes and returns before touching
        // any view, player or handler.
        if (getIntent().getExtras() == null) {
            Log.d(TAG, "onCreate: No Contact Info Receieved");
            finish();
            return;
        } else {
            // A missing CALL_ID extra reads as 0; initView depends on fakeCall, so the lookup has
            // to come first.
            int callId = getIntent().getIntExtra(IntentExtras.CALL_ID, 0);
            fakeCall= AppDatabase.getCallDatabase(this).fakeContactDao().findCallById(callId);
            initView();
        }
        // retrieveContactInfo needs both the looked-up record and the bound callerNameText, so it
        // follows them.
        retrieveContactInfo();
        setCallScreenColor();
        duration = 0;
        // The first tick comes after 10 ms, then the runnable reposts itself every 1000 ms until
        // onDestroy clears the handler.
        callTimerhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shouldshowtime) {
                    // duration is formatted before it is incremented, so the first shown value is
                    // 00:00. For example, duration 125 gives 125 % 3600 / 60 = 2 and 125 % 60 = 5,
                    // shown as 02:05; hours are dropped, so 3725 also shows 02:05.
                    long minutes = duration % 3600 / 60;
                    long seconds = duration % 60;
                    @SuppressLint("DefaultLocale") String timeString = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
                    duration ++;
                    mTimer.setText(timeString);
                }

                // Twelve-hour clock with an AM/PM marker, e.g. 3:07 PM.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat writedate = new SimpleDateFormat("h:mm aa");
                Date date = Calendar.getInstance().getTime();
                String currentTime = writedate.format(date);
                mActionTime.setText(currentTime);
                mLevelBattery.setText(C.getBatteryPercentage(getApplicationContext()) + "%");
                // The battery percentage is read again for the progress bar and parsed as an
                // integer, so it must be plain digits.
                mProgressBattery.setProgress(Integer.parseInt(C.getBatteryPercentage(getApplicationContext())));


                callTimerhandler.postDelayed(this, 1000L);
            }
        }, 10L);

        // Must follow initView, since playcallingtone resets the speaker button found there.
        playcallingtone();
    }

    /**
     * RingMaxVolume is used when speaker is on and RingMinVolume when the ring starts. Turning
     * speaker off again uses 0.05, not RingMinVolume.
     */
    private final float RingMaxVolume = 1.0f;
    private final float RingMinVolume = 0.1f;

    /**
     * Non-null from playcallingtone until the ring completes or returnToMain releases it; the
     * speaker handler uses it to act on the ringing phase.
     */
    MediaPlayer mediaPlayerringtone;
    /**
     * Plays the bundled ringtone once, not looping, at RingMinVolume with the speaker shown off.
     * Its completion listener releases it and calls startVoice, so call media starts only after
     * the ring ends.
     */
    private void playcallingtone() {
        mediaPlayerringtone = MediaPlayer.create(CallingActivity.this,R.raw.ringtone);
        mediaPlayerringtone.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mediaPlayerringtone.release();
                // Cleared after release so the speaker handler and returnToMain see no ringtone
                // instead of a released player.
                mediaPlayerringtone = null;
                startVoice();
            }
        });
        mediaPlayerringtone.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayerringtone.setVolume(RingMinVolume,RingMinVolume);
        isspeaker = false;
        mSpeakerbtn.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
        mSpeakerbtn.setBackgroundResource(R.drawable.phone_button_default);
        mediaPlayerringtone.setLooping(false);
        mediaPlayerringtone.start();
    }

    /**
     * Finds the views, wires the video, mute and speaker handlers and sets the background from the
     * record. playcallingtone and startVoice use mSpeakerbtn, mVideocallbtn and mBckvideo, so this
     * must run first.
     */
    private void initView() {
        mActionTime = findViewById(R.id.time_action);
        mLevelBattery = findViewById(R.id.battery_level);
        mCallerName = findViewById(R.id.callerName);
        mTimer = findViewById(R.id.timer);
        mTimer.setText("calling...");
        mMutebtnid = findViewById(R.id.mutebtnid);
        mSpeakerbtn = findViewById(R.id.speakerbtn);
        mVideocallbtn = findViewById(R.id.videocallbtn);
        // Only a call whose stored type is "video" hands off to VideoActivity, once its video has
        // prepared. The playback position is passed so the clip carries on from the same point.
        // videomediaplayer is set only after the VideoView has prepared.
        mVideocallbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fakeCall.getVideoAudio() != null && fakeCall.getVideoType() != null) {
                    if (fakeCall.getVideoType().equals("video") && videomediaplayer != null) {
                        currentPosition = videomediaplayer.getCurrentPosition();
                        Intent intent = new Intent(CallingActivity.this, VideoActivity.class);
                        // Calling finish right after the start keeps this screen from staying
                        // under VideoActivity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("currentpos", currentPosition);
                        intent.putExtra(IntentExtras.CALL_ID, fakeCall.getCallId());
                        intent.putExtra(IntentExtras.CALL_VIDEO, fakeCall.getVideoAudio());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        mMutebtnid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before any call media exists do nothing. For audio, the voice player is
                // paused or resumed and ismuted records which; for video, the VideoView is paused
                // or resumed and ismuted is left as it is.
                if (videomediaplayer != null || voicePlayer != null) {
                    if (type == 0) {
                        if (voicePlayer.isPlaying()) {
                            voicePlayer.pause();
                            ismuted = true;
                            mMutebtnid.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
                            mMutebtnid.setBackgroundResource(R.drawable.phone_button_enabled);
                        } else {
                            voicePlayer.start();
                            ismuted = false;
                            mMutebtnid.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                            mMutebtnid.setBackgroundResource(R.drawable.phone_button_default);
                        }
                    } else {
                        if (mBckvideo.isPlaying()) {
                            mBckvideo.pause();
                            mMutebtnid.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
                            mMutebtnid.setBackgroundResource(R.drawable.phone_button_enabled);
                        } else {
                            mBckvideo.start();
                            mMutebtnid.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                            mMutebtnid.setBackgroundResource(R.drawable.phone_button_default);
                        }
                    }
                }
            }
        });
        mSpeakerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no call media yet, the button only switches the ringtone between
                // RingMaxVolume and 0.05 while it plays; after the ring ends and before a player
                // exists, taps do nothing.
                if (voicePlayer == null && videomediaplayer == null) {
                    if (mediaPlayerringtone != null && mediaPlayerringtone.isPlaying()){
                        if (!isspeaker){
                            mediaPlayerringtone.setVolume(RingMaxVolume,RingMaxVolume);
                            isspeaker = true;
                            mSpeakerbtn.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
                            mSpeakerbtn.setBackgroundResource(R.drawable.phone_button_enabled);
                        }else {
                            mediaPlayerringtone.setVolume(0.05f,0.05f);
                            isspeaker = false;
                            mSpeakerbtn.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                            mSpeakerbtn.setBackgroundResource(R.drawable.phone_button_default);
                        }
                    }
                } else {
                    if (type == 0) {
                        // The stream type can only be chosen before preparing, so the player saves
                        // its position and is reset. It is then switched between STREAM_MUSIC for
                        // speaker and STREAM_VOICE_CALL for earpiece, given songuri again and
                        // prepared anew; currentPosition is where playback resumes.
                        currentPosition = voicePlayer.getCurrentPosition();
                        voicePlayer.reset();
                        if (!isspeaker) {
                            voicePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            isspeaker = true;
                            mSpeakerbtn.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
                            mSpeakerbtn.setBackgroundResource(R.drawable.phone_button_enabled);
                        } else {
                            voicePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                            isspeaker = false;
                            mSpeakerbtn.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                            mSpeakerbtn.setBackgroundResource(R.drawable.phone_button_default);
                        }
                        try {
                            voicePlayer.setDataSource(CallingActivity.this,songuri);
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        voicePlayer.setLooping(true);
                        voicePlayer.prepareAsync();
                    } else {
                        // For video only the volume changes, between 1.0 and the 0.1 used when the
                        // video first prepares.
                        currentPosition = videomediaplayer.getCurrentPosition();
                        if (!isspeaker) {
                            videomediaplayer.setVolume(1.0f,1.0f);
                            isspeaker = true;
                            mSpeakerbtn.setColorFilter(getResources().getColor(R.color.black), PorterDuff.Mode.MULTIPLY);
                            mSpeakerbtn.setBackgroundResource(R.drawable.phone_button_enabled);
                        } else {
                            videomediaplayer.setVolume(0.1f, 0.1f);
                            isspeaker = false;
                            mSpeakerbtn.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                            mSpeakerbtn.setBackgroundResource(R.drawable.phone_button_default);
                        }
                    }
                }
            }
        });
        bg = findViewById(R.id.bgimg2);
        // The stored image is a URI string; without one the background is plain black.
        if (fakeCall.getImage() != null) {
            // Installs a VmPolicy built with no settings, which turns off any VM-level StrictMode
            // checks set earlier in the process, before loading the image URI.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Uri imageUri = Uri.parse(fakeCall.getImage());
            bg.setImageURI(imageUri);
        } else {
            bg.setImageResource(R.drawable.pureblack);
        }
        bg.setAdjustViewBounds(true);
        // CENTER_CROP fills the view and crops the overflow instead of letterboxing.
        bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBckvideo = findViewById(R.id.bckvideo);
        mProgressBattery = findViewById(R.id.battery_progress);
    }

    private void setCallScreenColor(){
        Resources resources = getResources();
        TypedArray ta = resources.obtainTypedArray(R.array.array_GoogleContactsColors);
        int n = ta.length();
        Random random = new Random();
        random.nextInt(n + 1);
        ta.recycle();
    }

    /**
     * Shows the record's name, or the unknown-caller string when the name is null or empty.
     */
    private void retrieveContactInfo() {
        String name = fakeCall.getName();
        if (!TextUtils.isEmpty(name)) {
            callerNameText.setText(name);
        } else {
            callerNameText.setText(R.string.unknown_caller);
        }
    }


    @Override
    protected void onDestroy() {
        // Removes every pending callback, stopping the one-second tick so it cannot update views
        // after the activity is gone.
        callTimerhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    /**
     * Cancels any vibration, then dispatches on action: 1 starts call media, while 0, 2 and any
     * other value end the call through returnToMain.
     */
    private void stopNotifications(int action) {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (v != null) {
            v.cancel();
        }
        // Also stop the ringtone if it's ringing
        if (mRingtone != null) {
            mRingtone.stop();
        }
        switch (action) {
            case 0:
                returnToMain();
                break;
            case 1:
                duration = System.currentTimeMillis();
                startVoice();
                break;
            case 2:
                returnToMain();
                break;
            default:
                returnToMain();
                break;
        }
    }
    /**
     * Audio-call player created by startVoice for the "audio" type and released by stopVoice; a
     * non-null value tells the mute and speaker handlers that call media has begun.
     */
    private MediaPlayer voicePlayer;
    /**
     * Sets shouldshowtime first, so the timer runs even when the type is neither "audio" nor
     * "video" and nothing plays. Before any speaker toggle, currentPosition is 0, so playback
     * starts from the beginning.
     */
    private void startVoice(){
        String videoType = fakeCall.getVideoType();
        shouldshowtime = true;
        if (videoType != null) {
            // Audio calls disable the video button, start on STREAM_VOICE_CALL to match the
            // speaker-off state, and loop until stopped.
            if (videoType.equals("audio")) {
                mVideocallbtn.setEnabled(false);
                type = 0;
                songuri = Uri.parse(fakeCall.getVideoAudio());
                voicePlayer = new MediaPlayer();
                try {
                    voicePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                    voicePlayer.setDataSource(this,songuri);
                    voicePlayer.setLooping(true);
                    voicePlayer.prepareAsync();
                    // The prepared callback arrives through this thread's looper after the method
                    // returns, so registering the listener after prepareAsync still receives it.
                    voicePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            // When muted, the player is prepared and positioned but left paused,
                            // so a later mute tap resumes it.
                            if (!ismuted) mediaPlayer.start();
                            mediaPlayer.seekTo(currentPosition);
                        }
                    });
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else if (videoType.equals("video")) {
                // videomediaplayer stays null until the VideoView has prepared, so until then the
                // video button ignores taps and a speaker tap finds no player to change.
                type = 1;
                songuri = Uri.parse(fakeCall.getVideoAudio());
                mBckvideo.setVideoURI(songuri);
                mBckvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videomediaplayer = mp;
                        // Starts quiet at 0.1, matching the speaker-off state, and loops until the
                        // screen closes.
                        videomediaplayer.setVolume(0.1f,0.1f);
                        videomediaplayer.setLooping(true);
                        videomediaplayer.seekTo(currentPosition);
                    }
                });
                mBckvideo.start();
            }
        }
    }
    /**
     * Media URI of the current call; the speaker handler sets it again as the source after
     * resetting voicePlayer.
     */
    private Uri songuri;

    /**
     * Calls stop only while playing, then releases and nulls the player, so a second call from
     * returnToMain or onDetachedFromWindow finds null and does nothing.
     */
    private void stopVoice(){
        if (voicePlayer != null){
            if (voicePlayer.isPlaying()){
                voicePlayer.stop();
            }
            voicePlayer.release();
            voicePlayer = null;
        }
    }

    private final Handler pingHandler = new Handler();

    /**
     * Once posted, it reposts itself every 1000 ms and does nothing else.
     */
    private final Runnable pingDisplay = new Runnable() {
        @Override
        public void run() {
            pingHandler.postDelayed(this, 1000L);
        }
    };
    private final Handler hangupHandler = new Handler();
    /**
     * Ends the call the same way as the end-call button.
     */
    private final Runnable hangup = new Runnable() {
        @Override
        public void run() {
            stopNotifications(2);
        }
    };

    /**
     * Shared by the ring and call phases: playcallingtone sets it false, and each speaker tap
     * flips it along with the button colors. Its value carries from the ring into the call, so the
     * first call-phase tap acts on whatever the ring left.
     */
    private boolean isspeaker = false;
    /**
     * True while the mute button has the audio paused, so re-preparing for speaker keeps it paused.
     */
    private boolean ismuted;

    /**
     * Releases the voice and ringtone players at once, then closes after 1500 ms. If
     * App.fromreceive is 4, it resets it to -1 and finishes only this activity; otherwise
     * finishAffinity also finishes the activities below it in this task that share its affinity.
     */
    private void returnToMain() {
        stopVoice();
        if (mediaPlayerringtone != null) mediaPlayerringtone.release();
        mediaPlayerringtone = null;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (App.fromreceive == 4 ){
                    App.fromreceive = -1;
                    CallingActivity.this.finish();
                }else {
                    finishAffinity();
                }
            }
        },1500);

    }
    /**
     * Created along with the activity on the main thread, so the tick runs there and may update
     * views directly.
     */
    private final Handler callTimerhandler = new Handler();

    @Override
    public void onDetachedFromWindow() {
        stopVoice();
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnEndCall:
                break;
            default:
                break;
        }
    }

}
