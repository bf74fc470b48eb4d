package com.dalsalio.yygh.activity;

import android.content.DialogInterface;

/**
 * Listener that finishes the activity when a dialog button is clicked.
 */
final class ExitOnClickListener implements DialogInterface.OnClickListener {
    final SelectDoctorActivity activity;

    ExitOnClickListener(SelectDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Ignores which button was pressed; any button closes the activity.
        activity.finish();
    }
}
