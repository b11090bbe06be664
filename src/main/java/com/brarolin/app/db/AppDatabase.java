package com.brarolin.app.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.brarolin.app.model.FakeCall;

@Database(entities = {FakeCall.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static final String DATABASE_NAME = "app.db";

    private static AppDatabase INSTANCE;
    private static Context instanceContext;

    public abstract FakeContactDao fakeContactDao();

    public abstract profiles profileDao();

    /**
     * The database file App.getDB() also opens, for callers on the main thread (receivers and
     * call screens), so main-thread queries are allowed on this instance.
     */
    public static synchronized AppDatabase getCallDatabase(Context context) {
        Context appContext = context.getApplicationContext();
        // One application context per process; a new one (a restarted host) gets its own instance.
        if (INSTANCE == null || instanceContext != appContext) {
            INSTANCE = Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build();
            instanceContext = appContext;
        }
        return INSTANCE;
    }
}
