/*
 * Enables the launcher component com.brarolin.app.Launcher at runtime for activities that extend
 * this base, after storing false under the launcher-icon preference.
 */
package com.brarolin.app;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import com.brarolin.app.common.TinyDB;

public class Base extends AppCompatActivity {

    public static String PACKAGE_NAME;

    protected void showLaunchIcon() {
        TinyDB.getTinyDB().putBoolean("PREF_SHOW_LAUNCHER_ICON",false);
        PACKAGE_NAME = getApplicationContext().getPackageName();
        ComponentName c = new ComponentName(PACKAGE_NAME, "com.brarolin.app.Launcher");
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        getPackageManager().setComponentEnabledSetting(c, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }
}
