/*
 * Turns a fired call alarm into a call screen by looking up the stored call by the id in the
 * alarm's extras and launching the matching activity with its name, id and image.
 */
package com.brarolin.app.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brarolin.app.constants.IntentExtras;
import com.brarolin.app.db.AppDatabase;
import com.brarolin.app.model.FakeCall;
import com.brarolin.app.screens.CallIncomingActivity;
import com.brarolin.app.screens.CallingActivity;

public class CallAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppDatabase appDatabase = AppDatabase.getCallDatabase(context);

        Bundle bundle = intent.getExtras();
        int callId = bundle.getInt(IntentExtras.CALL_ID);

        FakeCall fakeCall = appDatabase.fakeContactDao().findCallById(callId);

        // A call deleted after its alarm was set is not found, so no screen opens.
        if(fakeCall == null) return;

        // Outgoing calls open CallingActivity and all others open CallIncomingActivity.
        Intent call = new Intent(context,fakeCall.isOutgoingCall()? CallingActivity.class : CallIncomingActivity.class);
        // NEW_TASK is required to start an activity from a receiver's non-activity context;
        // CLEAR_TOP removes any activities above an existing instance of the target.
        call.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        call.putExtra(IntentExtras.CALL_NAME,fakeCall.getName());
        call.putExtra(IntentExtras.CALL_ID,fakeCall.getCallId());
        call.putExtra(IntentExtras.CALL_IMAGE, fakeCall.getImage());
        context.startActivity(call);
    }

}
