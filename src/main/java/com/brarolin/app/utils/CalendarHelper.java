/*
 * Opens the system date picker or time picker, preset to the current moment, and passes the user's
 * choice to the caller's listener; every dialog is built with the context given at construction.
 */
package com.brarolin.app.utils;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.util.Calendar;

public class CalendarHelper {

    private Context ctx;

    public CalendarHelper(Context ctx) {
        this.ctx = ctx;
    }

    public void datePicker(DatePickerDialog.OnDateSetListener listener) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0), and the date dialog takes and reports that
        // same zero-based month.
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(ctx, listener, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    public void timePicker(TimePickerDialog.OnTimeSetListener listener) {
        final Calendar c = Calendar.getInstance();
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinute = c.get(Calendar.MINUTE);

        // Passing false asks for a 12-hour clock with AM/PM, although the hour above is read as 0
        // to 23.
        TimePickerDialog timePickerDialog = new TimePickerDialog(ctx, listener, mHour, mMinute, false);
        timePickerDialog.show();
    }
}
