/*
 * Plays a looping, full-screen video over the lock screen while the live camera preview runs in a
 * SurfaceView, with a clock and battery readout, mute, video-picker, camera-flip and end-call
 * controls. onCreate wires the views and camera objects and onStart opens the camera. Two separate
 * events, the camera opening and the preview surface becoming ready, each post a message to
 * mHandler, and handleMessage builds the capture session only after both have happened. onStop
 * closes the camera and clears the configured flag, so the next start builds a fresh session.
 * Every callback here arrives on the main thread's looper, so the shared flags are never touched
 * from two threads.
 */
package com.brarolin.app.screens;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brarolin.app.R;
import com.brarolin.app.app.App;
import com.brarolin.app.common.C;
import com.brarolin.app.common.TinyDB;
import com.brarolin.app.constants.IntentExtras;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VideoActivity extends AppCompatActivity implements SurfaceHolder.Callback, Handler.Callback {
    //camera permission
    static final int MY_PERMISSIONS_REQUEST_CAMERA = 1242;
    /**
     * Both message codes go to one branch in handleMessage; they only record which of the two
     * events triggered the check.
     */
    private final static int MSG_CAMERA_OPENED = 1;
    private final static int MSG_SURFACE_READY = 2;
    static final String TAG = "CamTest";
    CameraManager mCameraManager;
    CameraDevice mCameraDevice;
    String[] mCameraIDsList;
    CameraCaptureSession mCaptureSession;
    CameraDevice.StateCallback mCameraStateCB;
    SurfaceView mSurfaceView;
    private VideoView mVideoView;
    private TextView mActionTime, mLevelBattery;
    private CircleImageView mMutebtn;
    private CircleImageView mBrowseid;
    private ImageButton mBtnEndCall;
    private MediaPlayer mediaPlayer;
    private ImageView mFlipcam;
    /**
     * Carries only the self-reposting clock runnable, so onDestroy can cancel it without touching
     * camera messages on mHandler.
     */
    private final Handler callTimerhandler = new Handler();
    /**
     * True while the player is audible at full volume; the mute button flips it.
     */
    private boolean isspeaker = true;
    /**
     * Handler(this) sends camera-opened and surface-ready messages to handleMessage on the main
     * looper.
     */
    private final Handler mHandler = new Handler(this);
    SurfaceHolder mSurfaceHolder;
    /**
     * True from the first surfaceChanged until surfaceDestroyed; handleMessage needs it before
     * configuring.
     */
    boolean mSurfaceCreated = false;
    /**
     * Stops a second capture session from being built; only onStop and the flip button reset it.
     */
    boolean mIsCameraConfigured = false;
    private int duration;
    /**
     * The preview surface, used both as the single session output and as the target of the
     * repeating request.
     */
    private Surface mCameraSurface = null;
    /**
     * An index into mCameraIDsList, not a camera ID. It starts at 1, meaning the second listed
     * camera, and onCreate drops it to 0 when fewer than two cameras exist.
     */
    int camid = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                return;
            } else {
                mCameraManager.openCamera(mCameraIDsList[camid], mCameraStateCB, new Handler());
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The permission dialog is requested only when no rationale is due; otherwise nothing
        // happens here and the camera stays closed. This relies on onCreate having already set
        // mCameraManager, mCameraIDsList and mCameraStateCB.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_CAMERA);
            }
        } else {
            try {
                // A Handler made on the main thread delivers the state callbacks on the main
                // looper.
                mCameraManager.openCamera(mCameraIDsList[camid], mCameraStateCB, new Handler());
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        // Closing the device and clearing the flag lets the next onStart reopen the camera, and
        // its onOpened message then builds a new session.
        super.onStop();
        if (mCameraDevice != null) {
            mCameraDevice.close();
            mCameraDevice = null;
        }
        mIsCameraConfigured = false;
    }

    @Override
    protected void onDestroy() {
        // Without this, the clock runnable keeps reposting itself every second and keeps this
        // activity referenced.
        callTimerhandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 2001, which the document picker uses, and only when a URI
        // comes back.
        if (requestCode == 2001 && resultCode == Activity.RESULT_OK && data.getData() != null) {
            Uri fileuri = data.getData();
            TinyDB tinyDB = TinyDB.getTinyDB();
            // The URI goes to TinyDB and into this activity's own intent under CALL_VIDEO, which
            // initView reads; recreate() then rebuilds the screen.
            tinyDB.putString("filetype", "video");
            tinyDB.putString("filelocation", fileuri.toString());
            getIntent().putExtra(IntentExtras.CALL_VIDEO, fileuri.toString());
            recreate();
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_CAMERA_OPENED:
            case MSG_SURFACE_READY:
                // Both messages run the same check, so whichever event comes second triggers
                // setup. For example, if onOpened fires first, mSurfaceCreated is still false and
                // nothing happens; surfaceChanged then sets it, and its message configures the
                // session.
                if (mSurfaceCreated && mCameraDevice != null && !mIsCameraConfigured) {
                    configureCamera();
                }
                break;
        }
        return true;
    }

    private void configureCamera() {
        // The preview surface is the only session output; CaptureSessionListener later aims its
        // request at the same surface.
        List<Surface> surfaces = new ArrayList<>();

        surfaces.add(mCameraSurface);

        try {
            // With a null handler, the session callbacks run on the current thread's looper, which
            // is the main thread.
            mCameraDevice.createCaptureSession(surfaces, new CaptureSessionListener(), null);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        // The flag is set after the attempt whatever the outcome, so repeated surface-ready
        // messages (for example after a resize) do not rebuild the session.
        mIsCameraConfigured = true;
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // This only stores the surface; readiness is signalled from surfaceChanged, which follows
        // with the surface's size.
        mCameraSurface = holder.getSurface();
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
        // surfaceChanged can fire more than once, and each call resends MSG_SURFACE_READY; the
        // configured flag turns these repeats into no-ops.
        mCameraSurface = holder.getSurface();
        mSurfaceCreated = true;
        mHandler.sendEmptyMessage(MSG_SURFACE_READY);
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Clearing the flag blocks configuration until the surface is back; mIsCameraConfigured is
        // left as it is.
        mSurfaceCreated = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
        }
        // Passing zero for both animations suppresses the transition animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags let the window show above the keyguard, wake the display, keep it on and
        // hide the status bar.
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main2);

        // initView starts the video and the clock before any camera setup.
        initView();

        mSurfaceView = findViewById(R.id.SurfaceViewPreview);
        mSurfaceHolder = mSurfaceView.getHolder();
        // Registering this activity drives surfaceCreated, surfaceChanged and surfaceDestroyed
        // above.
        mSurfaceHolder.addCallback(this);

        mCameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        try {
            mCameraIDsList = mCameraManager.getCameraIdList();
            for (String cameraID : mCameraIDsList) {
                Log.v(TAG, "CameraID: " + cameraID);
            }
            // With a single camera the default index 1 would be out of range, so it falls back to
            // 0; for example, ids {"0"} give index 0.
            if (mCameraIDsList.length < 2) camid = 0;
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

        // Every openCamera call in this class shares this callback. onOpened stores the device and
        // posts MSG_CAMERA_OPENED; the other two callbacks have empty bodies.
        mCameraStateCB = new CameraDevice.StateCallback() {
            @Override
            public void onOpened(@NonNull CameraDevice camera) {
                mCameraDevice = camera;
                mHandler.sendEmptyMessage(MSG_CAMERA_OPENED);
            }

            @Override
            public void onDisconnected(@NonNull CameraDevice camera) {

            }

            @Override
            public void onError(@NonNull CameraDevice camera, int error) {

            }
        };
    }




    private void initView() {
        mActionTime = findViewById(R.id.time_action);
        mLevelBattery = findViewById(R.id.battery_level);
        mVideoView = findViewById(R.id.videoView2);
        mBrowseid = findViewById(R.id.browseid);
        mBtnEndCall = findViewById(R.id.btnEndCall);
        mMutebtn = findViewById(R.id.mutebtn);
        // Read once; onPrepared seeks to this offset in milliseconds, and the default 0 means the
        // start of the video.
        int currentpos = getIntent().getIntExtra("currentpos", 0);
        mBrowseid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //pick a video file
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "select file"), 1);

                } else {
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("video/*");
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"audio/*", "video/*"});
                    startActivityForResult(intent, 2001);
                }
            }
        });
        mMutebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mediaPlayer is set only in onPrepared, so taps before the video is prepared are
                // ignored.
                if (mediaPlayer == null) return;
                // For example, when isspeaker is true a tap sets volume 0, shows the mic-off icon
                // and makes isspeaker false; the next tap restores volume 1.0.
                if (!isspeaker) {
                    mediaPlayer.setVolume(1.0F, 1.0F);
                    isspeaker = true;
                    mMutebtn.setImageResource(R.drawable.mic_on);
                } else {
                    mediaPlayer.setVolume(0, 0);
                    isspeaker = false;
                    mMutebtn.setImageResource(R.drawable.ic_mic_off);
                }
            }
        });
        // First runs after 10 ms, then reposts itself every 1000 ms, writing the time (for example
        // "3:07 PM") and the battery level (for example "85%").
        callTimerhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("h:mm aa");
                String timeAmPm = formatter.format(currentTime);
                mActionTime.setText(timeAmPm);
                mLevelBattery.setText(C.getBatteryPercentage(getApplicationContext()) + "%");
                callTimerhandler.postDelayed(this, 1000);
            }
        }, 10);
        mBtnEndCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback stops at once, and the screen closes 300 ms later.
                mVideoView.stopPlayback();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // When App.fromreceive is 4, it is reset to -1 and only this activity
                        // finishes; otherwise finishAffinity also finishes the activities below it
                        // in the task that share its affinity.
                        if (App.fromreceive == 4) {
                            App.fromreceive = -1;
                            finish();
                        } else {
                            finishAffinity();
                        }
                    }
                }, 300);
            }
        });
        // VideoView prepares asynchronously, so start() only marks playback as wanted, and the
        // listener registered just below still receives the prepared player.
        mVideoView.setVideoURI(Uri.parse(getIntent().getStringExtra(IntentExtras.CALL_VIDEO)));
        mVideoView.start();

        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The player is kept for the mute button, jumps to currentpos and loops until end
                // call.
                mediaPlayer = mp;
                mp.seekTo(currentpos);
                mp.setLooping(true);
            }
        });
        mFlipcam = findViewById(R.id.flipcam);
        mFlipcam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    } else {
                        // Index 1 goes to 0, and 0 goes to 1 only when a second camera exists.
                        // With three cameras, taps still alternate only between indices 0 and 1.
                        if (camid == 1) {
                            camid = 0;
                        } else if (mCameraIDsList.length > 1) {
                            camid = 1;
                        }
                        if (mCameraDevice != null) {
                            mCameraDevice.close();
                        }
                        // The new device's onOpened replaces mCameraDevice and posts
                        // MSG_CAMERA_OPENED; with the flag cleared and the surface still ready,
                        // that message rebuilds the session.
                        mIsCameraConfigured = false;
                        mCameraManager.openCamera(mCameraIDsList[camid], mCameraStateCB, new Handler());

                    }
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Once the session is configured, stores it and starts a repeating TEMPLATE_PREVIEW request to
     * mCameraSurface so frames keep streaming; a configuration failure is only logged.
     */
    private class CaptureSessionListener extends CameraCaptureSession.StateCallback {
        @Override
        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
            Log.d(TAG, "CaptureSessionConfigure failed");
        }

        @Override
        public void onConfigured(@NonNull CameraCaptureSession session) {
            Log.d(TAG, "CaptureSessionConfigure onConfigured");
            mCaptureSession = session;
            try {
                CaptureRequest.Builder builder = mCameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                builder.addTarget(mCameraSurface);
                mCaptureSession.setRepeatingRequest(builder.build(), null, null);
            } catch (CameraAccessException e) {
                Log.d(TAG, "setting up preview failed");
                e.printStackTrace();
            }
        }
    }

}
