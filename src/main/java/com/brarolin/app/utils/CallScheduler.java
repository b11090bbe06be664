/*
 * Sets and cancels exact alarms that broadcast to CallAlarmReceiver for a fake call, and checks
 * that a chosen time lies far enough ahead. The call id serves as the broadcast request code, so
 * cancelReminder with the same id matches the alarm that scheduleCall set.
 */
package com.brarolin.app.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.brarolin.app.constants.IntentExtras;
import com.brarolin.app.model.FakeCall;
import com.brarolin.app.services.CallAlarmReceiver;

import java.util.Calendar;
import java.util.Date;

public class CallScheduler {
    public static void scheduleCall(FakeCall reminderEntity, Context context) {
        Intent intent = new Intent(context, CallAlarmReceiver.class);
        intent.putExtra(IntentExtras.CALL_ID, reminderEntity.getCallId());
        long reminderTime = reminderEntity.getTime();

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The request code is the call id, so scheduling the same call again updates the existing
        // pending intent under FLAG_UPDATE_CURRENT instead of adding a second alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, reminderEntity.getCallId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        AlarmManager.AlarmClockInfo alarmClockInfo = new AlarmManager.AlarmClockInfo(reminderTime, pendingIntent);
        // The alarm fires at getTime, taken as epoch milliseconds; the same pending intent also
        // serves as the alarm clock's show intent.
        alarmManager.setAlarmClock(alarmClockInfo, pendingIntent);
    }

    public static void cancelReminder(int callId, Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, CallAlarmReceiver.class);
        // Pending intents match on component and request code but not extras, so this intent
        // without the CALL_ID extra still finds the scheduled one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, callId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    public static boolean isValidScheduleTime(Long scheduleTime) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.SECOND, 10);
        Date earliest = c.getTime();
        // The time must be strictly later than now plus 10 seconds: if now is 12:00:00, a time of
        // exactly 12:00:10 returns false and 12:00:11 returns true. A null argument throws
        // NullPointerException on unboxing.
        if (scheduleTime > earliest.getTime()) {
            return true;
        }
        return false;
    }
}
