/*
 * Builds a FakeCall from another sender's intent extras and stores it either as a profile or as a
 * scheduled call. If the sender names an acknowledge action, that action is broadcast back first.
 * Profiles have their image copied into app-specific external storage; call types 1 and 2 get the
 * configured maximum duration, are saved and are handed to CallScheduler. Database and file work
 * runs on a single-thread executor that is shut down right after the task is submitted. The fields
 * con, fakeCall and tinyDb are set in onReceive and read later by those background tasks.
 */
package com.brarolin.app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.brarolin.app.app.App;
import com.brarolin.app.common.TinyDB;
import com.brarolin.app.db.AppDatabase;
import com.brarolin.app.model.FakeCall;
import com.brarolin.app.utils.CallScheduler;
import com.brarolin.app.utils.Common;
import com.brarolin.app.utils.U;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DataPassReceiver extends BroadcastReceiver {
    Context con;
    FakeCall fakeCall;
    TinyDB tinyDb;

    @Override
    public void onReceive(Context con, Intent intent) {

        // A non-empty acknowledge extra is used as the action of a reply broadcast with no extras.
        String acknowledgeAction = intent.getStringExtra("acknowledge");
        if (acknowledgeAction != null) {
            if (!acknowledgeAction.isEmpty()) {
                Intent acknowledgement = new Intent();
                acknowledgement.setAction(acknowledgeAction);
                con.sendBroadcast(acknowledgement);
            }
        }
        fakeCall = new FakeCall();
        fakeCall.setName(intent.getStringExtra("getName"));
        // Missing extras default to call type 1, not a profile, and date and time 0.
        fakeCall.setCallType(intent.getIntExtra("getCallType", 1));
        fakeCall.setIsProfile(intent.getBooleanExtra("isIsprofile", false));
        fakeCall.setNumber(intent.getStringExtra("getNumber"));
        fakeCall.setVideoType(intent.getStringExtra("getVideotype"));
        fakeCall.setVideoAudio(intent.getStringExtra("getVideoaudio"));
        fakeCall.setImage(intent.getStringExtra("getImage"));
        fakeCall.setDate(intent.getLongExtra("getDate", 0));
        fakeCall.setTime(intent.getLongExtra("getTime", 0));
        fakeCall.setRingtone(intent.getStringExtra("getRingtone"));
        // These fields must be set before addfakedata, because it and its background tasks read
        // them.
        this.con = con;
        tinyDb = new TinyDB(con);
        addfakedata();
    }

    public void addfakedata() {
        if (fakeCall.isProfile()) {
            addProfile();
        } else {
            // Only types 1 and 2 are saved, and both take the duration from
            // PREF_MAX_CALL_DURATION. For example, a stored "90" gives 90, while an empty value
            // gives 60. Any other type is dropped.
            if (fakeCall.getCallType() == 1) {
                String callDuration = tinyDb.getString("PREF_MAX_CALL_DURATION", String.valueOf(60));
                int duration = !TextUtils.isEmpty(callDuration) ? Integer.valueOf(callDuration) : 60;
                fakeCall.setDuration(duration);
                addCallToDb();
            } else if (fakeCall.getCallType() == 2) {
                String callDuration = tinyDb.getString("PREF_MAX_CALL_DURATION", String.valueOf(60));
                int duration = !TextUtils.isEmpty(callDuration) ? Integer.valueOf(callDuration) : 60;
                fakeCall.setDuration(duration);
                addCallToDb();
            }
        }
    }

    /**
     * The source string is parsed as a URI and opened through the ContentResolver. The target is
     * truncated rather than appended to, data moves in 1 KB chunks until read returns 0 or less,
     * and try-with-resources closes both streams.
     */
    private void copyFile(String inputPath, File outputPath) throws IOException {
        try (InputStream in = con.getContentResolver().openInputStream(Uri.parse(inputPath));
             OutputStream out = new FileOutputStream(outputPath.getAbsolutePath(), false)) {
            byte[] buffer = new byte[1024];
            while (true) {
                // a failed read or write fails the copy, so no partial image is linked
                try {
                    int read = in.read(buffer);
                    if (read <= 0) {
                        return;
                    }
                    out.write(buffer, 0, read);
                } finally {
                    Log.i("testing", "no error");
                }
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links, and the trailing separator stops a sibling
     * such as "profileimages2" from matching. For example, a name that resolves to "../x.jpg"
     * lands outside the folder and returns false.
     */
    private static boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(folderPath);
    }

    public void addProfile() {
        ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
        backgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File folder = new File(con.getExternalFilesDir(null), "profileimages");
                    // The file name is the contact name with spaces removed, for example "Jo Ann"
                    // becomes "JoAnn.jpg", so later profiles with the same name overwrite the same
                    // file.
                    String name = fakeCall.getName().replace(" ", "") + ".jpg";
                    File imageFile = new File(folder, name);
                    if (!isInsideFolder(folder, imageFile)) {
                        throw new IOException("Invalid profile image name: " + name);
                    }
                    imageFile.getParentFile().mkdirs();
                    try {
                        // The copy is skipped when the image already points at this file's URI;
                        // otherwise the image field changes only after the copy returns.
                        if (!imageFile.toURI().toString().equals(fakeCall.getImage())) {
                            copyFile(fakeCall.getImage(), imageFile);
                            fakeCall.setImage(imageFile.toURI().toString());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppDatabase db = App.getDB();
                // An id of 0 means none was supplied, so one is derived from the current time.
                if (fakeCall.getCallId() == 0) {
                    fakeCall.setCallId(U.currentTimeInteger(System.currentTimeMillis()));
                }
                fakeCall.setDatabaseType("Profile");
                // Runs before the insert and is keyed on the profile's name.
                db.profileDao().deleteselected(fakeCall.getName(), true);
                db.profileDao().insert(fakeCall);
            }
        });
        // shutdown() still lets the submitted task finish and then lets the worker thread end.
        backgroundExecutor.shutdown();
    }

    private void addCallToDb() {
        ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
        backgroundExecutor.execute(new Runnable() {

            @Override
            public void run() {
                AppDatabase db = App.getDB();
                fakeCall.setSchedule(true);
                // The id is derived from the scheduled time rather than the current time.
                fakeCall.setCallId(U.currentTimeInteger(fakeCall.getTime()));
                fakeCall.setDatabaseType("CALL (RECEIVE)");
                // A saved profile with the same name fills only the image, video-audio, video-type
                // and ringtone fields that arrived empty; values sent with the call win.
                FakeCall profileCall = db.profileDao().getprofile(true, fakeCall.getName());
                if (profileCall != null) {
                    if (Common.isEmpty(fakeCall.getImage())) fakeCall.setImage(profileCall.getImage());
                    if (Common.isEmpty(fakeCall.getVideoAudio()))
                        fakeCall.setVideoAudio(profileCall.getVideoAudio());
                    if (Common.isEmpty(fakeCall.getVideoType()))
                        fakeCall.setVideoType(profileCall.getVideoType());
                    if (Common.isEmpty(fakeCall.getRingtone()))
                        fakeCall.setRingtone(profileCall.getRingtone());
                }
                // The call is stored only when it has a positive time, but it is passed to
                // CallScheduler either way.
                if (fakeCall.getTime() > 0) db.fakeContactDao().insert(fakeCall);
                CallScheduler.scheduleCall(fakeCall, con);
            }
        });
        backgroundExecutor.shutdown();
    }
}
