/*
 * Inserts a synthetic entry into the device call log through the content resolver, filling in a
 * fallback name and number and converting the duration to seconds.
 */
package com.brarolin.app.common;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.CallLog;

import androidx.core.app.ActivityCompat;

import com.brarolin.app.R;

public class CallLogUtil {

    public static void addCallToLog(Context context, String callerName, String number, long duration, int callType, long timestamp) {
        // Without WRITE_CALL_LOG the method returns silently and nothing is written.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // The name falls back to the unknown-caller string only when both values are null; the
        // number check below then copies that label into number.
        if (callerName == null && number == null) {
            callerName = context.getString(R.string.unknown_caller);
        }
        final ContentValues contentValues = new ContentValues();
        if (number == null)
            number = callerName;
        contentValues.put(CallLog.Calls.NUMBER, number);
        contentValues.put(CallLog.Calls.DATE, timestamp);
        // The duration is divided by 1000 with integer division, so 65900 is stored as 65.
        contentValues.put(CallLog.Calls.DURATION, duration / 1000);
        contentValues.put(CallLog.Calls.TYPE, callType);
        // NEW set to 1 flags the entry as not yet seen.
        contentValues.put(CallLog.Calls.NEW, 1);
        contentValues.put(CallLog.Calls.CACHED_NAME, callerName);
        contentValues.put(CallLog.Calls.CACHED_NUMBER_TYPE, 0);
        contentValues.put(CallLog.Calls.CACHED_NUMBER_LABEL, "");
        context.getApplicationContext().getContentResolver().insert(CallLog.Calls.CONTENT_URI, contentValues);
    }

}
