/*
 * Opens a date picker on ExamineRegisterActivity, seeded with today's date, and sends the picked
 * date to the activity's dateSetListener.
 */
package com.dalsalio.yygh.activity;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

final class ExamineRegisterDateClickListener implements android.view.View.OnClickListener {
    final ExamineRegisterActivity activity;

    ExamineRegisterDateClickListener(ExamineRegisterActivity activity) {
        super();
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Calendar.getInstance uses the default time zone and locale; MONTH is zero-based, as
        // DatePickerDialog expects.
        Calendar calendar = Calendar.getInstance();
        // 1 = YEAR, 2 = MONTH, 5 = DAY_OF_MONTH
        (new DatePickerDialog(activity, activity.dateSetListener, calendar.get(1), calendar.get(2), calendar.get(5))).show();
    }
}
