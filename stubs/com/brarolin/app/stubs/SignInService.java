/*
 * Stand-in for the sign-in service behind AuthController (an account service reached over the
 * network). Plain stand-in: it signs in the account typed on SignIn, gives each account a uid that
 * stays the same on this device, and keeps the signed-in user until logout. Both are kept in
 * SharedPreferences, so they survive activity and process restarts.
 */
package com.brarolin.app.stubs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class SignInService {
    private static final String PREFS = "sign_in_service";
    private static final String CURRENT_UID = "current_uid";
    private static final String CURRENT_NAME = "current_name";

    private final SharedPreferences prefs;

    public SignInService(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public User signIn(String account) {
        String uid = prefs.getString("uid_" + account, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
        }
        prefs.edit()
                .putString("uid_" + account, uid)
                .putString(CURRENT_UID, uid)
                .putString(CURRENT_NAME, account)
                .apply();
        return getCurrentUser();
    }

    /** The signed-in user, or null when nobody is signed in. */
    public User getCurrentUser() {
        String uid = prefs.getString(CURRENT_UID, null);
        return uid == null ? null : new User(uid, prefs.getString(CURRENT_NAME, ""));
    }

    public void signOut() {
        prefs.edit().remove(CURRENT_UID).remove(CURRENT_NAME).apply();
    }

    public static class User {
        private final String uid;
        private final String name;

        User(String uid, String name) {
            this.uid = uid;
            this.name = name;
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }
    }
}
