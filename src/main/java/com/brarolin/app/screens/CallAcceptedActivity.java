/*
 * Runs the screen shown after a fake call is answered. onCreate sets lock-screen window flags,
 * binds views, loads a FakeCall by the CALL_ID extra and then calls initView, retrieveContactInfo,
 * setCallScreenColor and startVoice in that order. startVoice starts a once-per-second ticker that
 * shows the elapsed call time, the clock and the battery level. It also plays the call's media
 * file either as looping audio on the voice-call stream (type 0) or as the background video (type
 * 1). The mute and speaker buttons act on whichever player that type field selects, sharing
 * currentPosition, ismuted and isspeaker with the prepare listeners. Ending the call goes through
 * stopNotifications and returnToMain, which release the audio player and close the screen after
 * 1.5 seconds.
 */
package com.brarolin.app.screens;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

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
import com.brarolin.app.utils.Common;
import com.brarolin.app.utils.U;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class CallAcceptedActivity extends Base implements View.OnClickListener {
    private static final String TAG = "DEBUG" + U.getTag();
    @BindView(R.id.rootAccepted)
    ViewGroup root;
    private final Handler pingHandler = new Handler();
    @BindView(R.id.btnEndCall)
    ImageButton btnEndCall;
    @BindView(R.id.callerName)
    TextView callerName;
    @BindView(R.id.blurViewAcceptedCall)
    BlurView topBlurView;
    private TextView mCallerName, mTimer, mActionTime,mLevelBattery;
    private ImageView mBtnEndCall;
    private ImageView mMutebtnid, mSpeakerbtn;

    private MediaPlayer voicePlayer;
    private FakeCall fakeCall;

    private final Handler hangupHandler = new Handler();
    private final Handler callTimerhandler = new Handler();
    private final Runnable pingDisplay = new Runnable() {
        public void run() {
            // Ping display
            pingHandler.postDelayed(this, 1000);
        }
    };
    private final Runnable hangup = new Runnable() {
        public void run() {
            stopNotifications(2);
        }
    };
    /**
     * Elapsed call time in seconds; startVoice resets it to 0 and each timer tick increments it
     * once.
     */
    private long duration;
    private TinyDB tinyDb;
    /**
     * 0 selects the audio player and 1 the background video for mute and speaker; startVoice sets
     * it from the call's media type.
     */
    private int type =0;
    /**
     * File URI of the media, kept so the speaker toggle can set the data source again after reset.
     */
    private Uri songuri;
    private ImageView bg;
    private VideoView mBckvideo;
    private ProgressBar mProgressBattery;
    private MediaPlayer videomediaplayer;
    private AudioManager audioManager;
    /**
     * Tracks the speaker button state; the audio player uses STREAM_MUSIC when true and
     * STREAM_VOICE_CALL when false, and the video player uses volume 1.0 when true and 0.05 when
     * false.
     */
    private boolean isspeaker =false;
    /**
     * True while the mute button has the audio paused, so re-preparing for speaker keeps it paused.
     */
    private boolean ismuted;
    /**
     * Playback position in milliseconds; it is saved before the audio is re-prepared or the video
     * is handed to VideoActivity, and the onPrepared listeners seek to it.
     */
    private int currentPosition;

    @Override
    protected void onPause() {
        super.onPause();
        // Zero animation resources turn off the transition animation.
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.btnEndCall)
    void onEndCallBtn() {
        btnEndCall.setImageResource(R.drawable.ic_lockscreen_decline_normal_layer);
        stopNotifications(2);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Releases the wake lock that onCreate acquired.
        WakeLocker.release();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the device awake while the call screen is showing; onStop releases it.
        WakeLocker.acquire(getApplicationContext());

        // These flags show the window over the keyguard, turn the screen on and keep it on, and
        // make the window fullscreen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_fakecall_accepted);
        tinyDb = TinyDB.getTinyDB();
        if (tinyDb == null) {
            tinyDb = new TinyDB(this);
        }
        // Binding has to follow setContentView and come before setupBlurView, which reads
        // topBlurView and root.
        ButterKnife.bind(this);

        setupBlurView();
        // Without extras there is no call to show, so the screen closes before any media starts.
        if (getIntent().getExtras() == null) {
            Log.d(TAG, "onCreate: No Contact Info Receieved");
            this.finish();
        } else {
            AppDatabase db = AppDatabase.getCallDatabase(this);
            // Uses the CALL_ID extra, or 0 when it is missing; every later step in onCreate reads
            // fakeCall.
            fakeCall = db.fakeContactDao().findCallById(getIntent().getIntExtra(IntentExtras.CALL_ID, 0));
            // initView must run before startVoice, because startVoice uses mTimer, mVideocallbtn
            // and mBckvideo.
            initView();
            retrieveContactInfo();
            setCallScreenColor();
            startVoice();
        }
    }

    private void initView() {
        mBtnEndCall = findViewById(R.id.btnEndCall);
        // This runs after ButterKnife.bind, so it replaces the listener that was bound to
        // onEndCallBtn on the same button.
        mBtnEndCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopNotifications(2);
            }
        });

        mActionTime = findViewById(R.id.time_action);
        mLevelBattery=findViewById(R.id.battery_level);
        mCallerName = findViewById(R.id.callerName);
        mTimer = findViewById(R.id.timer);
        mMutebtnid = findViewById(R.id.mutebtnid);

        mSpeakerbtn = findViewById(R.id.speakerbtn);
        mVideocallbtn = findViewById(R.id.videocallbtn);

        mVideocallbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handoff needs a prepared video player and a video-type call; it passes the
                // current position so VideoActivity can continue from it, then closes this screen.
                if((videomediaplayer!=null) && fakeCall.getVideoAudio() !=null && fakeCall.getVideoType().equals("video")) {
                    currentPosition=videomediaplayer.getCurrentPosition();
                    Intent playVideo = new Intent(CallAcceptedActivity.this, VideoActivity.class);
                    playVideo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    playVideo.putExtra("currentpos", currentPosition);
                    playVideo.putExtra(IntentExtras.CALL_VIDEO, fakeCall.getVideoAudio());
                    startActivity(playVideo);
                    finish();
                }
            }
        });

        mMutebtnid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Audio branch: pausing stands in for muting, and ismuted tells the prepare
                // listener to stay paused after a speaker re-prepare. When voicePlayer is null
                // this branch is skipped even for type 0, and the video branch runs instead.
                if (type==0 && voicePlayer!=null) {
                    if (voicePlayer.isPlaying()) {
                        voicePlayer.pause();
                        ismuted = true;
                        mMutebtnid.setColorFilter(getResources().getColor(R.color.black), android.graphics.PorterDuff.Mode.MULTIPLY);
                        mMutebtnid.setBackgroundResource(R.drawable.phone_button_enabled);
                    }
                    else {
                        voicePlayer.start();
                        ismuted = false;
                        mMutebtnid.setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                        mMutebtnid.setBackgroundResource(R.drawable.phone_button_default);
                    }
                }
                else {
                    // Video branch: muting pauses and resumes the VideoView itself.
                    if(mBckvideo !=null) {
                        if (mBckvideo.isPlaying()) {
                            mBckvideo.pause();
                            mMutebtnid.setColorFilter(getResources().getColor(R.color.black), android.graphics.PorterDuff.Mode.MULTIPLY);
                            mMutebtnid.setBackgroundResource(R.drawable.phone_button_enabled);
                        }
                        else {
                            mBckvideo.start();
                            mMutebtnid.setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                            mMutebtnid.setBackgroundResource(R.drawable.phone_button_default);
                        }

                    }
                }
            }
        });

        mSpeakerbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0 && voicePlayer != null) {
                    // The stream type has to be set before preparing, so the player is reset,
                    // given the new stream and the same URI, and prepared again. The onPrepared
                    // listener from startVoice then seeks back to the saved position.
                    currentPosition = voicePlayer.getCurrentPosition();
                    voicePlayer.reset();
                    if (!isspeaker) {
                        voicePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        isspeaker = true;
                        mSpeakerbtn.setColorFilter(getResources().getColor(R.color.black), android.graphics.PorterDuff.Mode.MULTIPLY);
                        mSpeakerbtn.setBackgroundResource(R.drawable.phone_button_enabled);
                    } else {
                        voicePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                        isspeaker = false;
                        mSpeakerbtn.setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                        mSpeakerbtn.setBackgroundResource(R.drawable.phone_button_default);
                    }
                    try {
                        voicePlayer.setDataSource(CallAcceptedActivity.this, songuri);
                    } catch (IOException e) {
                        // If the source cannot be set, the player stays in its reset state and no
                        // prepare is attempted.
                        showerrormessage();
                        e.printStackTrace();
                        return;
                    }
                    voicePlayer.setLooping(true);
                    voicePlayer.prepareAsync();
                } else {
                    // With video there is no stream switch; loudness alone stands in for speaker
                    // on and off, starting from the 0.1 volume set in onPrepared.
                    if (videomediaplayer != null) {
                        currentPosition = videomediaplayer.getCurrentPosition();
                        if (!isspeaker) {
                            videomediaplayer.setVolume(1f, 1f);
                            isspeaker = true;
                            mSpeakerbtn.setColorFilter(getResources().getColor(R.color.black), android.graphics.PorterDuff.Mode.MULTIPLY);
                            mSpeakerbtn.setBackgroundResource(R.drawable.phone_button_enabled);
                        } else {
                            videomediaplayer.setVolume(.05f,0.05f);
                              isspeaker = false;
                            mSpeakerbtn.setColorFilter(getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                            mSpeakerbtn.setBackgroundResource(R.drawable.phone_button_default);
                        }
                    }
                }
            }
        });



        bg = findViewById(R.id.bgimg2);
        // Any non-null media type loads the media path as the background image URI. The VM policy
        // is first replaced with a default-built one, which has no detections enabled.
        if (fakeCall.getVideoType() != null) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            Uri uri = Uri.parse(fakeCall.getVideoAudio());
            bg.setImageURI(uri);
        } else {
            bg.setImageResource(R.drawable.pureblack);
        }
        bg.setAdjustViewBounds(true);
        bg.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Assigned here so that startVoice can set the video URI on it.
        mBckvideo = findViewById(R.id.bckvideo);
        mProgressBattery=findViewById(R.id.battery_progress);
    }

    private ImageView mVideocallbtn;

    private void setupGlowPad() {
    }

    private void setCallScreenColor() {
        // The TypedArray is recycled right after its length is read; it must not be accessed after
        // recycle.
        final TypedArray contactsColors = getResources().obtainTypedArray(R.array.array_GoogleContactsColors);
        final int colorCount = contactsColors.length();
        final int random = new Random().nextInt(colorCount + 1);

        contactsColors.recycle(); // Recycle the typed array

    }

    private void retrieveContactInfo() {
        String callerID;

        if (fakeCall.getImage()  == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
        }

        // If Common.isEmpty reports the name as empty, the unknown-caller string is shown instead.
        callerID = fakeCall.getName();
        if (!Common.isEmpty(callerID))
            callerName.setText(callerID);
        else
            callerName.setText(R.string.unknown_caller);

    }

    @Override
    protected void onDestroy() {
        // Removes the pending timer tick so the self-reposting runnable stops updating views after
        // destroy.
        callTimerhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // 0 = no answer, 1 = answer, 2 = hang up
    private void stopNotifications(int type) {
        // Cancels any vibration and stops the ringtone if one is set, before acting on the type.
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (v != null)
            v.cancel();

        if (mRingtone != null) {
            mRingtone.stop();
        }

        // Only type 1 restarts playback; every other value, including unknown ones, closes the
        // screen.
        switch (type) {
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
        }

    }

    private Ringtone mRingtone;

    private void startVoice() {

        // Each call restarts the timer display from 00:00.
        duration = 0;

        // The first tick runs after 10 ms and then reposts itself every 1000 ms. Minutes come from
        // duration % 3600 / 60, so hours are dropped: 75 shows 01:15 and 3725 shows 02:05. Each
        // tick also refreshes the clock and the battery text and progress bar.
        callTimerhandler.postDelayed(new Runnable() {
            public void run() {
                final long minute = (duration % 3600) / 60;
                final long seconds = duration % 60;
                final String time = String.format(Locale.getDefault(), "%02d:%02d", minute, seconds);
                duration++;
                mTimer.setText(time);

                Date currentTime = Calendar.getInstance().getTime();
                String formattedTime = new SimpleDateFormat("h:mm aa").format(currentTime);
                mActionTime.setText(formattedTime);
                mLevelBattery.setText(C.getBatteryPercentage(getApplicationContext())+"%");
                mProgressBattery.setProgress(Integer.parseInt(C.getBatteryPercentage(getApplicationContext())));
                callTimerhandler.postDelayed(this, 1000);
            }
        },10);

        // With no media path, only the timer runs.
        if (fakeCall.getVideoAudio() == null)
            return;

        String type = fakeCall.getVideoType();
        File mediaFile = new File(fakeCall.getVideoAudio());

        // A path whose file no longer exists shows the missing-file dialog, and no player is
        // created.
        if (!mediaFile.exists()) {
            showerrormessage();
        } else {
            try {
                if (type != null) {
                    // For audio, the video-call button is disabled. The player loops on the
                    // voice-call stream, which plays through the earpiece until the speaker button
                    // switches it.
                    if (type.equals("audio")) {
                        mVideocallbtn.setEnabled(false);
                        this.type = 0;
                        songuri = Uri.fromFile(mediaFile);
                        voicePlayer = new MediaPlayer();
                        voicePlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                        voicePlayer.setDataSource(this, songuri);
                        voicePlayer.setLooping(true);
                        voicePlayer.prepareAsync();
                        voicePlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                if (!ismuted) mp.start();
                                // currentPosition is 0 on first play, or the position saved
                                // before re-preparing.
                                mp.seekTo(currentPosition);
                            }
                        });
                    } else {
                        // For video, the VideoView's player is only available in onPrepared, so it
                        // is stored there for the mute, speaker and video-call handlers. It starts
                        // quiet at 0.1 volume and loops from the saved position.
                        if (type.equals("video")) {
                            this.type = 1;
                            songuri = Uri.fromFile(mediaFile);
                            mBckvideo.setVideoURI(songuri);
                            mBckvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    videomediaplayer = mp;
                                    videomediaplayer.setVolume(0.1f, 0.1f);
                                    videomediaplayer.setLooping(true);
                                    videomediaplayer.seekTo(currentPosition);
                                }
                            });
                            mBckvideo.start();
                        }
                    }
                }
            } catch (Exception e) {
                showerrormessage();
                e.printStackTrace();
            }
        }
    }

    private void showerrormessage() {
        // An alert whose neutral OK button has no listener, so pressing it only dismisses the
        // dialog.
        new AlertDialog.Builder(CallAcceptedActivity.this)
                .setTitle("Video File Missing or Deleted")
                .setMessage("")
                .setNeutralButton(android.R.string.ok, null)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Stops and releases only the audio player; video playback is not touched here.
     */
    private void stopVoice() {
        // stop is called only while playing, but release always runs. Nulling the field makes a
        // second call, such as onDetachedFromWindow after returnToMain, do nothing.
        if (voicePlayer != null && voicePlayer.isPlaying()) {
            voicePlayer.stop();
        }
        if (voicePlayer != null) voicePlayer.release();
        voicePlayer = null;
    }

    /**
     * Stop playback and close the call screen after a delay
     */
    private void returnToMain() {
        stopVoice();
        // Closing waits 1.5 seconds. When App.fromreceive is 4 it is reset to -1 and only this
        // activity finishes; otherwise finishAffinity also finishes the activities below it that
        // share its affinity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(App.fromreceive==4){

                    App.fromreceive=-1;
                    CallAcceptedActivity.this.finish();
                }

                else {
                    CallAcceptedActivity.this.finishAffinity();
                }
            }
        }, 1500);

    }


    @Override
    public void onClick(View view) {
        // There are no cases, so a click routed to this listener has no effect.
        switch (view.getId()) {

        }
    }


    @Override
    public void onDetachedFromWindow() {
        // Also releases the audio player when the window detaches, in case the screen goes away
        // without an end-call press.
        stopVoice();
        super.onDetachedFromWindow();
    }

    private void setupBlurView() {
        // The window background clears each blur frame. The content of root behind topBlurView is
        // blurred with RenderScript at radius 10, and the fixed matrix tells the blur view its
        // position does not change.
        final Drawable windowBackground = getWindow().getDecorView().getBackground();
        topBlurView.setupWith(root)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(this))
                .setBlurRadius(10f)
                .setHasFixedTransformationMatrix(true);
    }
}
