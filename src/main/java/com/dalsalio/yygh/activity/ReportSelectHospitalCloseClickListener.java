/*
 * Close handler for the hospital picker that precedes the report screen; finishing leaves the
 * picker without storing any hospital choice.
 */
package com.dalsalio.yygh.activity;

import android.view.View;

final class ReportSelectHospitalCloseClickListener implements android.view.View.OnClickListener {
    final ReportSelectHospitalActivity activity;

    ReportSelectHospitalCloseClickListener(ReportSelectHospitalActivity reportselecthospitalactivity) {
        super();
        activity = reportselecthospitalactivity;
    }

    @Override
    public final void onClick(View view) {

        activity.finish();
    }
}
