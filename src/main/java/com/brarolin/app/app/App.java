/*
 * Application subclass whose onCreate runs once per process: it publishes the instance, configures
 * the Prefs library, registers a connectivity receiver, sets a StrictMode VM policy, creates the
 * TinyDB wrapper and builds the Room database. Other code reaches this shared state through the
 * static getters getInstance and getDB, and through instance fields that track whether the user is
 * free or premium and which subscription object backs that.
 */
package com.brarolin.app.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.StrictMode;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.room.Room;

import com.brarolin.app.common.TinyDB;
import com.brarolin.app.constants.Subscriptions;
import com.brarolin.app.controller.SubscriptionController;
import com.brarolin.app.db.AppDatabase;
import com.brarolin.app.utils.ConnectivityReceiver;
import com.pixplicity.easyprefs.library.Prefs;

public class App extends MultiDexApplication {

    private static App mInstance;
    static Context context;
    public static int fromreceive=-1;

    /**
     * Returns null until onCreate has run, because mInstance is assigned only there.
     */
    public static synchronized App getInstance() {
        return mInstance;
    }

    // manage local database by this
    private static final String FAKECALL_DATABASE_NAME = "app.db";
    private static AppDatabase mDatabase;

    /**
     * Builds the database lazily on the first call; synchronized so concurrent first calls get one
     * instance.
     */
    public static synchronized AppDatabase getDB() {
        if (mDatabase == null) {
            mDatabase = initDB();
        }
        return mDatabase;
    }

    /**
     * Reads the static context, so onCreate must assign it first; fallbackToDestructiveMigration
     * makes Room drop and recreate the tables, losing stored rows, when the schema version changes
     * without a migration.
     */
    private static AppDatabase initDB() {
        return Room.databaseBuilder(context,
                AppDatabase.class, FAKECALL_DATABASE_NAME)
                .fallbackToDestructiveMigration()
                .build();
    }

    // track to user app state
    private SubscriptionController.GooglePLAYSubscription googlePLAYSubscription;
    /**
     * Stays UNDETECTED until a setter runs; isPremiumUserState treats it the same as FREE.
     */
    private Subscriptions.APP_USER_STATE appUserState = Subscriptions.APP_USER_STATE.UNDETECTED;

    @Override
    public void onCreate() {
        // Set first so getInstance returns this object for the rest of onCreate.
        mInstance = this;
        super.onCreate();
        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        broadcastReceiver = new ConnectivityReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Delivers each CONNECTIVITY_ACTION broadcast to ConnectivityReceiver.
        registerReceiver(broadcastReceiver, intentFilter);


        MultiDex.install(this);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // A builder with no detections enabled yields a policy that checks nothing, and it
        // replaces any VM policy set before.
        StrictMode.setVmPolicy(builder.build());


        // Must come before initDB below, which reads this static field.
        context=getApplicationContext();

        // Creates the shared TinyDB only if none exists; its constructor registers itself as the
        // static instance.
        if(TinyDB.getTinyDB()==null)
        {
            new TinyDB(this);
        }
        // Builds a fresh database and replaces any instance that an earlier getDB call made.
        mDatabase = initDB();
    }

    public void setAppUserState(Subscriptions.APP_USER_STATE appUserState) {
        this.appUserState = appUserState;
    }

    public Subscriptions.APP_USER_STATE getAppUserState() {
        return appUserState;
    }

    public void setAppUserCommunalSubscriptionState(SubscriptionController.CommunalSubscriptionState communalSubscriptionState) {
        // For example, a state whose isPremiumUser is true sets PREMIUM and keeps its
        // subscription, while false sets FREE and clears the subscription to null.
        this.appUserState = communalSubscriptionState.isPremiumUser() ? Subscriptions.APP_USER_STATE.PREMIUM : Subscriptions.APP_USER_STATE.FREE;
        if (communalSubscriptionState.isPremiumUser()) {
            this.googlePLAYSubscription = communalSubscriptionState.getSubscription();
        } else {
            this.googlePLAYSubscription = null;
        }
    }

    public SubscriptionController.GooglePLAYSubscription getGooglePLAYSubscription() {
        return googlePLAYSubscription;
    }

    public boolean isPremiumUserState() {
        return appUserState == Subscriptions.APP_USER_STATE.PREMIUM;
    }

    // check network states here
    private BroadcastReceiver broadcastReceiver;

    /**
     * Writes a static field, so only one listener is held at a time and each call replaces the
     * previous one.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener connectivityReceiverListener) {
        ConnectivityReceiver.connectivityReceiverListener = connectivityReceiverListener;
    }
}
