/*
 * Whenever this receiver fires, it hands the calls the DAO returns for a true flag and the current
 * time to CallScheduler again.
 */
package com.brarolin.app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarolin.app.db.AppDatabase;
import com.brarolin.app.model.FakeCall;
import com.brarolin.app.utils.CallScheduler;

import java.util.List;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The database query runs synchronously inside onReceive, before any call is scheduled.
        List<FakeCall> list = AppDatabase.getCallDatabase(context).fakeContactDao().getAllEntries(true, System.currentTimeMillis());
        for (FakeCall fakeCall : list)
            CallScheduler.scheduleCall(fakeCall, context); //reschedule all calls
    }
}
