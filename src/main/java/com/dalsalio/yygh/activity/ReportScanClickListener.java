/*
 * Opens CaptureActivity for a result with request code 0 and picks its type extra from the stored
 * scanType preference.
 */
package com.dalsalio.yygh.activity;

import android.content.Intent;
import android.view.View;

import com.dalsalio.yygh.data.AppPrefs;
import com.dalsalio.yygh.zxing.activity.CaptureActivity;

final class ReportScanClickListener implements android.view.View.OnClickListener {
    final ReportActivity activity;

    ReportScanClickListener(ReportActivity reportactivity) {
        super();
        activity = reportactivity;
    }

    @Override
    public final void onClick(View view) {

        // A stored "0" sends type "1"; any other value, including a missing preference, sends type
        // "3". scanType is written by the hospital picker from the chosen hospital's record.
        if ("0".equals(AppPrefs.getString("scanType", null))) {

            Intent intent = new Intent(activity, CaptureActivity.class);
            intent.putExtra("type", "1");
            activity.startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(activity, CaptureActivity.class);
            intent.putExtra("type", "3");
            activity.startActivityForResult(intent, 0);

        }

    }
}
