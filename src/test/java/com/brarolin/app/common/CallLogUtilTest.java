/*
 * Checks that CallLogUtil.addCallToLog leaves no trace in the call log until WRITE_CALL_LOG is
 * granted, and after the grant inserts one row per call. Robolectric's ShadowContentResolver
 * records every insert, so the test reads back each row's URI and values and expects a call with
 * no name or number to have both filled with the app's unknown-caller string.
 */
package com.brarolin.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.provider.CallLog;

import com.brarolin.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

/** A rung call is written to the phone's call log only with WRITE_CALL_LOG granted. */
@RunWith(RobolectricTestRunner.class)
public class CallLogUtilTest {

    @Test
    public void writesTheEntryOnlyWhenGranted() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow keeps inserts in call order, which the index-based reads below rely on.
        ShadowContentResolver log = shadowOf(app.getContentResolver());

        CallLogUtil.addCallToLog(app, "Bob", "555", 65_400, CallLog.Calls.INCOMING_TYPE, 1000);
        assertTrue(log.getInsertStatements().isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALL_LOG);
        CallLogUtil.addCallToLog(app, "Bob", "555", 65_400, CallLog.Calls.INCOMING_TYPE, 1000);
        // The empty case: null name, null number and zero duration must still produce a row.
        CallLogUtil.addCallToLog(app, null, null, 0, CallLog.Calls.MISSED_TYPE, 2000);

        assertEquals(2, log.getInsertStatements().size());
        assertEquals(CallLog.Calls.CONTENT_URI, log.getInsertStatements().get(0).getUri());
        ContentValues bob = log.getInsertStatements().get(0).getContentValues();
        assertEquals("555", bob.getAsString(CallLog.Calls.NUMBER));
        assertEquals("Bob", bob.getAsString(CallLog.Calls.CACHED_NAME));
        // 65_400 passed in is expected back as 65, so the stored duration is in whole seconds with
        // the 400 remainder dropped.
        assertEquals(65L, (long) bob.getAsLong(CallLog.Calls.DURATION));
        assertEquals(CallLog.Calls.INCOMING_TYPE, (int) bob.getAsInteger(CallLog.Calls.TYPE));
        ContentValues unknown = log.getInsertStatements().get(1).getContentValues();
        assertEquals(app.getString(R.string.unknown_caller), unknown.getAsString(CallLog.Calls.NUMBER));
        assertEquals(app.getString(R.string.unknown_caller), unknown.getAsString(CallLog.Calls.CACHED_NAME));
    }
}
