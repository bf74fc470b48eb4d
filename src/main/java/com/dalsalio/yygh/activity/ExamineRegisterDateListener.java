/*
 * Date-set listener that writes the picked date into the activity's time field in year-month-day
 * form with two-digit month and day.
 */
package com.dalsalio.yygh.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class ExamineRegisterDateListener implements DatePickerDialog.OnDateSetListener {

    final ExamineRegisterActivity activity;

    ExamineRegisterDateListener(ExamineRegisterActivity a) {
        activity = a;
    }

    @Override
    public void onDateSet(DatePicker datepicker, int age, int month, int day) {
        String year = String.valueOf(age);
        // DatePicker months are zero-based, so the increment gives the calendar month. Single
        // digits then get a leading zero, so month 2 and day 5 become "03" and "05".
        String monthStr = String.valueOf(++month);
        String dayStr = String.valueOf(day);
        if (monthStr.length() < 2) {
            monthStr = "0" + monthStr;
        }
        if (dayStr.length() < 2) {
            dayStr = "0" + dayStr;
        }
        activity.timeEdit.setText(year + "-" + monthStr + "-" + dayStr);
    }

}
