/*
 * Wraps the default SharedPreferences with typed getters and null-checked setters. Each
 * constructor call stores itself in a static field, so getTinyDB returns the most recently
 * constructed instance, or null if none has been built yet.
 */
package com.brarolin.app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;
import java.util.Objects;

public class TinyDB {

    private final SharedPreferences preferences;
    private static TinyDB tinyDB;

   public  TinyDB(Context context)
    {
        this.preferences= PreferenceManager.getDefaultSharedPreferences(context);
       tinyDB=this;
    }

    public static TinyDB getTinyDB()
    {
        return tinyDB;
    }

    public String getString(String key) {
        // A missing key yields an empty string rather than null.
        return this.preferences.getString(key, "");
    }

    public String getString(String key, String defaultString) {
        return this.preferences.getString(key, defaultString);
    }

    public boolean getBoolean(String key) {
        // A missing key yields false.
        return this.preferences.getBoolean(key, false);
    }

    public void putString(String key, String value) {
        checkForNullKey(key);
        checkForNullValue(value);
        // apply updates memory at once and writes to disk asynchronously, so a failed write is not
        // reported.
        preferences.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        checkForNullKey(key);
        preferences.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    /**
     * Android's contract says callers must not modify the returned map.
     */
    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * Throws NullPointerException on a null key; remove does not run this check.
     */
    public void checkForNullKey(String key) {
        Objects.requireNonNull(key);
    }

    public void checkForNullValue(String value) {
        Objects.requireNonNull(value);
    }
}
