/*
 * Turns app startup into a runnable program: main runs the Screen test through JUnitCore, prints
 * failure traces and maps the outcome to an exit code. Screen resolves the launcher activity
 * through PackageManager, builds it with Robolectric, lets pending main-thread work finish, and
 * draws its decor view into a bitmap that is saved as a PNG.
 */
package com.brarolin.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;


import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric, its host here: the App from the manifest, then the launcher
 * entry's activity, and writes a PNG of its screen (path printed). Run: mvn test-compile exec:java
 */
public class StartApp {

    public static void main(String[] args) {
        // Running through JUnitCore lets the Robolectric runner set up the app environment even
        // when started from main.
        Result result = JUnitCore.runClasses(Screen.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 0 on success and 1 on any failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screen {
        @Test
        public void start() throws Exception {
            Context app = RuntimeEnvironment.getApplication();
            PackageManager pm = app.getPackageManager();
            Intent launch = pm.getLaunchIntentForPackage(app.getPackageName());
            ActivityInfo entry = pm.getActivityInfo(launch.getComponent(), 0);
            // A launcher entry that is an activity-alias names its real class in targetActivity,
            // so that class is the one built.
            String target = entry.targetActivity != null ? entry.targetActivity : entry.name;
            Activity activity = Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), launch)
                    .setup().get();
            // Runs posted main-thread work so the screen is laid out before drawing.
            ShadowLooper.idleMainLooper();
            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            // The folder comes from the screenshot.dir system property, with target as the
            // default.
            File png = new File(System.getProperty("screenshot.dir", "target"), "main-screen.png").getAbsoluteFile();
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + launch.getComponent().getClassName() + " -> " + target
                    + "; screen written to " + png);
        }
    }
}
