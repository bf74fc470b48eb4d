/*
 * Closes the hospital selection screen when the view it is attached to is clicked.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

/**
 * Listener that finishes the activity.
 */
final class ActivityFinishClickListener implements View.OnClickListener {
    final SelectHospitalActivity activity;

    ActivityFinishClickListener(SelectHospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
