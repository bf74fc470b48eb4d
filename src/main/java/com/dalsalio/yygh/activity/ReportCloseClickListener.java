/*
 * Close handler for the report screen that finishes the activity without setting any result.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class ReportCloseClickListener implements android.view.View.OnClickListener {
    final ReportActivity activity;

    ReportCloseClickListener(ReportActivity reportactivity) {
        super();
        activity = reportactivity;
    }

    @Override
    public final void onClick(View view) {

        activity.finish();
    }
}
