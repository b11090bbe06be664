/*
 * Runs the ringing screen for the call whose id arrives as IntentExtras.CALL_ID. onCreate wakes
 * and unlocks the screen, loads the FakeCall from fakeContactDao, shows its name and image, and
 * starts the looping ringtone and vibration. Both exits first call stopNotifications, which
 * cancels the vibration and releases the player and the wake lock, and then call logCall, which
 * writes a missed or an incoming entry. Answer passes the same id to CallAcceptedActivity, while
 * end uses App.fromreceive to choose between closing this screen and closing the whole task.
 */
package com.brarolin.app.screens;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.CallLog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brarolin.app.Base;
import com.brarolin.app.R;
import com.brarolin.app.app.App;
import com.brarolin.app.common.CallLogUtil;
import com.brarolin.app.common.WakeLocker;
import com.brarolin.app.constants.IntentExtras;
import com.brarolin.app.db.AppDatabase;
import com.brarolin.app.model.FakeCall;
import com.brarolin.app.utils.Common;
import com.brarolin.app.utils.U;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

/**
 * Ringing screen of an incoming fake call. Answer opens CallAcceptedActivity for the same call;
 * end stops the ring and closes.
 */
public class CallIncomingActivity extends Base {
    /**
     * U.getTag reads the caller's class from the stack trace during static initialisation, so this
     * becomes "DEBUGCallIncomingActivity".
     */
    private static final String TAG = "DEBUG" + U.getTag();
    @BindView(R.id.btnEndCall)
    ImageButton btnEndCall;
    @BindView(R.id.blurViewIncomingCall)
    BlurView topBlurView;
    @BindView(R.id.rootIncoming)
    ViewGroup root;
    @BindView(R.id.callerName)
    TextView callerNameText;

    private FakeCall fakeCall;
    /**
     * Created in startRinging, then released and set to null in stopNotifications, so a second
     * stop call skips it.
     */
    private MediaPlayer ringPlayer;

    @OnClick(R.id.btnEndCall)
    void onEndCallBtn() {
        btnEndCall.setImageResource(R.drawable.ic_lockscreen_decline_normal_layer);
        stopNotifications();
        // A declined call is logged as missed with a duration of 0 ms.
        logCall(CallLog.Calls.MISSED_TYPE, 0);
        // Like the other call screens: a call started from the schedule list closes only itself.
        if (App.fromreceive == 4) {
            // Resets the flag from 4 so a later call screen does not take this branch.
            App.fromreceive = -1;
            finish();
        } else {
            finishAffinity();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Held until stopNotifications releases it on answer or end.
        WakeLocker.acquire(getApplicationContext());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Android requires window features to be requested before setContentView; a later request
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_call_incoming);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it uses the bound topBlurView and root.
        setupBlurView();
        // Without extras there is no call id, so the screen closes before anything rings.
        if (getIntent().getExtras() == null) {
            Log.d(TAG, "onCreate: No Contact Info Receieved");
            finish();
            return;
        }
        // A missing CALL_ID extra falls back to id 0.
        fakeCall = AppDatabase.getCallDatabase(this).fakeContactDao().findCallById(getIntent().getIntExtra(IntentExtras.CALL_ID, 0));

        callerNameText.setText(Common.isEmpty(fakeCall.getName()) ? getString(R.string.unknown_caller) : fakeCall.getName());
        ImageView callerImage = findViewById(R.id.callerImage);
        if (fakeCall.getImage() != null) {
            callerImage.setImageURI(Uri.parse(fakeCall.getImage()));
        } else {
            callerImage.setImageResource(R.drawable.ic_person);
        }
        findViewById(R.id.btnAnswerCall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopNotifications();
                // Duration is stored in seconds and logged in milliseconds, so 45 becomes 45000.
                logCall(CallLog.Calls.INCOMING_TYPE, fakeCall.getDuration() * 1000);
                Intent accepted = new Intent(CallIncomingActivity.this, CallAcceptedActivity.class);
                accepted.putExtra(IntentExtras.CALL_ID, fakeCall.getCallId());
                startActivity(accepted);
                // Closing here keeps Back from returning to the ringing screen.
                finish();
            }
        });
        startRinging();
    }

    /**
     * Loops the call's ringtone (the default ringtone when it has none) and vibrates when the
     * call asks for it.
     */
    private void startRinging() {
        // An empty ringtone string falls back to the system default ringtone.
        Uri ringtone = Common.isEmpty(fakeCall.getRingtone())
                ? RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                : Uri.parse(fakeCall.getRingtone());
        ringPlayer = new MediaPlayer();
        try {
            ringPlayer.setAudioStreamType(AudioManager.STREAM_RING);
            ringPlayer.setDataSource(this, ringtone);
            ringPlayer.setLooping(true);
            ringPlayer.prepare();
            ringPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (fakeCall.isVibrate()) {
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            if (v != null)
                v.vibrate(new long[]{0, 1000, 1000}, 0);
        }
    }

    private void stopNotifications() {
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (v != null)
            v.cancel();
        if (ringPlayer != null) {
            ringPlayer.release();
            ringPlayer = null;
        }
        WakeLocker.release();
    }

    private void logCall(int callType, long durationMs) {
        // Skipped when the call failed to load or has call logging off; the entry is stamped with
        // the current time.
        if (fakeCall != null && fakeCall.useCallLogs())
            CallLogUtil.addCallToLog(this, fakeCall.getName(), fakeCall.getNumber(), durationMs, callType, System.currentTimeMillis());
    }

    private void setupBlurView() {
        final Drawable windowBackground = getWindow().getDecorView().getBackground();
        // The blur samples root, clears each frame with the window background, and uses radius 10.
        topBlurView.setupWith(root)
                .setFrameClearDrawable(windowBackground)
                .setBlurAlgorithm(new RenderScriptBlur(this))
                .setBlurRadius(10f)
                .setHasFixedTransformationMatrix(true);
    }
}
