/*
 * Tests the video call screen: open builds VideoActivity with a video path and a 3000 start
 * position, and keeps the ActivityController so tests can later pause, stop, restart, resume and
 * destroy that same activity. The tests cover playback and seeking, the camera permission request,
 * which camera id is opened before and after flipping, closing and reopening the camera across the
 * lifecycle, the delayed finish after ending the call, and a picked document replacing the video.
 * Cameras and permission must be set up with grantCameras before open, since the screen looks for
 * them as it starts.
 */
package com.brarolin.app.screens;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import com.brarolin.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;

/** The video call screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Written by open and read by tests that drive lifecycle steps or re-fetch the activity after
     * a result.
     */
    private ActivityController<VideoActivity> controller;

    private VideoActivity open() {
        // CALL_VIDEO names the clip to play and currentpos is where playback must resume, checked
        // later as the player's position.
        Intent intent = new Intent(app, VideoActivity.class)
                .putExtra("CALL_VIDEO", "/sdcard/clip.mp4").putExtra("currentpos", 3000);
        controller = Robolectric.buildActivity(VideoActivity.class, intent).setup();
        return controller.get();
    }

    private static String video(VideoActivity screen) {
        // Reads back the URI the screen last gave to its VideoView.
        return shadowOf((VideoView) screen.findViewById(R.id.videoView2)).getVideoURIString();
    }

    @Test
    public void playsTheVideoFromTheGivenPositionAndAsksForTheCamera() throws Exception {
        VideoActivity screen = open();

        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.videoView2));
        // Clicking mute must leave the video set and in the START state, so muting does not stop
        // playback.
        screen.findViewById(R.id.mutebtn).performClick();
        assertEquals("/sdcard/clip.mp4", video(screen));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Gives every source a 10000 ms duration and no preparation delay, so setDataSource and
        // prepare accept the path on the shadow player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource("/sdcard/clip.mp4");
        player.prepare();
        // The prepared player is passed straight to the screen's listener, which must seek to 3000
        // and turn on looping.
        video.getOnPreparedListener().onPrepared(player);
        CallScreensTest.idle(0);
        assertEquals(3000, player.getCurrentPosition());
        assertTrue(player.isLooping());

        // Without the permission the screen asks for CAMERA only and opens no camera.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        assertNull(screen.mCameraDevice);
    }

    /**
     * Grants CAMERA to the app and registers each id with default characteristics.
     */
    private void grantCameras(String... ids) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        for (String id : ids) shadowOf(cameras).addCamera(id, ShadowCameraCharacteristics.newCameraCharacteristics());
    }

    @Test
    public void withTheCameraPermissionOpensCameraOneAndFlipSwitchesToZero() {
        // With ids "0" and "1" the screen first opens "1"; one flip switches to "0".
        grantCameras("0", "1");
        VideoActivity screen = open();
        CallScreensTest.idle(0);
        assertEquals("1", screen.mCameraDevice.getId());

        screen.findViewById(R.id.flipcam).performClick();
        CallScreensTest.idle(0);
        CameraDevice back = screen.mCameraDevice;
        assertEquals("0", back.getId());

        // Leaving the screen closes the camera; coming back opens the same one again.
        controller.pause().stop();
        // Using a CameraDevice after it is closed throws IllegalStateException, which proves
        // stopping the screen closed it.
        assertThrows(IllegalStateException.class, () -> back.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW));
        controller.restart().resume();
        CallScreensTest.idle(0);
        assertEquals("0", screen.mCameraDevice.getId());

        // The screen stays open at 299 and finishes only after one more, so it closes 300 after
        // the end-call click.
        screen.findViewById(R.id.btnEndCall).performClick();
        CallScreensTest.idle(299);
        assertFalse(screen.isFinishing());
        CallScreensTest.idle(1);
        assertTrue(screen.isFinishing());
        CallScreensTest.assertTimerStopsAtDestroy(controller, R.id.battery_level);
    }

    @Test
    public void aPhoneWithOneCameraPreviewsThatOneAndFlipKeepsIt() {
        // With one camera, flipping twice still leaves "0" open, so a flip never asks for a
        // missing id.
        grantCameras("0");
        VideoActivity screen = open();
        CallScreensTest.idle(0);
        assertEquals("0", screen.mCameraDevice.getId());
        screen.findViewById(R.id.flipcam).performClick();
        screen.findViewById(R.id.flipcam).performClick();
        CallScreensTest.idle(0);
        assertEquals("0", screen.mCameraDevice.getId());
    }

    @Test
    public void aBrowsedVideoReplacesTheCallVideo() {
        VideoActivity screen = open();
        // Browse must open an ACTION_OPEN_DOCUMENT picker; the returned content URI then has to
        // replace the call video.
        screen.findViewById(R.id.browseid).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());

        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/video/9")));

        CallScreensTest.idle(0);
        assertEquals("content://media/video/9", video(controller.get()));
    }
}
